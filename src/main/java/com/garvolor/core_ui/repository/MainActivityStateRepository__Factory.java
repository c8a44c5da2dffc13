/*
 * Builds a MainActivityStateRepository for Toothpick, passing it the IMainActivityStateService
 * resolved from the requesting scope.
 */
package com.garvolor.core_ui.repository;

import com.garvolor.core.state.IMainActivityStateService;

import toothpick.Factory;
import toothpick.Scope;

public final class MainActivityStateRepository__Factory implements Factory<MainActivityStateRepository> {
  @Override
  public MainActivityStateRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The service is looked up by its interface class in the scope returned by getTargetScope,
    // which is the caller's scope.
    IMainActivityStateService param1 = targetScope.getInstance(IMainActivityStateService.class);
    return new MainActivityStateRepository(param1);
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

  /**
   * Both releasable flags are false, so nothing here is marked for release by Toothpick.
   */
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
