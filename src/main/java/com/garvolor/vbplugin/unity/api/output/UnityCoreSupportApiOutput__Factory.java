/*
 * Supplies UnityCoreSupportApiOutput instances to Toothpick by calling its no-argument
 * constructor; all annotation queries return false.
 */
package com.garvolor.vbplugin.unity.api.output;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Automatically generated factory.
 *
 * Generates an Instance of UnityCoreSupportApiOutput.
 */
public final class UnityCoreSupportApiOutput__Factory implements Factory<UnityCoreSupportApiOutput> {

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
   * No dependencies are read from the scope, so each call yields a new object.
   */
  @Override public UnityCoreSupportApiOutput createInstance(Scope scope) {
    return new UnityCoreSupportApiOutput();
  }

  /**
   * Returning the given scope unchanged means the instance belongs to whichever scope requested it
   * rather than being moved to another one.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
