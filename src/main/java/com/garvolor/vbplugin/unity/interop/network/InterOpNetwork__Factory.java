/*
 * Assembles InterOpNetwork for Toothpick from the interop bridge and the two network handlers. The
 * handlers are requested from the same scope, so Toothpick builds them through
 * InterOpNetworkGetBaseDomainHandler__Factory and InterOpNetworkGetCommonHeadersHandler__Factory
 * unless the scope binds those classes otherwise.
 */
package com.garvolor.vbplugin.unity.interop.network;

import toothpick.Factory;
import toothpick.Scope;

// Factory: com/garvolor/vbplugin/unity/interop/network/InterOpNetwork
public final class InterOpNetwork__Factory implements Factory<InterOpNetwork> {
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
  public InterOpNetwork createInstance(Scope scope) {
    // With every flag of both handler factories false, Toothpick builds fresh handlers for each
    // InterOpNetwork instead of sharing them; the base-domain handler is passed before the
    // common-headers handler.
    Scope targetScope = getTargetScope(scope);
    com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp interOp = targetScope.getInstance(com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp.class);
    com.garvolor.vbplugin.unity.interop.network.InterOpNetworkGetBaseDomainHandler onGetBaseDomainHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.network.InterOpNetworkGetBaseDomainHandler.class);
    com.garvolor.vbplugin.unity.interop.network.InterOpNetworkGetCommonHeadersHandler onGetCommonHeadersHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.network.InterOpNetworkGetCommonHeadersHandler.class);
    return new InterOpNetwork(interOp, onGetBaseDomainHandler, onGetCommonHeadersHandler);
  }
}
