// Working replacement for the maker's utility library (app.util): the older preference accessor,
// kept in the same store as Prefs.
package app.util;

public class SharedPrefs {

    public static Prefs getInstance() {
        return Prefs.get();
    }
}
