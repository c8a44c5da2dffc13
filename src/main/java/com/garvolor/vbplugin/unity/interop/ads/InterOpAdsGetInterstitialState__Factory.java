/*
 * Creates InterOpAdsGetInterstitialState objects for Toothpick by resolving four dependencies from
 * the given scope. They go to the constructor in its parameter order: coroutine scope provider,
 * plugin mutex, Json and ads API.
 */
package com.garvolor.vbplugin.unity.interop.ads;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAdsGetInterstitialState__Factory implements Factory<com.garvolor.vbplugin.unity.interop.ads.InterOpAdsGetInterstitialState> {
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public com.garvolor.vbplugin.unity.interop.ads.InterOpAdsGetInterstitialState createInstance(
      Scope scope) {
    // getTargetScope returns the caller's own scope unchanged, so bindings from that scope or its
    // parents apply.
    Scope targetScope = getTargetScope(scope);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    Json json = targetScope.getInstance(Json.class);
    com.garvolor.vbplugin.core.apis.ICoreAdsApi coreAdsApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreAdsApi.class);
    return new com.garvolor.vbplugin.unity.interop.ads.InterOpAdsGetInterstitialState(coroutineScopeProvider, pluginMutex, json, coreAdsApi);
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
