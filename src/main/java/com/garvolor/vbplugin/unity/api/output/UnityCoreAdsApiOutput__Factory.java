/*
 * Builds UnityCoreAdsApiOutput for Toothpick with its no-argument constructor; all five annotation
 * queries return false, so the factory reports no scope, singleton or releasable marking.
 */
package com.garvolor.vbplugin.unity.api.output;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Automatically generated factory.
 *
 * Generates an Instance of UnityCoreAdsApiOutput.
 */
public final class UnityCoreAdsApiOutput__Factory implements Factory<UnityCoreAdsApiOutput> {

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
   * Each call returns a new object; the passed scope is not read because nothing needs resolving.
   */
  @Override public UnityCoreAdsApiOutput createInstance(Scope scope) {
    return new UnityCoreAdsApiOutput();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
