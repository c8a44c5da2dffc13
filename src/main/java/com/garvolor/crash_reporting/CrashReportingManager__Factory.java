/*
 * Gives Toothpick a way to build CrashReportingManager. It resolves the single ICrashlyticsManager
 * dependency from the requesting scope and passes it to the constructor.
 */
package com.garvolor.crash_reporting;

import toothpick.Factory;
import toothpick.Scope;

public final class CrashReportingManager__Factory implements Factory<CrashReportingManager> {
  @Override
  @SuppressWarnings("unchecked")
  public CrashReportingManager createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // ICrashlyticsManager is an interface, so a binding for it must exist in this scope or a
    // parent, or the lookup throws before construction.
    com.garvolor.crashlytics.api.CrashlyticsApi.ICrashlyticsManager crashlyticsManager = parentScope.getInstance(com.garvolor.crashlytics.api.CrashlyticsApi.ICrashlyticsManager.class);
    CrashReportingManager target = new CrashReportingManager(crashlyticsManager);
    return target;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // The singleton flag is false, so repeated requests create separate managers, each wrapping
    // whatever ICrashlyticsManager the scope returns.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
