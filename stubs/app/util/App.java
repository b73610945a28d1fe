// Working replacement for the maker's utility library (app.util): access to the running application.
package app.util;

import android.content.Context;

public class App {

    public static Context get() {
        return BaseApplication.getAppContext();
    }
}
