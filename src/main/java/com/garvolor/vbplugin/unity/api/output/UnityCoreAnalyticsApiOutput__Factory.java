/*
 * Lets Toothpick create UnityCoreAnalyticsApiOutput objects through a plain no-argument
 * constructor, reporting no scope, singleton or releasable annotations and keeping whatever scope
 * it is handed.
 */
package com.garvolor.vbplugin.unity.api.output;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Automatically generated factory.
 *
 * Generates an Instance of UnityCoreAnalyticsApiOutput.
 */
public final class UnityCoreAnalyticsApiOutput__Factory implements Factory<UnityCoreAnalyticsApiOutput> {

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

  @Override public UnityCoreAnalyticsApiOutput createInstance(Scope scope) {
    return new UnityCoreAnalyticsApiOutput();
  }

  /**
   * Returning the argument unchanged means instances are created in the scope that requested them
   * rather than in another one.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
