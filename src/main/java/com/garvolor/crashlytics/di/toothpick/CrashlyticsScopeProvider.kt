/*
 * Provider that hands out the ICrashlyticsManager held by the scope it was given.
 */
package com.garvolor.crashlytics.di.toothpick

import com.garvolor.crashlytics.api.CrashlyticsApi
import javax.inject.Provider
import toothpick.Scope

internal class CrashlyticsScopeProvider<T>(private val scope: Scope) : Provider<T> {
  /**
   * Whatever T is, get looks up ICrashlyticsManager and casts, so T must be that type or a
   * supertype of it.
   */
  @Suppress("UNCHECKED_CAST")
  override fun get() =
    scope.getInstance(CrashlyticsApi.ICrashlyticsManager::class.java) as T
}
