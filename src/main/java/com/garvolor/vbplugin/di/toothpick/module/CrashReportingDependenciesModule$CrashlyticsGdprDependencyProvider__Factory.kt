/*
 * Toothpick factory for CrashlyticsGdprDependencyProvider, which needs nothing from the scope and
 * is built with its no-argument constructor. Every annotation flag returns false, so the
 * providesSingleton binding in CrashReportingDependenciesModule decides reuse.
 */
package com.garvolor.vbplugin.di.toothpick.module

import toothpick.Factory
import toothpick.Scope

class `CrashReportingDependenciesModule$CrashlyticsGdprDependencyProvider__Factory` : Factory<CrashReportingDependenciesModule.CrashlyticsGdprDependencyProvider> {
    override fun createInstance(scope: Scope): CrashReportingDependenciesModule.CrashlyticsGdprDependencyProvider {
        return CrashReportingDependenciesModule.CrashlyticsGdprDependencyProvider()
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

    /**
     * Using the caller's scope as the target keeps the provider in whichever scope resolved it.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
