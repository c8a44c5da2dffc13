/*
 * Toothpick factory for AssemblyActivityProvider: createInstance uses the no-argument constructor
 * without touching the scope. Every annotation flag is false, so each resolution through this
 * factory creates a new provider, and any state it holds is not shared between injection sites.
 */
package com.garvolor.core_ui.base.controller;

import toothpick.Factory;
import toothpick.Scope;

public final class AssemblyActivityProvider__Factory implements Factory<AssemblyActivityProvider> {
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
  public AssemblyActivityProvider createInstance(Scope scope) {
    return new AssemblyActivityProvider();
  }

  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
