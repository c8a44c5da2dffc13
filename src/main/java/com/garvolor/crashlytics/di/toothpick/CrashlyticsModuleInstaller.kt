/*
 * Opens a child scope named after the parent, installs the device dependency bridge and the
 * manager binding into it, and returns that child scope.
 */
package com.garvolor.crashlytics.di.toothpick

import com.garvolor.crashlytics.api.CrashlyticsApi
import toothpick.Scope
import toothpick.ktp.binding.module

fun installCrashlyticsModule(parentScope: Scope, dependenciesScope: Scope): Scope {
  val crashlyticsScope = parentScope.openSubScope("${parentScope.name}_CrashlyticsScope")
  crashlyticsScope.installModules(
    DependenciesModule(dependenciesScope),
    CrashlyticsModule()
  )

  // Re-exposes the manager in the parent scope through a provider, so callers of the parent scope
  // get the child scope's single instance.
  parentScope.installModules(
    module {
      bind(CrashlyticsApi.ICrashlyticsManager::class.java).toProviderInstance(
        CrashlyticsScopeProvider<CrashlyticsApi.ICrashlyticsManager>(
          crashlyticsScope
        )
      )
    }
  )

  return crashlyticsScope
}
