// Part of the stand-in for the AppLovin MAX SDK (an ad service): the base of MaxInterstitialAd and
// MaxRewardedAd, with the load and show logic they share. Results are posted on the main looper: a
// load reports onAdLoaded (onAdLoadFailed for an empty ad unit id); a show reports displayed, revenue
// paid (rewarded: started, completed, user rewarded) and hidden, and the ad must then be loaded again.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * No ad is ever displayed: showAd only fires the listener calls, and the placement and local
 * extras reach only the log, unlike MAX, which opens a full-screen ad and sends the extras.
 */
public abstract class FullscreenAd {
    private static final String TAG = "MaxFullscreenAd";

    private final MaxAdFormat format;
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> localExtraParameters = new ConcurrentHashMap<>();
    private volatile MaxAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;
    private volatile MaxAd loadedAd;
    private volatile boolean destroyed;

    FullscreenAd(MaxAdFormat format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void loadAd() {
        if (destroyed) return;
        Log.d(TAG, "loadAd: " + format + " " + adUnitId + ", local extras " + localExtraParameters.keySet());
        handler.post(() -> {
            MaxAdListener l = listener;
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (l != null) l.onAdLoadFailed(adUnitId, new MaxError("Ad failed to load", "The ad unit id is empty"));
                return;
            }
            MaxAd ad = new MaxAd(format, adUnitId, 0.0);
            loadedAd = ad;
            if (l != null) l.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return !destroyed && loadedAd != null;
    }

    public void showAd(String placement) {
        if (destroyed) return;
        final MaxAd ad = loadedAd;
        loadedAd = null;
        Log.d(TAG, "showAd: " + format + " " + adUnitId + " at " + placement + (ad == null ? " (not ready)" : ""));
        // Every call of the show runs in one post without user action, whereas MAX spreads them
        // over the ad's time on screen.
        handler.post(() -> {
            MaxAdListener l = listener;
            if (l == null) return;
            if (ad == null) {
                l.onAdDisplayFailed(new MaxAd(format, adUnitId, 0.0), new MaxError("Ad is not ready", null));
                return;
            }
            l.onAdDisplayed(ad);
            MaxAdRevenueListener r = revenueListener;
            if (r != null) r.onAdRevenuePaid(ad);
            if (l instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener rl = (MaxRewardedAdListener) l;
                rl.onRewardedVideoStarted(ad);
                rl.onRewardedVideoCompleted(ad);
                rl.onUserRewarded(ad, new MaxReward());
            }
            l.onAdHidden(ad);
        });
    }

    public void destroy() {
        destroyed = true;
        loadedAd = null;
        handler.removeCallbacksAndMessages(null);
    }
}
