// Stand-in for Firebase Crashlytics (Google's crash reporting service): keeps what it is given
// (non-fatals, logs, custom keys, user id, collection flag, how many non-fatals were sent) in public
// fields a test can read, and logs it.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public final List<Throwable> nonFatals = new CopyOnWriteArrayList<>();
    public final List<String> logs = new CopyOnWriteArrayList<>();
    public final Map<String, String> customKeys = new ConcurrentHashMap<>();
    public volatile String userId;
    public volatile Boolean collectionEnabled;
    /** How many of nonFatals (the first ones) have been sent by sendUnsentReports. */
    public volatile int sentNonFatals;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        nonFatals.add(throwable);
        Log.w(TAG, "recordException", throwable);
    }

    public synchronized void sendUnsentReports() {
        Log.i(TAG, "sendUnsentReports: " + (nonFatals.size() - sentNonFatals));
        sentNonFatals = nonFatals.size();
    }

    public void log(String message) {
        logs.add(message);
        Log.i(TAG, "log: " + message);
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
        Log.i(TAG, "setCustomKey: " + key + "=" + value);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.i(TAG, "setCrashlyticsCollectionEnabled: " + enabled);
    }

    public void setUserId(String id) {
        userId = id;
        Log.i(TAG, "setUserId: " + id);
    }
}
