/*
 * Builds an InterOpSupportIsHelpCenterAvailableHandler by taking its four constructor dependencies
 * from the Toothpick scope it is given and passing them in constructor order.
 */
package com.garvolor.vbplugin.unity.interop.support;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpSupportIsHelpCenterAvailableHandler__Factory implements Factory<com.garvolor.vbplugin.unity.interop.support.InterOpSupportIsHelpCenterAvailableHandler> {
  @Override
  @SuppressWarnings("unchecked")
  public com.garvolor.vbplugin.unity.interop.support.InterOpSupportIsHelpCenterAvailableHandler createInstance(Scope scope) {
    // getTargetScope returns the caller's scope unchanged, so every dependency must be resolvable
    // from that scope; if a binding is missing, getInstance fails before the handler is
    // constructed.
    Scope targetScope = getTargetScope(scope);
    kotlinx.serialization.json.Json json = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider iCoroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    com.garvolor.vbplugin.core.apis.ICoreSupportApi iCoreSupportApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreSupportApi.class);
    com.garvolor.vbplugin.unity.IPluginMutex iPluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    // The argument order must match the handler's constructor: JSON serializer, coroutine scope
    // provider, support API, plugin mutex.
    return new com.garvolor.vbplugin.unity.interop.support.InterOpSupportIsHelpCenterAvailableHandler(json, iCoroutineScopeProvider, iCoreSupportApi, iPluginMutex);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five annotation queries return false, so the factory declares no scope, singleton or
   * releasable behaviour for Toothpick to apply.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
