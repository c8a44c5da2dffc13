/*
 * Builds a CrashlyticsManager for Toothpick from two bindings looked up in the scope it is given:
 * the GDPR dependency from the crashlytics API and the device dependency from the crash-reporting
 * API. The scope is used as is, every call constructs a new manager, and all five annotation flags
 * report false.
 */
package com.garvolor.crashlytics;

import toothpick.Factory;
import toothpick.Scope;

public final class CrashlyticsManager__Factory implements Factory<com.garvolor.crashlytics.CrashlyticsManager> {
  @Override public CrashlyticsManager createInstance(Scope scope) {
    // Lookups run against the caller's scope, since getTargetScope hands it back unchanged.
    Scope parentScope = getTargetScope(scope);
    com.garvolor.crashlytics.api.CrashlyticsApi.IGdprDependency iGdprDependency = parentScope.getInstance(com.garvolor.crashlytics.api.CrashlyticsApi.IGdprDependency.class);
    com.garvolor.crash_reporting.api.CrashReportingDomainApi.IDeviceDependency iDeviceDependency = parentScope.getInstance(com.garvolor.crash_reporting.api.CrashReportingDomainApi.IDeviceDependency.class);
    return new com.garvolor.crashlytics.CrashlyticsManager(iGdprDependency, iDeviceDependency);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
