/*
 * Lets Toothpick construct MainActivityStateService from six collaborators resolved in the
 * requesting scope: application, state machine, dispatcher provider, main activity class provider,
 * WorkaroundActivityResumeState and the activity lifecycle service. They are passed to the
 * constructor in its parameter order. Nothing marks the result as a singleton, so every request
 * builds a fresh one.
 */
package com.garvolor.core_ui.state;

import toothpick.Factory;
import toothpick.Scope;

public final class MainActivityStateService__Factory implements Factory<MainActivityStateService> {
  @Override
  @SuppressWarnings("unchecked")
  public MainActivityStateService createInstance(Scope scope) {
    // Because the target scope is the caller's scope, overrides bound in a child scope take effect
    // here.
    Scope parentScope = getTargetScope(scope);
    android.app.Application application = parentScope.getInstance(android.app.Application.class);
    com.garvolor.core.state.StateImpl stateMachine = parentScope.getInstance(com.garvolor.core.state.StateImpl.class);
    com.garvolor.core.api.CoreApi.IDispatcherProvider dispatcherProvider = parentScope.getInstance(com.garvolor.core.api.CoreApi.IDispatcherProvider.class);
    com.garvolor.core_ui.api.CoreUiApi.IMainActivityClassProvider mainActivityClassProvider = parentScope.getInstance(com.garvolor.core_ui.api.CoreUiApi.IMainActivityClassProvider.class);
    // This key is a concrete class, not an interface. Without an explicit binding, Toothpick can
    // fall back on WorkaroundActivityResumeState__Factory, which needs the Application from the
    // same scope.
    com.garvolor.core_ui.state.WorkaroundActivityResumeState workaroundActivityResumeState = parentScope.getInstance(com.garvolor.core_ui.state.WorkaroundActivityResumeState.class);
    com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService activityLifecycleRegister = parentScope.getInstance(com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService.class);
    // All lookups finish before construction, so an unresolved dependency throws and no partly
    // built service exists.
    MainActivityStateService target = new MainActivityStateService(application, stateMachine, dispatcherProvider, mainActivityClassProvider, workaroundActivityResumeState, activityLifecycleRegister);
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
