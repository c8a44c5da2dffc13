/*
 * Toothpick factory for SafeDbCall, which takes no dependencies: createInstance never reads the
 * scope and calls the no-argument constructor. All annotation flags are false, so each resolution
 * yields a new instance.
 */
package com.garvolor.core.utils;

import toothpick.Factory;
import toothpick.Scope;

public final class SafeDbCall__Factory implements Factory<SafeDbCall> {
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  public SafeDbCall createInstance(Scope scope) {
    return new SafeDbCall();
  }

  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
