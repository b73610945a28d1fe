// Stand-in for the ad mediation service: it loads and shows no ads; banners are empty layouts.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {

    public enum AD_UNIT {
        INTERSTITIAL, BANNER
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /**
     * Nothing loads here, unlike IronSource.
     */
    public static void loadBanner(IronSourceBannerLayout banner) {
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.removeAllViews();
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
