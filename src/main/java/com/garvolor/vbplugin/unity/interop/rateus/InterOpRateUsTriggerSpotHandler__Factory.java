/*
 * Supplies InterOpRateUsTriggerSpotHandler to Toothpick with the same dependency set and order as
 * the can-show-popup factory: Json, coroutine scope provider, core rate-us API, plugin mutex.
 */
package com.garvolor.vbplugin.unity.interop.rateus;

import toothpick.Factory;
import toothpick.Scope;

// Factory: com/garvolor/vbplugin/unity/interop/rateus/InterOpRateUsTriggerSpotHandler
public final class InterOpRateUsTriggerSpotHandler__Factory implements Factory<InterOpRateUsTriggerSpotHandler> {
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With this and the other four flags false, Toothpick treats the handler as unscoped, so
   * InterOpRateUs__Factory gets a newly built trigger-spot handler rather than a shared one.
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
  public InterOpRateUsTriggerSpotHandler createInstance(Scope scope) {
    // getTargetScope hands back scope itself, so these lookups run against the requesting scope.
    Scope targetScope = getTargetScope(scope);
    kotlinx.serialization.json.Json json = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    com.garvolor.vbplugin.core.apis.ICoreRateUsApi coreRateUsApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreRateUsApi.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    return new InterOpRateUsTriggerSpotHandler(json, coroutineScopeProvider, coreRateUsApi, pluginMutex);
  }
}
