// Stand-in for the ad mediation service: a banner size.
package com.ironsource.mediationsdk;

public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize();
}
