// Stand-in for the AppLovin MAX SDK (an ad service): a rewarded ad, one live instance per ad unit
// id, that loads when asked and rewards the user once per show (see FullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private final FullscreenAd ad;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        ad = new FullscreenAd(MaxAdFormat.REWARDED, adUnitId);
    }

    /** The live instance for this ad unit id; a new one once the previous was destroyed. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        MaxRewardedAd instance = instances.get(adUnitId);
        if (instance == null) {
            instance = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, instance);
        }
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener) {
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
        synchronized (MaxRewardedAd.class) {
            instances.remove(adUnitId, this);
        }
    }
}
