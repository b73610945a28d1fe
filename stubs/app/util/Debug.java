// Working replacement for the maker's utility library (app.util): debug logging.
package app.util;

import android.util.Log;

public class Debug {

    public static void log(String... parts) {
        Log.d("Debug", String.join(" ", parts));
    }
}
