// Stand-in for the Amazon APS SDK (an ad service): a bid request. loadAd answers its callback on the
// main looper: a response for the sizes when an app key is registered and every size has a slot,
// else an error saying what is missing.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;

public class DTBAdRequest {
    private static final String TAG = "DTBAdRequest";

    private DTBAdSize[] sizes = new DTBAdSize[0];

    public DTBAdRequest() {
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void loadAd(final DTBAdCallback callback) {
        final DTBAdSize[] requested = sizes;
        final String appKey = AdRegistration.getAppKey();
        Log.d(TAG, "loadAd: " + Arrays.toString(requested));
        new Handler(Looper.getMainLooper()).post(() -> {
            String problem = null;
            if (appKey == null || appKey.isEmpty()) problem = "No app key registered";
            else if (requested.length == 0) problem = "No sizes requested";
            else {
                for (DTBAdSize size : requested) {
                    if (size.slotUUID == null || size.slotUUID.isEmpty()) problem = "No slot for " + size;
                }
            }
            if (problem == null) callback.onSuccess(new DTBAdResponse(requested));
            else callback.onFailure(new AdError(problem));
        });
    }
}
