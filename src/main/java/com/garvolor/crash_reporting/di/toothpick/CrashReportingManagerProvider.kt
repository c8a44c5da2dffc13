/*
 * Resolves the crash reporting manager from the wrapped scope on every call to get.
 */
package com.garvolor.crash_reporting.di.toothpick

import com.garvolor.crash_reporting.api.CrashReportingDomainApi
import javax.inject.Provider
import toothpick.Scope

class CrashReportingManagerProvider<T>(
    private val scope: Scope
) : Provider<T> {

    override fun get(): T {
        // Because T is erased, a mismatched T only fails where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return scope.getInstance(CrashReportingDomainApi.ICrashReportingManager::class.java) as T
    }
}
