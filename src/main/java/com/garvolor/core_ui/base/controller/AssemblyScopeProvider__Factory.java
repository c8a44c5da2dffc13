/*
 * Toothpick factory that creates an AssemblyScopeProvider through its no-argument constructor,
 * while the scope argument is only echoed back by getTargetScope. With all annotation flags false,
 * separate requests receive separate providers.
 */
package com.garvolor.core_ui.base.controller;

import toothpick.Factory;
import toothpick.Scope;

public final class AssemblyScopeProvider__Factory implements Factory<AssemblyScopeProvider> {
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
  public AssemblyScopeProvider createInstance(Scope scope) {
    return new AssemblyScopeProvider();
  }

  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
