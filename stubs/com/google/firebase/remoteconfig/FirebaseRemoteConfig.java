// Stand-in for Firebase Remote Config (Google's services): serves the values of a local JSON
// settings file, a JSON object whose path is the system property "firebase.remoteconfig.file".
// fetchAndActivate reads the file (true when the active values changed; no file: no values; an
// unreadable or invalid file: a failed task); getString gives a string value as it is, any other
// value as its JSON text, and "" for a key the file lacks.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "firebase.remoteconfig.file";
    private static final String TAG = "FirebaseRemoteConfig";
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private volatile FirebaseRemoteConfigSettings settings;
    private volatile JSONObject active = new JSONObject();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        Log.d(TAG, "minimumFetchIntervalInSeconds=" + settings.getMinimumFetchIntervalInSeconds());
        return Task.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(FILE_PROPERTY);
        JSONObject fetched;
        try {
            File file = path == null ? null : new File(path);
            if (file == null || !file.isFile()) {
                Log.w(TAG, "no settings file (system property " + FILE_PROPERTY + " = " + path + "): no values");
                fetched = new JSONObject();
            } else {
                fetched = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read settings file " + path, e);
            return Task.forException(e);
        }
        boolean changed = !fetched.toString().equals(active.toString());
        active = fetched;
        Log.d(TAG, "fetchAndActivate: " + fetched.length() + " values from " + path + ", changed=" + changed);
        return Task.forResult(changed);
    }

    public String getString(String key) {
        Object value = active.opt(key);
        if (value == null || value == JSONObject.NULL) return "";
        return value instanceof String ? (String) value : value.toString();
    }
}
