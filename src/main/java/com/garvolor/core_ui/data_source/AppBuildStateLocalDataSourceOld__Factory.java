/*
 * Builds AppBuildStateLocalDataSourceOld for Toothpick from a shared-preferences service provider
 * found in the requesting scope, with no scope or singleton flags set.
 */
package com.garvolor.core_ui.data_source;

import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppBuildStateLocalDataSourceOld__Factory implements Factory<AppBuildStateLocalDataSourceOld> {
  @Override
  public AppBuildStateLocalDataSourceOld createInstance(Scope scope) {
    // This class is built from the shared-preferences provider, whereas
    // AppBuildStateLocalDataSource in this package is built from IStorageDependency. If the
    // provider has no binding, the lookup throws.
    CoreApi.ISharedPrefsServiceProvider iSharedPrefsServiceProvider = getTargetScope(scope).getInstance(com.garvolor.core.api.CoreApi.ISharedPrefsServiceProvider.class);
    return new AppBuildStateLocalDataSourceOld(iSharedPrefsServiceProvider);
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
