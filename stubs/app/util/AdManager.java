// Stand-in for the ad service's back-press interstitial: it shows nothing, it only tracks whether
// an interstitial is loaded and writes each showing to the log.
package app.util;

import android.app.Activity;
import android.util.Log;

public class AdManager {

    private static final AdManager instance = new AdManager();
    private boolean loaded;

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Activity activity, boolean testMode) {
        loaded = true;
    }

    public void showInterstitial() {
        if (loaded) {
            Log.i("AdManager", "interstitial shown");
            loaded = false;
        }
    }
}
