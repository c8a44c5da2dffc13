// Stand-in for the AppLovin MAX SDK (an ad service): a rewarded ad, one live instance per ad unit
// id, that loads when asked and rewards the user once per show (see FullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;

    private MaxRewardedAd(String adUnitId) {
        super(MaxAdFormat.REWARDED, adUnitId);
        this.adUnitId = adUnitId;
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

    @Override
    public void destroy() {
        super.destroy();
        synchronized (MaxRewardedAd.class) {
            instances.remove(adUnitId, this);
        }
    }
}
