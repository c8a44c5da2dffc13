/*
 * Supplies InterOpAdsHideBannerHandler objects to Toothpick. It wires in Json, the ads API, a
 * coroutine scope provider, the activity lifecycle service and the plugin mutex, all taken from
 * the requesting scope.
 */
package com.garvolor.vbplugin.unity.interop.ads;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAdsHideBannerHandler__Factory implements Factory<com.garvolor.vbplugin.unity.interop.ads.InterOpAdsHideBannerHandler> {
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public com.garvolor.vbplugin.unity.interop.ads.InterOpAdsHideBannerHandler createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Json json = targetScope.getInstance(Json.class);
    com.garvolor.vbplugin.core.apis.ICoreAdsApi coreAdsApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreAdsApi.class);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    // Unlike the interstitial factories, the banner handlers also receive the activity lifecycle
    // service. That interface needs a binding in the scope or its parents, or getInstance fails.
    com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService activityLifecycleService = targetScope.getInstance(com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    return new com.garvolor.vbplugin.unity.interop.ads.InterOpAdsHideBannerHandler(json, coreAdsApi, coroutineScopeProvider, activityLifecycleService, pluginMutex);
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
