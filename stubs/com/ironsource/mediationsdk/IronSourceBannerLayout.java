// Stand-in for the ad mediation service: an empty banner that never loads an ad.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    /**
     * Ignored, so no banner event ever arrives here.
     */
    public void setBannerListener(BannerListener listener) {
    }
}
