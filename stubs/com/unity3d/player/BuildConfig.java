// Stand-in for the Unity player's generated BuildConfig (the host program's build flags): the
// store and the nine flags the plug-in reads, as a release build for the Google store has them.
package com.unity3d.player;

import com.garvolor.core.api.CoreApi;

public final class BuildConfig {
    public static final CoreApi.IBuildConfig.Store STORE = CoreApi.IBuildConfig.Store.GOOGLE;
    public static final boolean SHOW_LOGS = false;
    public static final boolean ANALYTICS_DUMMY_ADAPTER_ENABLED = false;
    public static final boolean ANALYTICS_PROD_ADAPTERS_ENABLED = true;
    public static final boolean SHOW_TEST_ADS = false;
    public static final boolean ADS_TEST_MODE = false;
    public static final boolean ADS_DISABLED = false;
    public static final boolean DEV_ADS_ENABLED = false;
    public static final boolean DEBUG_MENU_ENABLED = false;
    public static final boolean SHOW_FAKE_APP_UPDATES = false;
}
