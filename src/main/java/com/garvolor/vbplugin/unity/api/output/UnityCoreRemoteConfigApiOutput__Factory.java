/*
 * Lets Toothpick construct UnityCoreRemoteConfigApiOutput by fetching an IInterOp and a
 * kotlinx.serialization Json from the given scope and handing both to the constructor. Every
 * annotation query answers false, so no scope, singleton or releasable marking is reported.
 */
package com.garvolor.vbplugin.unity.api.output;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Automatically generated factory.
 *
 * Generates an Instance of UnityCoreRemoteConfigApiOutput.
 */
public final class UnityCoreRemoteConfigApiOutput__Factory implements Factory<UnityCoreRemoteConfigApiOutput> {

  @Override public boolean hasReleasableAnnotation() {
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

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public UnityCoreRemoteConfigApiOutput createInstance(Scope scope) {
    // Since getTargetScope returns its argument, this reassignment keeps the same scope, and both
    // lookups below must succeed on it.
    scope = getTargetScope(scope);
    com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp factoryIInterOps = scope.getInstance(com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp.class);
    kotlinx.serialization.json.Json factoryJson = scope.getInstance(kotlinx.serialization.json.Json.class);
    return new UnityCoreRemoteConfigApiOutput(factoryIInterOps, factoryJson);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
