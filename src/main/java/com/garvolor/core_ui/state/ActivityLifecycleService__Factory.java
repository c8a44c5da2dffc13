/*
 * Lets Toothpick build ActivityLifecycleService by calling its no-argument constructor, so nothing
 * is resolved from the scope it receives.
 */
package com.garvolor.core_ui.state;

import toothpick.Factory;
import toothpick.Scope;

public final class ActivityLifecycleService__Factory implements Factory<ActivityLifecycleService> {
  @Override
  @SuppressWarnings("unchecked")
  public ActivityLifecycleService createInstance(Scope scope) {
    // Each call returns a new object, and the factory keeps no reference to it.
    ActivityLifecycleService target = new ActivityLifecycleService();
    return target;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // All five annotation flags are false, so Toothpick keeps no singleton and ties the result to
    // no named scope.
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
