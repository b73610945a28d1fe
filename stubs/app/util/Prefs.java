// Working replacement for the maker's utility library (app.util): the app's preference store.
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    public static Prefs get() {
        return new Prefs();
    }

    private SharedPreferences store() {
        return App.get().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return store().contains(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        store().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return store().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        store().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return store().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        store().edit().putLong(key, value).apply();
    }
}
