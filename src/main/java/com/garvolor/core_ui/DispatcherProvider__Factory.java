/*
 * Toothpick factory for DispatcherProvider, built with its no-argument constructor and no scope
 * lookups. Because every annotation flag is false, each request that resolves through this factory
 * gets its own DispatcherProvider instead of a shared one.
 */
package com.garvolor.core_ui;

import toothpick.Factory;
import toothpick.Scope;

public final class DispatcherProvider__Factory implements Factory<DispatcherProvider> {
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
  public DispatcherProvider createInstance(Scope scope) {
    return new DispatcherProvider();
  }

  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
