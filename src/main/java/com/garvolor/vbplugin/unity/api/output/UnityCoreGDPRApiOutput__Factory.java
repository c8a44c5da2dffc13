/*
 * Produces UnityCoreGDPRApiOutput for Toothpick injection via its no-argument constructor, with no
 * scope, singleton or releasable annotations reported and the incoming scope kept.
 */
package com.garvolor.vbplugin.unity.api.output;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Automatically generated factory.
 *
 * Generates an Instance of UnityCoreGDPRApiOutput.
 */
public final class UnityCoreGDPRApiOutput__Factory implements Factory<UnityCoreGDPRApiOutput> {

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * Both singleton queries answer false, and createInstance builds a new object on every call.
   */
  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public UnityCoreGDPRApiOutput createInstance(Scope scope) {
    return new UnityCoreGDPRApiOutput();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
