/*
 * Builds an AppStateRepository for Toothpick from three dependencies in the requesting scope: an
 * app state service, a CoreApi activity lifecycle service and a coroutine scope provider.
 */
package com.garvolor.core_ui.repository;

import com.garvolor.core.api.CoreApi;
import com.garvolor.core.state.IAppStateService;

import toothpick.Factory;
import toothpick.Scope;

public final class AppStateRepository__Factory implements Factory<AppStateRepository> {
  @Override
  public AppStateRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Each getInstance call may itself construct further objects, so resolving these three can
    // start a chain of factory calls.
    IAppStateService param1 = targetScope.getInstance(IAppStateService.class);
    CoreApi.IActivityLifecycleService param2 = targetScope.getInstance(CoreApi.IActivityLifecycleService.class);
    CoreApi.ICoroutineScopeProvider param3 = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
    return new AppStateRepository(param1, param2, param3);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Like every flag in this class, this returns false, so nothing marks the repository as a
   * singleton.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
