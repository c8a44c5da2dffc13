/*
 * Builds InterOpAdsShowBannerHandler objects for Toothpick with the same five dependencies the
 * hide-banner handler takes: Json, ads API, coroutine scope provider, activity lifecycle service
 * and plugin mutex.
 */
package com.garvolor.vbplugin.unity.interop.ads;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAdsShowBannerHandler__Factory implements Factory<com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowBannerHandler> {
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowBannerHandler createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Json json = targetScope.getInstance(Json.class);
    com.garvolor.vbplugin.core.apis.ICoreAdsApi coreAdsApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreAdsApi.class);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    // The activity lifecycle service comes from the core UI API, so the requesting scope must
    // reach a binding for it. Without one, getInstance throws before the constructor runs.
    com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService activityLifecycleService = targetScope.getInstance(com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    return new com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowBannerHandler(json, coreAdsApi, coroutineScopeProvider, activityLifecycleService, pluginMutex);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
