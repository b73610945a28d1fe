// Working replacement for the maker's utility library (app.util): the base Application class.
package app.util;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Readies the library's own parts: the preference store. */
    protected void initialize() {
        Prefs.get();
    }
}
