/*
 * Builds a CoreNetwork for Toothpick from the network API output and the plugin's domain network
 * manager, both found in the given scope. getTargetScope returns its argument, each call creates a
 * new object, and every annotation flag is false.
 */
package com.garvolor.vbplugin.core.implementation;

import toothpick.Factory;
import toothpick.Scope;

public final class CoreNetwork__Factory implements Factory<CoreNetwork> {
  @Override public CoreNetwork createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    com.garvolor.vbplugin.core.apis.ICoreNetworkApiOutput iCoreNetworkApiOutput = parentScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreNetworkApiOutput.class);
    // This is the plugin's domain INetworkManager, not the core API type with the same simple name
    // that Core also takes.
    com.garvolor.vbplugin.domain.manager.INetworkManager iNetworkManager = parentScope.getInstance(com.garvolor.vbplugin.domain.manager.INetworkManager.class);
    return new com.garvolor.vbplugin.core.implementation.CoreNetwork(iCoreNetworkApiOutput, iNetworkManager);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
