/*
 * Produces AppStatisticsLocalDataSource for Toothpick, wiring in the shared-preferences service
 * provider resolved from the requesting scope.
 */
package com.garvolor.core_ui.data_source;

import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppStatisticsLocalDataSource__Factory implements Factory<AppStatisticsLocalDataSource> {
  @Override
  public AppStatisticsLocalDataSource createInstance(Scope scope) {
    // Resolution walks from this scope up through its parents. When no provider is bound anywhere,
    // Toothpick throws and no data source is created.
    CoreApi.ISharedPrefsServiceProvider iSharedPrefsServiceProvider = getTargetScope(scope).getInstance(com.garvolor.core.api.CoreApi.ISharedPrefsServiceProvider.class);
    return new AppStatisticsLocalDataSource(iSharedPrefsServiceProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  // With every flag false, the scope keeps no instance, so each lookup builds a new one.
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
