/*
 * Creates InterOpAdsShowInterstitialHandler objects for Toothpick. It resolves the coroutine scope
 * provider, ads API, Json and plugin mutex from the requesting scope and passes them to the
 * constructor in that order.
 */
package com.garvolor.vbplugin.unity.interop.ads;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAdsShowInterstitialHandler__Factory implements Factory<com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowInterstitialHandler> {
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowInterstitialHandler createInstance(
      Scope scope) {
    // getTargetScope returns its argument, so resolution starts in the caller's scope and falls
    // back to its parents. A missing binding for any of the four types makes getInstance throw.
    Scope targetScope = getTargetScope(scope);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    com.garvolor.vbplugin.core.apis.ICoreAdsApi coreAdsApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreAdsApi.class);
    Json json = targetScope.getInstance(Json.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    return new com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowInterstitialHandler(coroutineScopeProvider, coreAdsApi, json, pluginMutex);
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
