// Working replacement for the maker's utility library (app.util): the app's log, tagged with the
// package name given to init.
package app.util;

import android.util.Log;

public class AppLog {

    private static String tag = "AppLog";

    public static void init(boolean verbose, String appTag) {
        tag = appTag;
    }

    public static void log(String... parts) {
        Log.i(tag, String.join(" ", parts));
    }
}
