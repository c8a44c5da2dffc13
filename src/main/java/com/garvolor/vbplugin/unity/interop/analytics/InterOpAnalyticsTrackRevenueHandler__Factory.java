/*
 * Produces InterOpAnalyticsTrackRevenueHandler objects for Toothpick, wiring in the JSON codec,
 * coroutine scope provider, core analytics API and plugin mutex found in the scope it is called
 * with.
 */
package com.garvolor.vbplugin.unity.interop.analytics;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.core.apis.ICoreAnalyticsApi;
import com.garvolor.vbplugin.unity.IPluginMutex;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAnalyticsTrackRevenueHandler__Factory implements Factory<InterOpAnalyticsTrackRevenueHandler> {
  public InterOpAnalyticsTrackRevenueHandler createInstance(Scope scope) {
    InterOpAnalyticsTrackRevenueHandler interOpAnalyticsTrackRevenueHandler = null;
    Scope targetScope = getTargetScope(scope);
  
    {
      // If any of these lookups throws, the exception leaves createInstance before the constructor
      // runs, so no partly built handler is returned.
      Json json = targetScope.getInstance(Json.class);
      CoreApi.ICoroutineScopeProvider iCoroutineScopeProvider = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
      ICoreAnalyticsApi iCoreAnalyticsApi = targetScope.getInstance(ICoreAnalyticsApi.class);
      IPluginMutex iPluginMutex = targetScope.getInstance(IPluginMutex.class);
      interOpAnalyticsTrackRevenueHandler =  new InterOpAnalyticsTrackRevenueHandler(json, iCoroutineScopeProvider, iCoreAnalyticsApi, iPluginMutex);
    }
    return interOpAnalyticsTrackRevenueHandler;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Because none of the singleton, releasable or scope flags is true, Toothpick does not keep the
   * handler in a scope and asks this factory again for every injection.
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
