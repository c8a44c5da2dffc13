// Stand-in for the AppLovin MAX SDK (an ad service): ad formats, with the standard banner sizes in dp.
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", new AppLovinSdkUtils.Size(320, 50));
    public static final MaxAdFormat LEADER = new MaxAdFormat("LEADER", new AppLovinSdkUtils.Size(728, 90));
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTERSTITIAL", null);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", null);

    private final String label;
    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(String label, AppLovinSdkUtils.Size size) {
        this.label = label;
        this.size = size;
    }

    public String getLabel() {
        return label;
    }

    /** The fixed size in dp; null for full-screen formats. */
    public AppLovinSdkUtils.Size getSize() {
        return size;
    }

    /** The screen's width in dp and this format's height. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int widthDp = Math.round(metrics.widthPixels / metrics.density);
        return new AppLovinSdkUtils.Size(widthDp, size == null ? 0 : size.getHeight());
    }

    @Override
    public String toString() {
        return label;
    }
}
