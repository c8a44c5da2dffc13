/*
 * Builds an AppStateService for Toothpick from three values taken out of the requesting scope: the
 * Application, the StateImpl state machine and the activity lifecycle service. They are passed to
 * the constructor in that order. No annotation flag is set, so each request creates a new service.
 */
package com.garvolor.core_ui.state;

import toothpick.Factory;
import toothpick.Scope;

public final class AppStateService__Factory implements Factory<AppStateService> {
  @Override
  @SuppressWarnings("unchecked")
  public AppStateService createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so the lookups below search the scope that
    // asked for the service and then its parents.
    Scope parentScope = getTargetScope(scope);
    android.app.Application application = parentScope.getInstance(android.app.Application.class);
    com.garvolor.core.state.StateImpl stateMachine = parentScope.getInstance(com.garvolor.core.state.StateImpl.class);
    // The lifecycle dependency is looked up by its interface, so some scope in the chain must bind
    // IActivityLifecycleService. A failed lookup throws before the constructor runs.
    com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService activityLifecycleRegister = parentScope.getInstance(com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService.class);
    AppStateService target = new AppStateService(application, stateMachine, activityLifecycleRegister);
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
