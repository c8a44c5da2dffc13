/*
 * Gives Toothpick a way to build InterOpAdsLogInterstitialFailHandler. It resolves the coroutine
 * scope provider, plugin mutex, Json and ads API from the scope and passes them to the constructor
 * in that order.
 */
package com.garvolor.vbplugin.unity.interop.ads;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAdsLogInterstitialFailHandler__Factory implements Factory<com.garvolor.vbplugin.unity.interop.ads.InterOpAdsLogInterstitialFailHandler> {
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public com.garvolor.vbplugin.unity.interop.ads.InterOpAdsLogInterstitialFailHandler createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    Json json = targetScope.getInstance(Json.class);
    com.garvolor.vbplugin.core.apis.ICoreAdsApi coreAdsApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreAdsApi.class);
    // This call must match the constructor's parameter list, so a parameter added there needs a
    // matching getInstance lookup above.
    return new com.garvolor.vbplugin.unity.interop.ads.InterOpAdsLogInterstitialFailHandler(coroutineScopeProvider, pluginMutex, json, coreAdsApi);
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
