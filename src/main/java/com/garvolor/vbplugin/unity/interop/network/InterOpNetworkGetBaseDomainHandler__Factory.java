/*
 * Builds InterOpNetworkGetBaseDomainHandler for the Toothpick dependency injector. createInstance
 * takes a Json instance, the core network API, a coroutine scope provider and the plugin mutex
 * from the scope passed in. It hands them to the handler's constructor in that order. The five
 * flags all report false, so Toothpick treats the class as unscoped and not releasable.
 */
package com.garvolor.vbplugin.unity.interop.network;

import toothpick.Factory;
import toothpick.Scope;

// Factory: com/garvolor/vbplugin/unity/interop/network/InterOpNetworkGetBaseDomainHandler
public final class InterOpNetworkGetBaseDomainHandler__Factory implements Factory<InterOpNetworkGetBaseDomainHandler> {
  /**
   * Returning the given scope unchanged means the handler is built in whichever scope asked for
   * it.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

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
  public InterOpNetworkGetBaseDomainHandler createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    kotlinx.serialization.json.Json json = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    com.garvolor.vbplugin.core.apis.ICoreNetworkApi coreNetworkApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreNetworkApi.class);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    return new InterOpNetworkGetBaseDomainHandler(json, coreNetworkApi, coroutineScopeProvider, pluginMutex);
  }
}
