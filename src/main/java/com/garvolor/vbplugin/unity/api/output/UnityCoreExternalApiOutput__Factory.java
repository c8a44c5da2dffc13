/*
 * Gives Toothpick a way to build UnityCoreExternalApiOutput: a no-argument constructor, false for
 * every annotation query and the caller's own scope as target.
 */
package com.garvolor.vbplugin.unity.api.output;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Automatically generated factory.
 *
 * Generates an Instance of UnityCoreExternalApiOutput.
 */
public final class UnityCoreExternalApiOutput__Factory implements Factory<UnityCoreExternalApiOutput> {

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  /**
   * False here, together with getTargetScope returning its argument, means the class is not tied
   * to any particular scope.
   */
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

  @Override public UnityCoreExternalApiOutput createInstance(Scope scope) {
    return new UnityCoreExternalApiOutput();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
