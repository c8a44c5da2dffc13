/*
 * Builds an AppBuildStateRepository for Toothpick by resolving its single dependency, the nested
 * CoreApi.IAppBuildStateLocalDataSource interface, from the requesting scope.
 */
package com.garvolor.core_ui.repository;

import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

public final class AppBuildStateRepository__Factory implements Factory<AppBuildStateRepository> {
  @Override
  public AppBuildStateRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Because this key is an interface, it resolves only if a binding for it exists in this scope
    // or an ancestor.
    CoreApi.IAppBuildStateLocalDataSource param1 = targetScope.getInstance(CoreApi.IAppBuildStateLocalDataSource.class);
    return new AppBuildStateRepository(param1);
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  /**
   * No scope annotation is reported, so the repository is not pinned to a named scope.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
