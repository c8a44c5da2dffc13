/*
 * Toothpick factory that builds CrashReportingDeviceDependencyProvider and takes its ICoreAppApi
 * dependency from the requesting scope. All annotation flags are false, so the factory sets no
 * scope or singleton rule.
 */
package com.garvolor.vbplugin.di.toothpick.module

import com.garvolor.vbplugin.core.apis.ICoreAppApi
import toothpick.Factory
import toothpick.Scope

class `CrashReportingDependenciesModule$CrashReportingDeviceDependencyProvider__Factory` : Factory<CrashReportingDependenciesModule.CrashReportingDeviceDependencyProvider> {
    override fun createInstance(scope: Scope): CrashReportingDependenciesModule.CrashReportingDeviceDependencyProvider {
        val targetScope = getTargetScope(scope)
        // ICoreAppApi is resolved before construction. If neither this scope nor its parents bind
        // it, Toothpick fails here and no provider is created.
        val coreAppApi = targetScope.getInstance(ICoreAppApi::class.java)
        return CrashReportingDependenciesModule.CrashReportingDeviceDependencyProvider(coreAppApi)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesReleasableAnnotation(): Boolean {
        return false
    }

    override fun hasReleasableAnnotation(): Boolean {
        return false
    }

    override fun hasSingletonAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
