// Stand-in for the AppLovin MAX SDK (an ad service): an interstitial ad that loads when asked and
// is shown once per load (see FullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final FullscreenAd ad;

    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        ad = new FullscreenAd(MaxAdFormat.INTERSTITIAL, adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        ad.setListener(listener);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.setRevenueListener(listener);
    }

    public void setLocalExtraParameter(String key, Object value) {
        ad.setLocalExtraParameter(key, value);
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void showAd(String placement) {
        ad.showAd(placement);
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void destroy() {
        ad.destroy();
    }
}
