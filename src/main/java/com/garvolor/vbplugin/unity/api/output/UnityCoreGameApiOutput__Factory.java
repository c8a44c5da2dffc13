/*
 * Builds UnityCoreGameApiOutput for Toothpick using only its no-argument constructor; every
 * annotation query returns false and the target scope is the caller's.
 */
package com.garvolor.vbplugin.unity.api.output;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Automatically generated factory.
 *
 * Generates an Instance of UnityCoreGameApiOutput.
 */
public final class UnityCoreGameApiOutput__Factory implements Factory<UnityCoreGameApiOutput> {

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
   * The scope argument goes unused because the constructor needs nothing from it, so each call
   * simply returns a new object.
   */
  @Override public UnityCoreGameApiOutput createInstance(Scope scope) {
    return new UnityCoreGameApiOutput();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
