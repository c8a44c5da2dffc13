/*
 * Exposes the plugin to Unity callers while keeping failures from reaching them. The Plugin is
 * created lazily on first use. Its build configuration takes the store, logging, analytics, ads,
 * debug-menu and fake-update flags from the Unity player's BuildConfig and fixes the remaining
 * values. Both entry points catch any Throwable, print and log it, and end the process only in a
 * dev flavor build.
 */
package com.garvolor.vbplugin

import androidx.appcompat.app.AppCompatActivity
import com.unity3d.player.BuildConfig
import com.unity3d.player.UnityPlayer
import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import kotlin.system.exitProcess
import com.garvolor.vbplugin.BuildConfig as VbPluginBuildConfig

class PluginProxy {
    /**
     * Created on the first setup or callNativeMethod call; the lambda turns the context Plugin
     * passes in into ClientParams.
     */
    private val plugin: Plugin by lazy {
        Plugin(
            depsProvider = { ClientParams(it) },
            buildConfig = buildConfig
        )
    }
    /**
     * The getter builds a new object on every read; only the lazy plugin reads it, so it is built
     * once per proxy.
     */
    private val buildConfig
        get() = object: CoreApi.IBuildConfig {
        // applicationId, bootstrapVersion and appInfo are fixed empty strings rather than build
        // values.
        override val applicationId: String = ""

        override val bootstrapVersion: String? = ""

        override val store: CoreApi.IBuildConfig.Store = BuildConfig.STORE

        override val isShowLogs: Boolean = BuildConfig.SHOW_LOGS

        override val isAnalyticsDummyAdapterEnabled: Boolean = BuildConfig.ANALYTICS_DUMMY_ADAPTER_ENABLED

        override val isAnalyticsProdAdaptersEnabled: Boolean = BuildConfig.ANALYTICS_PROD_ADAPTERS_ENABLED

        override val isShowTestAds: Boolean = BuildConfig.SHOW_TEST_ADS

        override val isAdsTestModeEnabled: Boolean = BuildConfig.ADS_TEST_MODE

        override val isAdsDisabled: Boolean = BuildConfig.ADS_DISABLED

        override val isDevAdsEnabled: Boolean = BuildConfig.DEV_ADS_ENABLED

        override val isDebugMenuEnabled: Boolean = BuildConfig.DEBUG_MENU_ENABLED

        override val isShowFakeAppUpdates: Boolean = BuildConfig.SHOW_FAKE_APP_UPDATES

        override val appInfo: String? = ""

        // These remaining flags are constants and do not change with the build.
        override val isAppendTestPackageName: Boolean = false

        override val isCrashReportingEnabled: Boolean = true

        override val isDebugMenuStrictMode: Boolean = false

        override val isDetectAnr: Boolean = false

        override val isShowGameDebugButtons: Boolean = false

        override val isShowGameDebugInfo: Boolean = false

        override val isThrowTestExceptions: Boolean = false
    }

    fun setup(delegate: IVbPluginProxyUnityDelegate) {
        try {
            // The cast throws if Unity's current activity is null or not an AppCompatActivity; the
            // catch below handles that like any other failure.
            plugin.setup(delegate, UnityPlayer.currentActivity as AppCompatActivity)
        } catch (e: Throwable) {
            // Outside dev builds the error is only printed and logged, and setup returns normally
            // with the plugin not ready.
            e.printStackTrace()
            L.nonFatal(e)
            // Build flavor check: only a "dev" build halts the process
            if (VbPluginBuildConfig.FLAVOR_type == "dev") {
                exitProcess(1)
            }
        }
    }

    fun callNativeMethod (
        nativeMethod: String,
        encodedData: String? = null,
        nativeCallbackMethod: String? = null
    ) {
        try {
            // Failures inside the plugin or the injected interop are handled the same way as in
            // setup.
            plugin.callNativeMethod(nativeMethod, encodedData, nativeCallbackMethod)
        } catch (e: Throwable) {
            e.printStackTrace()
            L.nonFatal(e)
            // Build flavor check: only a "dev" build halts the process
            if (VbPluginBuildConfig.FLAVOR_type == "dev") {
                exitProcess(1)
            }
        }
    }
}
