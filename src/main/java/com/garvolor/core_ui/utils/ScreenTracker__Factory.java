/*
 * Builds a ScreenTracker for Toothpick from three CoreApi interfaces resolved in the requesting
 * scope: a saved state repository, a parcelize repository and a memory info provider. They are
 * passed to the constructor in that order. No annotation flag is set, so Toothpick does not cache
 * the tracker.
 */
package com.garvolor.core_ui.utils;

import toothpick.Factory;
import toothpick.Scope;

public final class ScreenTracker__Factory implements Factory<ScreenTracker> {
  @Override
  @SuppressWarnings("unchecked")
  public ScreenTracker createInstance(Scope scope) {
    // Since getTargetScope hands back its argument, these lookups start in whichever scope
    // requested the tracker and then move to its parents.
    Scope parentScope = getTargetScope(scope);
    com.garvolor.core.api.CoreApi.ICoreSavedStateRepository coreSavedStateRepository = parentScope.getInstance(com.garvolor.core.api.CoreApi.ICoreSavedStateRepository.class);
    com.garvolor.core.api.CoreApi.ICoreParcelizeRepository coreParcelizeRepository = parentScope.getInstance(com.garvolor.core.api.CoreApi.ICoreParcelizeRepository.class);
    com.garvolor.core.api.CoreApi.IMemoryInfoProvider memoryInfoProvider = parentScope.getInstance(com.garvolor.core.api.CoreApi.IMemoryInfoProvider.class);
    // Every lookup is an interface key, so the tracker can only be built where all three bindings
    // exist. Otherwise getInstance throws first.
    ScreenTracker target = new ScreenTracker(coreSavedStateRepository, coreParcelizeRepository, memoryInfoProvider);
    return target;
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
  public boolean hasProvidesReleasableAnnotation() {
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
}
