/*
 * Builds UnityCoreRateUsApiOutput for Toothpick by resolving its two dependencies, an IInterOp and
 * a kotlinx.serialization Json, from the scope and passing them to the constructor. All annotation
 * queries answer false and the target scope is the caller's.
 */
package com.garvolor.vbplugin.unity.api.output;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Automatically generated factory.
 *
 * Generates an Instance of UnityCoreRateUsApiOutput.
 */
public final class UnityCoreRateUsApiOutput__Factory implements Factory<UnityCoreRateUsApiOutput> {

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

  /**
   * The scope must be able to supply both types; the IInterOp lookup runs before the Json one,
   * matching the constructor's argument order.
   */
  @Override public UnityCoreRateUsApiOutput createInstance(Scope scope) {
    scope = getTargetScope(scope);
    com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp factoryIInterOps = scope.getInstance(com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp.class);
    kotlinx.serialization.json.Json factoryJson = scope.getInstance(kotlinx.serialization.json.Json.class);
    return new UnityCoreRateUsApiOutput(factoryIInterOps, factoryJson);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
