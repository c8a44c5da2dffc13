/*
 * Supplies InterOpAnalyticsScreenOpenedHandler instances to Toothpick, resolving Json, the
 * coroutine scope provider, ICoreAnalyticsApi and IPluginMutex from the requesting scope and
 * passing them to the constructor.
 */
package com.garvolor.vbplugin.unity.interop.analytics;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.core.apis.ICoreAnalyticsApi;
import com.garvolor.vbplugin.unity.IPluginMutex;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAnalyticsScreenOpenedHandler__Factory implements Factory<InterOpAnalyticsScreenOpenedHandler> {
  public InterOpAnalyticsScreenOpenedHandler createInstance(Scope scope) {
    InterOpAnalyticsScreenOpenedHandler interOpAnalyticsScreenOpenedHandler = null;
    // getTargetScope returns its argument, so dependencies come from the scope that asked, and the
    // bindings in that scope or its parents decide which implementations arrive.
    Scope targetScope = getTargetScope(scope);
  
    {
      Json json = targetScope.getInstance(Json.class);
      CoreApi.ICoroutineScopeProvider iCoroutineScopeProvider = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
      ICoreAnalyticsApi iCoreAnalyticsApi = targetScope.getInstance(ICoreAnalyticsApi.class);
      IPluginMutex iPluginMutex = targetScope.getInstance(IPluginMutex.class);
      interOpAnalyticsScreenOpenedHandler =  new InterOpAnalyticsScreenOpenedHandler(json, iCoroutineScopeProvider, iCoreAnalyticsApi, iPluginMutex);
    }
    return interOpAnalyticsScreenOpenedHandler;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * None of these annotation flags is set, so instances are neither singletons nor released with
   * the scope, and each injection gets its own handler.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
