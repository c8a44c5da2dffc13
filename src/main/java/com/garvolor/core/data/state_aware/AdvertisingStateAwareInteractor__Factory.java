/*
 * Toothpick factory that builds an AdvertisingStateAwareInteractor from three dependencies
 * resolved in the requesting scope: an IStateAwareInteractor.IDependency, a parcelize repository
 * and a dispatcher provider. Every annotation flag returns false, so Toothpick treats the type as
 * unscoped and each resolution through this factory creates a new interactor.
 */
package com.garvolor.core.data.state_aware;

import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

public final class AdvertisingStateAwareInteractor__Factory implements Factory<AdvertisingStateAwareInteractor> {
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
  public AdvertisingStateAwareInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Each lookup needs a binding in the target scope or one of its parents, and the three results
    // go to the constructor in this order.
    IStateAwareInteractor.IDependency iDependency = (IStateAwareInteractor.IDependency) targetScope.getInstance(IStateAwareInteractor.IDependency.class);
    CoreApi.ICoreParcelizeRepository iCoreParcelizeRepository = (CoreApi.ICoreParcelizeRepository) targetScope.getInstance(CoreApi.ICoreParcelizeRepository.class);
    CoreApi.IDispatcherProvider iDispatcherProvider = (CoreApi.IDispatcherProvider) targetScope.getInstance(CoreApi.IDispatcherProvider.class);
    // The diamond leaves the type argument to inference, and the method returns the raw type,
    // which the unchecked suppression covers.
    return new AdvertisingStateAwareInteractor<>(iDependency,iCoreParcelizeRepository,iDispatcherProvider);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
