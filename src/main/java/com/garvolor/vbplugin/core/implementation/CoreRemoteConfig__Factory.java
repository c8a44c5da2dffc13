/*
 * Builds a CoreRemoteConfig for Toothpick from a single binding, the remote-config API output,
 * looked up in the given scope. getTargetScope returns that scope unchanged, and every call
 * creates a fresh instance. All five annotation flags are false, so the factory reports no
 * singleton, releasable or scope annotation.
 */
package com.garvolor.vbplugin.core.implementation;

import toothpick.Factory;
import toothpick.Scope;

public final class CoreRemoteConfig__Factory implements Factory<CoreRemoteConfig> {
  @Override public CoreRemoteConfig createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    com.garvolor.vbplugin.core.apis.ICoreRemoteConfigApiOutput iCoreRemoteConfigApiOutput = parentScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreRemoteConfigApiOutput.class);
    return new com.garvolor.vbplugin.core.implementation.CoreRemoteConfig(iCoreRemoteConfigApiOutput);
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
