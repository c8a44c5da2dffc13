/*
 * Opens a child scope for crash reporting, binds its dependencies and a singleton manager there,
 * and installs Crashlytics into it. It then exposes only the manager to the parent scope through a
 * provider. The child scope is returned to the caller.
 */
package com.garvolor.crash_reporting.di.toothpick

import android.content.Context
import com.garvolor.core_ui.di.toothpick.InstallModulesBuilder
import com.garvolor.crash_reporting.CrashReportingManager
import com.garvolor.crash_reporting.api.CrashReportingDomainApi
import com.garvolor.crashlytics.di.toothpick.installCrashlyticsModule
import toothpick.Scope
import toothpick.ktp.binding.module

fun InstallModulesBuilder.installCrashReportingModule(
    parentScope: Scope,
    dependenciesScope: Scope
): Scope {
    val crashReportingModuleScope = parentScope.openSubScope(
        "${parentScope.name}_CrashReportingScope"
    )

    crashReportingModuleScope.installModules(
        module {
            // Context and the device dependency are looked up in dependenciesScope on each
            // request, not when the module is installed.
            bind(Context::class.java).toProviderInstance { dependenciesScope.getInstance(Context::class.java) }
            bind(CrashReportingDomainApi.IDeviceDependency::class.java).toProviderInstance(DeviceDependencyProvider(dependenciesScope))

            bind(CrashReportingDomainApi.ICrashReportingManager::class.java)
                .to(CrashReportingManager::class.java)
                .singleton()
        }
    )

    installCrashlyticsModule(crashReportingModuleScope, crashReportingModuleScope)

    parentScope.installModules(
        module {
            // The parent resolves the manager by asking the child scope, so parent injections
            // receive the child's singleton.
            bind(CrashReportingDomainApi.ICrashReportingManager::class.java).toProviderInstance(
                CrashReportingManagerProvider(crashReportingModuleScope)
            )
        }
    )


    return crashReportingModuleScope
}
