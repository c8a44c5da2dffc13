/*
 * Implements the crash reporting manager by passing every call, with its arguments unchanged, to
 * the Crashlytics manager; it keeps no state of its own.
 */
package com.garvolor.crash_reporting

import com.garvolor.crash_reporting.api.CrashReportingDomainApi
import com.garvolor.crashlytics.api.CrashlyticsApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

class CrashReportingManager @Inject constructor(
    private val crashlyticsManager: CrashlyticsApi.ICrashlyticsManager
) : CrashReportingDomainApi.ICrashReportingManager {

    override fun init(
        coroutineScope: CoroutineScope
    ) {
        // The scope is handed on unchanged, and how it is used is left to the Crashlytics manager.
        crashlyticsManager.init(coroutineScope)
    }

    override fun nonFatal(e: Throwable) {
        crashlyticsManager.nonFatal(e)
    }

    override fun log(msg: String) {
        crashlyticsManager.log(msg)
    }

    override fun setCustomKey(key: String, value: String) {
        crashlyticsManager.setCustomKey(key = key, value = value)
    }
}
