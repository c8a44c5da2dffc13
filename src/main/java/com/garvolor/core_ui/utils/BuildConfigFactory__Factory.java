/*
 * Provides BuildConfigFactory to Toothpick through its no-argument constructor and takes nothing
 * from the scope.
 */
package com.garvolor.core_ui.utils;

import toothpick.Factory;
import toothpick.Scope;

public final class BuildConfigFactory__Factory implements Factory<BuildConfigFactory> {
  @Override
  @SuppressWarnings("unchecked")
  public BuildConfigFactory createInstance(Scope scope) {
    // With no singleton or scope flag true below, each call yields a separate object.
    BuildConfigFactory target = new BuildConfigFactory();
    return target;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // createInstance never calls this method, because there are no dependencies to look up.
    return scope;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
