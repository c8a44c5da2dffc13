/*
 * Builds a CoreAnalytics for Toothpick from three bindings in the given scope: the analytics API
 * output, the core date-time provider and the plugin's analytics manager. The scope is used as
 * received, a new object is made on every call, and all annotation flags are false.
 */
package com.garvolor.vbplugin.core.implementation;

import toothpick.Factory;
import toothpick.Scope;

public final class CoreAnalytics__Factory implements Factory<CoreAnalytics> {
  @Override public CoreAnalytics createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    com.garvolor.vbplugin.core.apis.ICoreAnalyticsApiOutput iCoreAnalyticsApiOutput = parentScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreAnalyticsApiOutput.class);
    // Among the plugin's feature factories, only this one takes the date-time provider from the
    // shared core API.
    com.garvolor.core.api.CoreApi.IDateTimeProvider iDateTimeProvider = parentScope.getInstance(com.garvolor.core.api.CoreApi.IDateTimeProvider.class);
    com.garvolor.vbplugin.domain.manager.IAnalyticsManager iAnalyticsManager = parentScope.getInstance(com.garvolor.vbplugin.domain.manager.IAnalyticsManager.class);
    return new com.garvolor.vbplugin.core.implementation.CoreAnalytics(iCoreAnalyticsApiOutput, iDateTimeProvider, iAnalyticsManager);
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
