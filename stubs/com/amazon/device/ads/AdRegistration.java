// Stand-in for the Amazon APS SDK (an ad service): registration of the app key and the settings
// given to it; a DTBAdRequest fails until an app key is registered.
package com.amazon.device.ads;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * Holds the app key DTBAdRequest checks; the context given to getInstance is ignored, unlike the
 * APS SDK, which needs it to start.
 */
public class AdRegistration {
    private static final String TAG = "AdRegistration";
    private static AdRegistration instance;
    private static DTBAdNetworkInfo adNetworkInfo;
    private static String[] mraidSupportedVersions;
    private static MRAIDPolicy mraidPolicy;

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) {
            instance = new AdRegistration(appKey);
            Log.d(TAG, "registered app key " + appKey);
        }
        return instance;
    }

    static synchronized String getAppKey() {
        return instance == null ? null : instance.appKey;
    }

    public static synchronized void setAdNetworkInfo(DTBAdNetworkInfo info) {
        adNetworkInfo = info;
        Log.d(TAG, "setAdNetworkInfo: " + info);
    }

    public static synchronized void setMRAIDSupportedVersions(String[] versions) {
        mraidSupportedVersions = versions;
        Log.d(TAG, "setMRAIDSupportedVersions: " + Arrays.toString(versions));
    }

    public static synchronized void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
        Log.d(TAG, "setMRAIDPolicy: " + policy);
    }
}
