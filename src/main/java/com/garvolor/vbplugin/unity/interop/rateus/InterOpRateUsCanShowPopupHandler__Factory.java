/*
 * Builds InterOpRateUsCanShowPopupHandler for Toothpick from Json, the coroutine scope provider,
 * the core rate-us API and the plugin mutex, using the same argument order as the notification
 * handlers. The flags report no scope, singleton or releasable annotations, so Toothpick neither
 * caches nor scopes the handler.
 */
package com.garvolor.vbplugin.unity.interop.rateus;

import toothpick.Factory;
import toothpick.Scope;

// Factory: com/garvolor/vbplugin/unity/interop/rateus/InterOpRateUsCanShowPopupHandler
public final class InterOpRateUsCanShowPopupHandler__Factory implements Factory<InterOpRateUsCanShowPopupHandler> {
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
  public InterOpRateUsCanShowPopupHandler createInstance(Scope scope) {
    // Each lookup goes through the caller's scope, so all four dependencies must be bound there or
    // in a parent; otherwise creation fails before the constructor is reached.
    Scope targetScope = getTargetScope(scope);
    kotlinx.serialization.json.Json json = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    com.garvolor.vbplugin.core.apis.ICoreRateUsApi coreRateUsApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreRateUsApi.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    return new InterOpRateUsCanShowPopupHandler(json, coroutineScopeProvider, coreRateUsApi, pluginMutex);
  }
}
