/*
 * Supplies UnityCoreNotificationApiOutput to Toothpick via its no-argument constructor; the five
 * annotation queries answer false and the scope passed in is also the target.
 */
package com.garvolor.vbplugin.unity.api.output;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Automatically generated factory.
 *
 * Generates an Instance of UnityCoreNotificationApiOutput.
 */
public final class UnityCoreNotificationApiOutput__Factory implements Factory<UnityCoreNotificationApiOutput> {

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
   * With no dependencies to resolve, this never consults the scope and returns a distinct instance
   * each time it runs.
   */
  @Override public UnityCoreNotificationApiOutput createInstance(Scope scope) {
    return new UnityCoreNotificationApiOutput();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
