// Stand-in for the AppLovin MAX SDK (an ad service): a banner view, a real FrameLayout. loadAd
// reports onAdLoaded (onAdLoadFailed for an empty ad unit id) and then the impression's revenue,
// posted on the main looper; auto refresh is only recorded.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The view stays empty because no creative is ever added to it, and the extra and local extra
 * parameters reach only the log, unlike MAX, which renders the ad here and sends the extras with
 * the request.
 */
public class MaxAdView extends FrameLayout {
    private static final String TAG = "MaxAdView";

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> extraParameters = new ConcurrentHashMap<>();
    private final Map<String, Object> localExtraParameters = new ConcurrentHashMap<>();
    private volatile MaxAdViewAdListener listener;
    private volatile MaxAdRevenueListener revenueListener;
    private volatile boolean autoRefresh;
    private volatile boolean destroyed;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void loadAd() {
        if (destroyed) return;
        Log.d(TAG, "loadAd: " + adUnitId + ", autoRefresh=" + autoRefresh + ", extras " + extraParameters
                + ", local extras " + localExtraParameters.keySet());
        handler.post(() -> {
            MaxAdViewAdListener l = listener;
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (l != null) l.onAdLoadFailed(adUnitId, new MaxError("Ad failed to load", "The ad unit id is empty"));
                return;
            }
            MaxAd ad = new MaxAd(MaxAdFormat.BANNER, adUnitId, 0.0);
            if (l != null) l.onAdLoaded(ad);
            MaxAdRevenueListener r = revenueListener;
            if (r != null) r.onAdRevenuePaid(ad);
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
