/*
 * Declares the crashlytics feature contract: the manager it exposes and the two dependencies the
 * host supplies, a device id source and the GDPR opt-in.
 */
package com.garvolor.crashlytics.api

import com.garvolor.crash_reporting.api.CrashReportingDomainApi
import kotlinx.coroutines.CoroutineScope

interface CrashlyticsApi {
  fun crashlyticsManager(): ICrashlyticsManager

  interface IDependencies {
    fun deviceDependency(): CrashReportingDomainApi.IDeviceDependency
    fun gdprDependency(): IGdprDependency
  }
  interface IGdprDependency {
    /**
     * Read once per call to CrashlyticsManager.init.
     */
    fun isCrashlyticsOptIn(): Boolean
  }
  interface ICrashlyticsManager {
    fun init(coroutineScope: CoroutineScope)
    fun nonFatal(e: Throwable)
    fun log(msg: String)
    fun setCustomKey(key: String, value: String)
  }
}
