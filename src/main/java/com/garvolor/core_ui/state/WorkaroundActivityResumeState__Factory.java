/*
 * Constructs WorkaroundActivityResumeState for Toothpick from the Application found in the
 * requesting scope. No other dependency is needed, and the result is not flagged as a singleton.
 */
package com.garvolor.core_ui.state;

import toothpick.Factory;
import toothpick.Scope;

public final class WorkaroundActivityResumeState__Factory implements Factory<WorkaroundActivityResumeState> {
  @Override
  @SuppressWarnings("unchecked")
  public WorkaroundActivityResumeState createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    android.app.Application application = parentScope.getInstance(android.app.Application.class);
    // Returns a new object on every call. MainActivityStateService__Factory, for example, receives
    // its own copy each time it is invoked.
    WorkaroundActivityResumeState target = new WorkaroundActivityResumeState(application);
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
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
