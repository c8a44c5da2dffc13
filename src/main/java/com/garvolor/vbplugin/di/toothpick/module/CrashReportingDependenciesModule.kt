/*
 * Toothpick module that supplies crash-reporting dependencies: a device dependency backed by
 * ICoreAppApi and a Crashlytics GDPR dependency. Both bindings go through provider classes marked
 * providesSingleton, so each provider's get result is created once per scope and reused.
 */
package com.garvolor.vbplugin.di.toothpick.module

import com.garvolor.crash_reporting.api.CrashReportingDomainApi
import com.garvolor.crashlytics.api.CrashlyticsApi
import com.garvolor.vbplugin.core.apis.ICoreAppApi
import javax.inject.Inject
import javax.inject.Provider
import toothpick.config.Module

class CrashReportingDependenciesModule : Module() {
    init {
        bind(CrashReportingDomainApi.IDeviceDependency::class.java)
            .toProvider(CrashReportingDeviceDependencyProvider::class.java)
            .providesSingleton()

        bind(CrashlyticsApi.IGdprDependency::class.java)
            .toProvider(CrashlyticsGdprDependencyProvider::class.java)
            .providesSingleton()
    }

    class CrashReportingDeviceDependencyProvider @Inject constructor(
        private val coreAppApi: ICoreAppApi
    ) : Provider<CrashReportingDomainApi.IDeviceDependency> {
        override fun get(): CrashReportingDomainApi.IDeviceDependency {
            return object : CrashReportingDomainApi.IDeviceDependency {
                /**
                 * Each call delegates to coreAppApi.getGDID, so the value is read on demand rather
                 * than cached in this object.
                 */
                override suspend fun getDeviceGid(): String {
                    return coreAppApi.getGDID()
                }
            }
        }
    }

    class CrashlyticsGdprDependencyProvider @Inject constructor() : Provider<CrashlyticsApi.IGdprDependency> {
        override fun get(): CrashlyticsApi.IGdprDependency {
            return object : CrashlyticsApi.IGdprDependency {
                /**
                 * Reports opt-in as true on every call, regardless of any other state.
                 */
                override fun isCrashlyticsOptIn(): Boolean {
                    return true
                }
            }
        }
    }
}
