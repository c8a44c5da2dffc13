/*
 * Supplies InterOpAdsShowRewardedHandler to Toothpick using the same four dependencies, in the
 * same constructor order, as the interstitial show handler: coroutine scope provider, ads API,
 * Json and plugin mutex.
 */
package com.garvolor.vbplugin.unity.interop.ads;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAdsShowRewardedHandler__Factory implements Factory<com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowRewardedHandler> {
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowRewardedHandler createInstance(
      Scope scope) {
    // Every dependency is fetched from the scope handed in, since getTargetScope returns it
    // unchanged.
    Scope targetScope = getTargetScope(scope);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    com.garvolor.vbplugin.core.apis.ICoreAdsApi coreAdsApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreAdsApi.class);
    Json json = targetScope.getInstance(Json.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    return new com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowRewardedHandler(coroutineScopeProvider, coreAdsApi, json, pluginMutex);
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
