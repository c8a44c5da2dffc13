/*
 * Builds InterOpAnalyticsSendEventHandler for Toothpick from four dependencies taken from the
 * calling scope; the factory holds no state, so each call to createInstance returns a new object.
 */
package com.garvolor.vbplugin.unity.interop.analytics;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.core.apis.ICoreAnalyticsApi;
import com.garvolor.vbplugin.unity.IPluginMutex;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAnalyticsSendEventHandler__Factory implements Factory<InterOpAnalyticsSendEventHandler> {
  public InterOpAnalyticsSendEventHandler createInstance(Scope scope) {
    InterOpAnalyticsSendEventHandler interOpAnalyticsSendEventHandler = null;
    Scope targetScope = getTargetScope(scope);
  
    {
      // Unlike the screen and popup handlers, this constructor takes the analytics API before the
      // coroutine scope provider, so the lookups follow that order; because the four types differ,
      // swapped arguments would not compile.
      Json json = targetScope.getInstance(Json.class);
      ICoreAnalyticsApi iCoreAnalyticsApi = targetScope.getInstance(ICoreAnalyticsApi.class);
      CoreApi.ICoroutineScopeProvider iCoroutineScopeProvider = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
      IPluginMutex iPluginMutex = targetScope.getInstance(IPluginMutex.class);
      interOpAnalyticsSendEventHandler =  new InterOpAnalyticsSendEventHandler(json, iCoreAnalyticsApi, iCoroutineScopeProvider, iPluginMutex);
    }
    return interOpAnalyticsSendEventHandler;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag reports false, which leaves the binding unscoped and uncached.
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
