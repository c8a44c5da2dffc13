/*
 * Creates UnityCoreAppApiOutput for Toothpick by calling its no-argument constructor; the
 * annotation queries all answer false and the target scope is the one passed in.
 */
package com.garvolor.vbplugin.unity.api.output;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Automatically generated factory.
 *
 * Generates an Instance of UnityCoreAppApiOutput.
 */
public final class UnityCoreAppApiOutput__Factory implements Factory<UnityCoreAppApiOutput> {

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
   * No dependencies are fetched, so this works in any scope and yields a new instance on each
   * call.
   */
  @Override public UnityCoreAppApiOutput createInstance(Scope scope) {
    return new UnityCoreAppApiOutput();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
