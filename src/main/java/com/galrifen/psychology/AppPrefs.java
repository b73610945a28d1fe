/*
 * Static accessors over the shared Prefs store for app-wide flags and counters: whether the rate
 * prompt has run, how many answers were advanced, an upgrade marker, a stored show time and a
 * boolean flag. Each getter passes its own default, so a missing key never reaches callers.
 */
package com.galrifen.psychology;

import app.util.Prefs;

public class AppPrefs {

    public static boolean isRateShown() {
        return Prefs.get().getBoolean("PREF_KEY_RATE_HAS_SHOWN", false);
    }

    public static void setRateShown() {
        Prefs.get().putBoolean("PREF_KEY_RATE_HAS_SHOWN", true);
    }

    public static int getAnswerClickedCount() {
        // The default is 1, not 0, so the first increment stores 2; JokeFragment compares this
        // value with a remote threshold.
        return Prefs.get().getInt("PREF_KEY_ANSWER_CLICKED_COUNT", 1);
    }

    public static void incrementAnswerClickedCount() {
        Prefs.get().putInt("PREF_KEY_ANSWER_CLICKED_COUNT", getAnswerClickedCount() + 1);
    }

    public static boolean isUpgradeFrom3() {
        return Prefs.get().getBoolean("is_upgrade_from_3", false);
    }

    public static void setUpgradeFrom3() {
        Prefs.get().putBoolean("is_upgrade_from_3", true);
    }

    public static long getDlShowTime() {
        // The first read stamps the current time and persists it, so later reads return that
        // first-read time until setDlShowTime replaces it.
        if (!Prefs.get().contains("dl_show_time")) {
            Prefs.get().putLong("dl_show_time", System.currentTimeMillis());
        }
        return Prefs.get().getLong("dl_show_time", 0);
    }

    public static void setDlShowTime(long time) {
        Prefs.get().putLong("dl_show_time", time);
    }

    public static void setEFact(boolean isE) {
        Prefs.get().putBoolean("dl_e_fact", isE);
    }

    public static boolean isEFact() {
        return Prefs.get().getBoolean("dl_e_fact", false);
    }


}
