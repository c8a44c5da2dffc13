/*
 * Creates AppBuildStateLocalDataSource for Toothpick, passing it the IStorageDependency resolved
 * from the scope the request came from.
 */
package com.garvolor.core_ui.data_source;

import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppBuildStateLocalDataSource__Factory implements Factory<AppBuildStateLocalDataSource> {
  @Override
  public AppBuildStateLocalDataSource createInstance(Scope scope) {
    // Because getTargetScope returns its argument, the storage dependency can be bound in the
    // current scope or inherited from a parent. If neither has it, resolution fails before the
    // constructor runs.
    CoreApi.IStorageDependency iStorageDependency = getTargetScope(scope).getInstance(com.garvolor.core.api.CoreApi.IStorageDependency.class);
    return new AppBuildStateLocalDataSource(iStorageDependency);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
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
}
