/*
 * Toothpick factory that builds a MigrationInteractor from the IAppBuildStateLocalDataSourceOld
 * and IStorageDependency bindings of the requesting scope, passing them to the constructor in that
 * order. Every annotation flag is false, so each resolution creates a separate interactor.
 */
package com.garvolor.core.domain;

import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

public final class MigrationInteractor__Factory implements Factory<MigrationInteractor> {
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
  public MigrationInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CoreApi.IAppBuildStateLocalDataSourceOld iAppBuildStateLocalDataSourceOld = (CoreApi.IAppBuildStateLocalDataSourceOld) targetScope.getInstance(CoreApi.IAppBuildStateLocalDataSourceOld.class);
    CoreApi.IStorageDependency iStorageDependency = (CoreApi.IStorageDependency) targetScope.getInstance(CoreApi.IStorageDependency.class);
    return new MigrationInteractor(iAppBuildStateLocalDataSourceOld,iStorageDependency);
  }

  /**
   * The scope is returned unchanged, so the two dependencies are resolved from the caller's scope
   * chain rather than from some other fixed scope.
   */
  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
