// Working replacement for the maker's utility library (app.util): typefaces, events, the premium
// state, use counts and one-time flags, kept in Prefs.
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppUtils {

    public interface EventLogger {
        void logEvent(String event, Map<String, String> pairs);
    }

    private static EventLogger eventLogger;
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public static void setEventLogger(EventLogger logger) {
        eventLogger = logger;
    }

    /** Sends the event with its key/value pairs, given in turn, to the event logger. */
    public static void logEventPairs(String event, String... keysAndValues) {
        Map<String, String> pairs = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            pairs.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        if (eventLogger != null) {
            eventLogger.logEvent(event, pairs);
        }
    }

    public static Typeface loadTypeface(String assetPath, Context context) {
        Typeface typeface = typefaces.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            typefaces.put(assetPath, typeface);
        }
        return typeface;
    }

    public static void applyTypeface(String assetPath, TextView textView) {
        textView.setTypeface(loadTypeface(assetPath, textView.getContext()));
    }

    public static boolean isPremium() {
        return Prefs.get().getBoolean("is_premium", false);
    }

    public static void notifyPremiumBought() {
        Prefs.get().putBoolean("is_premium", true);
    }

    public static int getActivityUseCount() {
        return Prefs.get().getInt("activity_use_count", 0);
    }

    public static void incrementActivityUseCount() {
        Prefs.get().putInt("activity_use_count", getActivityUseCount() + 1);
    }

    public static boolean getFlag(String name) {
        return Prefs.get().getBoolean("flag_" + name, false);
    }

    public static void setFlag(String name) {
        Prefs.get().putBoolean("flag_" + name, true);
    }
}
