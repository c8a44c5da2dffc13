/*
 * Builds InterOpAdsGetBannerHeight objects for the Toothpick injector. createInstance pulls the
 * Json, ads API, coroutine scope provider, Android Context and plugin mutex out of the scope and
 * hands them to the constructor. The flag overrides report no scope, singleton or releasable
 * annotation, so the scope keeps no cached copy of what is built here.
 */
package com.garvolor.vbplugin.unity.interop.ads;

import android.content.Context;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAdsGetBannerHeight__Factory implements Factory<com.garvolor.vbplugin.unity.interop.ads.InterOpAdsGetBannerHeight> {
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public com.garvolor.vbplugin.unity.interop.ads.InterOpAdsGetBannerHeight createInstance(
      Scope scope) {
    // Lookups go through getTargetScope, which returns the scope passed in, so each dependency is
    // resolved from the requesting scope or its parents. getInstance throws if an interface such
    // as ICoreAdsApi has no binding there.
    Scope targetScope = getTargetScope(scope);
    Json json = targetScope.getInstance(Json.class);
    com.garvolor.vbplugin.core.apis.ICoreAdsApi coreAdsApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreAdsApi.class);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    Context context = targetScope.getInstance(android.content.Context.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    return new com.garvolor.vbplugin.unity.interop.ads.InterOpAdsGetBannerHeight(json, coreAdsApi, coroutineScopeProvider, context, pluginMutex);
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
