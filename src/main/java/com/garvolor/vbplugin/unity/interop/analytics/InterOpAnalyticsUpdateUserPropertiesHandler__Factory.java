/*
 * Creates InterOpAnalyticsUpdateUserPropertiesHandler for Toothpick from the Json codec, core
 * analytics API, coroutine scope provider and plugin mutex available in the supplied scope.
 */
package com.garvolor.vbplugin.unity.interop.analytics;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.core.apis.ICoreAnalyticsApi;
import com.garvolor.vbplugin.unity.IPluginMutex;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAnalyticsUpdateUserPropertiesHandler__Factory implements Factory<InterOpAnalyticsUpdateUserPropertiesHandler> {
  public InterOpAnalyticsUpdateUserPropertiesHandler createInstance(Scope scope) {
    InterOpAnalyticsUpdateUserPropertiesHandler interOpAnalyticsUpdateUserPropertiesHandler = null;
    Scope targetScope = getTargetScope(scope);
  
    {
      Json json = targetScope.getInstance(Json.class);
      // The analytics API is fetched second and passed second to match this handler's constructor,
      // which, like the send-event handler's, lists it before the coroutine scope provider.
      ICoreAnalyticsApi iCoreAnalyticsApi = targetScope.getInstance(ICoreAnalyticsApi.class);
      CoreApi.ICoroutineScopeProvider iCoroutineScopeProvider = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
      IPluginMutex iPluginMutex = targetScope.getInstance(IPluginMutex.class);
      interOpAnalyticsUpdateUserPropertiesHandler =  new InterOpAnalyticsUpdateUserPropertiesHandler(json, iCoreAnalyticsApi, iCoroutineScopeProvider, iPluginMutex);
    }
    return interOpAnalyticsUpdateUserPropertiesHandler;
  }

  /**
   * Returns the incoming scope, so resolution happens wherever the request was made.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag is false, so the handler is unscoped and never cached.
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
