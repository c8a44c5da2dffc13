// Stand-in for the Adjust SDK (an ad attribution service): the config given to Adjust.onCreate.
package com.adjust.sdk;

import android.content.Context;

/**
 * The context is dropped here, unlike Adjust's config, which keeps it.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public final String appToken;
    public final String environment;
    public volatile String externalDeviceId;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setExternalDeviceId(String externalDeviceId) {
        this.externalDeviceId = externalDeviceId;
    }

    @Override
    public String toString() {
        return "AdjustConfig{appToken=" + appToken + ", environment=" + environment
                + ", externalDeviceId=" + externalDeviceId + "}";
    }
}
