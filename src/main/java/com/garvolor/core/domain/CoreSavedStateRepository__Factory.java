/*
 * Toothpick factory that builds a CoreSavedStateRepository around the ICoreSavedStateDataSource
 * bound in the requesting scope. With all annotation flags false, each resolution produces a fresh
 * repository holding whatever data source the scope returns at that moment.
 */
package com.garvolor.core.domain;

import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource;

import toothpick.Factory;
import toothpick.Scope;

public final class CoreSavedStateRepository__Factory implements Factory<CoreSavedStateRepository> {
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
  public CoreSavedStateRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The data source must be bound in this scope or an ancestor, since getTargetScope hands back
    // the caller's scope unchanged.
    ICoreSavedStateDataSource iCoreSavedStateDataSource = (ICoreSavedStateDataSource) targetScope.getInstance(ICoreSavedStateDataSource.class);
    return new CoreSavedStateRepository(iCoreSavedStateDataSource);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
