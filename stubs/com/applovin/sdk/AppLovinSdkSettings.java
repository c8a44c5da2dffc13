// Stand-in for the AppLovin MAX SDK (an ad service): the settings handed to AppLovinSdk.getInstance.
package com.applovin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values are only kept and printed by toString; verbose logging, test devices and the creative
 * debugger change nothing here, unlike in MAX.
 */
public class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();
    private boolean verboseLogging;
    private List<String> testDeviceAdvertisingIds = new ArrayList<>();
    private boolean creativeDebuggerEnabled;

    public AppLovinSdkSettings(Context context) {
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }

    public List<String> getTestDeviceAdvertisingIds() {
        return testDeviceAdvertisingIds;
    }

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        testDeviceAdvertisingIds = ids;
    }

    public boolean isCreativeDebuggerEnabled() {
        return creativeDebuggerEnabled;
    }

    public void setCreativeDebuggerEnabled(boolean enabled) {
        creativeDebuggerEnabled = enabled;
    }

    @Override
    public String toString() {
        return "AppLovinSdkSettings{extraParameters=" + extraParameters + ", verboseLogging=" + verboseLogging
                + ", testDeviceAdvertisingIds=" + testDeviceAdvertisingIds
                + ", creativeDebuggerEnabled=" + creativeDebuggerEnabled + "}";
    }
}
