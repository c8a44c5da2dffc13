/*
 * Provider that hands out the IDeviceDependency held by the dependencies scope it was given.
 */
package com.garvolor.crashlytics.di.toothpick

import com.garvolor.crash_reporting.api.CrashReportingDomainApi
import javax.inject.Provider
import toothpick.Scope

internal class DependenciesScopeProvider<T>(private val scope: Scope) : Provider<T> {
  /**
   * Whatever T is, get looks up IDeviceDependency and casts, so T must be that type or a supertype
   * of it.
   */
  @Suppress("UNCHECKED_CAST")
  override fun get() =
    scope.getInstance(CrashReportingDomainApi.IDeviceDependency::class.java) as T
}
