/*
 * Supplies TouchScreenInteractor to Toothpick by calling its no-argument constructor. The scope
 * argument is never read.
 */
package com.garvolor.core_ui.utils;

import toothpick.Factory;
import toothpick.Scope;

public final class TouchScreenInteractor__Factory implements Factory<TouchScreenInteractor> {
  @Override
  @SuppressWarnings("unchecked")
  public TouchScreenInteractor createInstance(Scope scope) {
    // A fresh instance per call, since the factory holds no state.
    TouchScreenInteractor target = new TouchScreenInteractor();
    return target;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
    // With no scope annotation, Toothpick may create this object in whichever scope asks for it.
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
