/*
 * Supplies TimerBuilder instances to the Toothpick injector. TimerBuilder takes no constructor
 * arguments, so createInstance ignores the scope and constructs a new object on each call.
 */
package com.garvolor.vbplugin.domain;

import toothpick.Factory;
import toothpick.Scope;

public final class TimerBuilder__Factory implements Factory<TimerBuilder> {
  @Override
  public TimerBuilder createInstance(Scope scope) {
    return new TimerBuilder();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * This flag is false like the rest, so no instance is cached or bound to a scope.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
