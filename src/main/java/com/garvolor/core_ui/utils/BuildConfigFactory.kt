/*
 * Turns a set of build-time values into a CoreApi.IBuildConfig. The injectable factory has no
 * dependencies of its own. create copies each argument into a property of an anonymous object, so
 * the caller decides every value except one, and the result never changes after it is built.
 */
package com.garvolor.core_ui.utils

import com.garvolor.core.api.CoreApi

import javax.inject.Inject

class BuildConfigFactory @Inject constructor() {

    /**
     * Each parameter maps one-to-one onto the override with the same name. Adding a property to
     * IBuildConfig therefore needs a new parameter here and a matching override below. appInfo is
     * the only nullable value and passes through unchanged, including null.
     */
    fun create(
        applicationId: String,
        store: CoreApi.IBuildConfig.Store,
        appInfo: String?,
        isShowLogs: Boolean,
        isAnalyticsDummyAdapterEnabled: Boolean,
        isAnalyticsProdAdaptersEnabled: Boolean,
        isAppendTestPackageName: Boolean,
        isShowTestAds: Boolean,
        isAdsTestModeEnabled: Boolean,
        isAdsDisabled: Boolean,
        isDevAdsEnabled: Boolean,
        isShowGameDebugButtons: Boolean,
        isShowGameDebugInfo: Boolean,
        isCrashReportingEnabled: Boolean,
        isDebugMenuEnabled: Boolean,
        isDebugMenuStrictMode: Boolean,
        isShowFakeAppUpdates: Boolean,
        isThrowTestExceptions: Boolean,
        isDetectAnr: Boolean,
    ): CoreApi.IBuildConfig = object : CoreApi.IBuildConfig {
        override val applicationId = applicationId
        override val store = store
        override val appInfo = appInfo
        override val isShowLogs = isShowLogs
        override val isAnalyticsDummyAdapterEnabled = isAnalyticsDummyAdapterEnabled
        override val isAnalyticsProdAdaptersEnabled = isAnalyticsProdAdaptersEnabled
        override val isAppendTestPackageName = isAppendTestPackageName
        override val isShowTestAds = isShowTestAds
        override val isAdsTestModeEnabled = isAdsTestModeEnabled
        override val isAdsDisabled = isAdsDisabled
        override val isDevAdsEnabled = isDevAdsEnabled
        override val isShowGameDebugButtons = isShowGameDebugButtons
        override val isShowGameDebugInfo = isShowGameDebugInfo
        override val isCrashReportingEnabled = isCrashReportingEnabled
        override val isDebugMenuEnabled = isDebugMenuEnabled
        override val isDebugMenuStrictMode = isDebugMenuStrictMode
        override val isShowFakeAppUpdates = isShowFakeAppUpdates
        override val isThrowTestExceptions = isThrowTestExceptions
        override val isDetectAnr = isDetectAnr
        // This is the one property not taken from the caller. It is fixed in this code and is
        // identical for every object that create returns.
        override val bootstrapVersion = "4.4.3.1"
    }
}
