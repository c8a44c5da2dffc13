/*
 * Builds an AppSessionRepository for Toothpick from two scope lookups, a session local data source
 * and a date-time provider.
 */
package com.garvolor.core_ui.repository;

import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

public final class AppSessionRepository__Factory implements Factory<AppSessionRepository> {
  @Override
  public AppSessionRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The dependencies are fetched one after another, and the argument order in the constructor
    // call below must match the constructor's parameter list.
    CoreApi.IAppSessionLocalDataSource param1 = targetScope.getInstance(CoreApi.IAppSessionLocalDataSource.class);
    CoreApi.IDateTimeProvider param2 = targetScope.getInstance(CoreApi.IDateTimeProvider.class);
    return new AppSessionRepository(param1, param2);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With no singleton flag, the factory does not ask for one repository to be shared across
   * requests.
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
