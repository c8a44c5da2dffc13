/*
 * Toothpick factory for StateAwareInteractorFactory: createInstance fetches a parcelize repository
 * and a dispatcher provider from the requesting scope and passes them to the constructor in that
 * order. Every annotation flag is false, so no instance is cached and each resolution builds a new
 * one.
 */
package com.garvolor.core.data.state_aware;

import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

public final class StateAwareInteractorFactory__Factory implements Factory<StateAwareInteractorFactory> {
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
  public StateAwareInteractorFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CoreApi.ICoreParcelizeRepository iCoreParcelizeRepository = (CoreApi.ICoreParcelizeRepository) targetScope.getInstance(CoreApi.ICoreParcelizeRepository.class);
    CoreApi.IDispatcherProvider iDispatcherProvider = (CoreApi.IDispatcherProvider) targetScope.getInstance(CoreApi.IDispatcherProvider.class);
    return new StateAwareInteractorFactory(iCoreParcelizeRepository,iDispatcherProvider);
  }

  /**
   * Returning the incoming scope means dependencies are looked up where the request was made, so
   * both must be bound there or in a parent scope.
   */
  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
