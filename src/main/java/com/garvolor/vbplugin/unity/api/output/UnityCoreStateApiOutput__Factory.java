/*
 * Creates UnityCoreStateApiOutput for Toothpick with its no-argument constructor; no scope,
 * singleton or releasable annotation is reported, and the caller's scope is the target.
 */
package com.garvolor.vbplugin.unity.api.output;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Automatically generated factory.
 *
 * Generates an Instance of UnityCoreStateApiOutput.
 */
public final class UnityCoreStateApiOutput__Factory implements Factory<UnityCoreStateApiOutput> {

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
   * Nothing is resolved from the scope here, so a new object is returned on each call whichever
   * scope is passed.
   */
  @Override public UnityCoreStateApiOutput createInstance(Scope scope) {
    return new UnityCoreStateApiOutput();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
