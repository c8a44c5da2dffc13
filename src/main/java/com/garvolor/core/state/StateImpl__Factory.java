/*
 * Toothpick factory for StateImpl, which takes no injected dependencies. createInstance ignores
 * the scope and calls the no-argument constructor, and with every annotation flag false each
 * request gets a new StateImpl.
 */
package com.garvolor.core.state;

import toothpick.Factory;
import toothpick.Scope;

public final class StateImpl__Factory implements Factory<StateImpl> {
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
  public StateImpl createInstance(Scope scope) {
    return new StateImpl();
  }

  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
