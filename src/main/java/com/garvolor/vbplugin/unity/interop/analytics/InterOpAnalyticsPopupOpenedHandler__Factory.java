/*
 * Creates an InterOpAnalyticsPopupOpenedHandler for Toothpick by fetching its JSON codec,
 * coroutine scope provider, analytics API and plugin mutex from the scope it is given, and keeps
 * no instance of its own.
 */
package com.garvolor.vbplugin.unity.interop.analytics;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.core.apis.ICoreAnalyticsApi;
import com.garvolor.vbplugin.unity.IPluginMutex;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAnalyticsPopupOpenedHandler__Factory implements Factory<InterOpAnalyticsPopupOpenedHandler> {
  /**
   * Every lookup goes to the same scope, and the results are passed by position, so their order
   * must follow the handler's constructor; if any lookup throws, construction stops there.
   */
  public InterOpAnalyticsPopupOpenedHandler createInstance(Scope scope) {
    InterOpAnalyticsPopupOpenedHandler interOpAnalyticsPopupOpenedHandler = null;
    Scope targetScope = getTargetScope(scope);
  
    {
      Json json = targetScope.getInstance(Json.class);
      CoreApi.ICoroutineScopeProvider iCoroutineScopeProvider = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
      ICoreAnalyticsApi iCoreAnalyticsApi = targetScope.getInstance(ICoreAnalyticsApi.class);
      IPluginMutex iPluginMutex = targetScope.getInstance(IPluginMutex.class);
      interOpAnalyticsPopupOpenedHandler =  new InterOpAnalyticsPopupOpenedHandler(json, iCoroutineScopeProvider, iCoreAnalyticsApi, iPluginMutex);
    }
    return interOpAnalyticsPopupOpenedHandler;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag returns false, so Toothpick sees the handler as unscoped and builds a new one for
   * each request.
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
