// Stand-in for the ad service's interstitials on Next: it shows nothing, it only tracks whether
// an interstitial is loaded and writes each showing to the log.
package app.util;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Ads {

    public interface Callback {
        void onClosed();
    }

    private static final Ads instance = new Ads();
    private final Set<String> loaded = new HashSet<>();

    public static Ads get() {
        return instance;
    }

    /** Loads the next interstitial. */
    public void onNextClicked() {
        loaded.add("NEXT");
    }

    public boolean isReady(String placement) {
        return loaded.contains(placement);
    }

    public void showInterstitial(String placement, Activity activity, Callback callback) {
        if (loaded.remove(placement)) {
            Log.i("Ads", "interstitial shown: " + placement);
            callback.onClosed();
        }
    }
}
