/*
 * Declares the crash reporting contract: the dependencies it needs, including a device value
 * fetched through the suspending getDeviceGid, and the manager interface that callers use.
 */
package com.garvolor.crash_reporting.api

import kotlinx.coroutines.CoroutineScope

interface CrashReportingDomainApi {

    interface IDependencies {
        fun deviceDependency(): IDeviceDependency
    }

    interface IDeviceDependency {
        suspend fun getDeviceGid(): String
    }

    fun crashReportingManager(): ICrashReportingManager

    interface ICrashReportingManager {
        fun init(coroutineScope: CoroutineScope)
        fun nonFatal(e: Throwable)
        fun log(msg: String)
        fun setCustomKey(key: String, value: String)
    }
}
