// Stand-in for the AppLovin MAX SDK (an ad service): an interstitial ad that loads when asked and
// is shown once per load (see FullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        super(MaxAdFormat.INTERSTITIAL, adUnitId);
    }
}
