// Stand-in for the Adjust SDK (an ad attribution service): keeps the calls it gets (the config,
// resume and pause counts, ad revenues, session callback parameters) in public static fields a
// test can read, and logs them.
package com.adjust.sdk;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Adjust {
    private static final String TAG = "Adjust";

    public static volatile AdjustConfig config;
    public static volatile int resumeCount;
    public static volatile int pauseCount;
    public static final List<AdjustAdRevenue> adRevenues = new CopyOnWriteArrayList<>();
    public static final Map<String, String> sessionCallbackParameters = new ConcurrentHashMap<>();

    private Adjust() {
    }

    public static void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
        Log.i(TAG, "addSessionCallbackParameter: " + key + "=" + value);
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "onCreate: " + adjustConfig);
    }

    public static synchronized void onResume() {
        resumeCount++;
        Log.i(TAG, "onResume: " + resumeCount);
    }

    public static synchronized void onPause() {
        pauseCount++;
        Log.i(TAG, "onPause: " + pauseCount);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        adRevenues.add(adRevenue);
        Log.i(TAG, "trackAdRevenue: " + adRevenue);
    }
}
