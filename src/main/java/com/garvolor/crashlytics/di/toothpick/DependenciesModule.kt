/*
 * Makes the device dependency, which lives in the outside dependencies scope, injectable inside
 * the crashlytics scope.
 */
package com.garvolor.crashlytics.di.toothpick

import com.garvolor.crash_reporting.api.CrashReportingDomainApi
import toothpick.Scope
import toothpick.config.Module

internal class DependenciesModule(dependenciesScope: Scope) : Module() {
  init {
    // The provider instance defers the lookup until an injection asks for it, rather than
    // resolving when the module is built.
    bind(CrashReportingDomainApi.IDeviceDependency::class.java)
      .toProviderInstance(
        DependenciesScopeProvider<CrashReportingDomainApi.IDeviceDependency>(
          dependenciesScope
        )
      )
  }
}
