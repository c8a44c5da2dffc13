/*
 * Creates an InterOpSupportShowHelpCenterHandler from the same four dependencies the availability
 * handler uses, each fetched from the supplied Toothpick scope.
 */
package com.garvolor.vbplugin.unity.interop.support;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpSupportShowHelpCenterHandler__Factory implements Factory<com.garvolor.vbplugin.unity.interop.support.InterOpSupportShowHelpCenterHandler> {
  @Override
  @SuppressWarnings("unchecked")
  public com.garvolor.vbplugin.unity.interop.support.InterOpSupportShowHelpCenterHandler createInstance(Scope scope) {
    // Because getTargetScope passes the scope through untouched, resolution happens in whichever
    // scope the caller injected from.
    Scope targetScope = getTargetScope(scope);
    kotlinx.serialization.json.Json json = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider iCoroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    com.garvolor.vbplugin.core.apis.ICoreSupportApi iCoreSupportApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreSupportApi.class);
    com.garvolor.vbplugin.unity.IPluginMutex iPluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    // Arguments go in the order json, coroutine scope provider, support API, plugin mutex, and
    // must change together with the handler's constructor signature.
    return new com.garvolor.vbplugin.unity.interop.support.InterOpSupportShowHelpCenterHandler(json, iCoroutineScopeProvider, iCoreSupportApi, iPluginMutex);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  /**
   * Reporting no scope or singleton annotation leaves the handler unbound to any particular scope.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
