/*
 * Supplies InterOpNetworkGetCommonHeadersHandler to Toothpick with the same four dependencies, in
 * the same order, as the base-domain handler factory: Json, the core network API, the coroutine
 * scope provider and the plugin mutex.
 */
package com.garvolor.vbplugin.unity.interop.network;

import toothpick.Factory;
import toothpick.Scope;

// Factory: com/garvolor/vbplugin/unity/interop/network/InterOpNetworkGetCommonHeadersHandler
public final class InterOpNetworkGetCommonHeadersHandler__Factory implements Factory<InterOpNetworkGetCommonHeadersHandler> {
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five annotation flags are false, so Toothpick neither ties this class to a named scope nor
   * keeps a singleton or releasable copy of it.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public InterOpNetworkGetCommonHeadersHandler createInstance(Scope scope) {
    // Each getInstance call must resolve from this scope or its parents; if one cannot, creation
    // fails before the constructor runs.
    Scope targetScope = getTargetScope(scope);
    kotlinx.serialization.json.Json json = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    com.garvolor.vbplugin.core.apis.ICoreNetworkApi coreNetworkApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreNetworkApi.class);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    return new InterOpNetworkGetCommonHeadersHandler(json, coreNetworkApi, coroutineScopeProvider, pluginMutex);
  }
}
