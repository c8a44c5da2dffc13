/*
 * Produces InterOpAdsLogInterstitialClientSkipped objects for Toothpick from four scope bindings:
 * Json, the ads API, the coroutine scope provider and the plugin mutex.
 */
package com.garvolor.vbplugin.unity.interop.ads;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAdsLogInterstitialClientSkipped__Factory implements Factory<com.garvolor.vbplugin.unity.interop.ads.InterOpAdsLogInterstitialClientSkipped> {
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public com.garvolor.vbplugin.unity.interop.ads.InterOpAdsLogInterstitialClientSkipped createInstance(
      Scope scope) {
    // All four lookups use the scope returned by getTargetScope, which is the argument itself, so
    // that scope chain must be able to supply every binding.
    Scope targetScope = getTargetScope(scope);
    Json json = targetScope.getInstance(Json.class);
    com.garvolor.vbplugin.core.apis.ICoreAdsApi coreAdsApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreAdsApi.class);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    return new com.garvolor.vbplugin.unity.interop.ads.InterOpAdsLogInterstitialClientSkipped(json, coreAdsApi, coroutineScopeProvider, pluginMutex);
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
