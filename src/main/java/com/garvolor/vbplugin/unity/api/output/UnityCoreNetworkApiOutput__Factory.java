/*
 * Creates UnityCoreNetworkApiOutput on Toothpick's request through its no-argument constructor,
 * reporting false for all annotation queries and leaving the scope unchanged.
 */
package com.garvolor.vbplugin.unity.api.output;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Automatically generated factory.
 *
 * Generates an Instance of UnityCoreNetworkApiOutput.
 */
public final class UnityCoreNetworkApiOutput__Factory implements Factory<UnityCoreNetworkApiOutput> {

  /**
   * Both releasable queries answer false, so no releasable marking is declared for this class or
   * for a provider of it.
   */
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

  @Override public UnityCoreNetworkApiOutput createInstance(Scope scope) {
    return new UnityCoreNetworkApiOutput();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
