/*
 * Constructs a NativeRewardedVideoInteractor from the core ads API and the saved-state data source
 * held in the given scope. Unlike the interstitial interactor it takes no delayed-intent provider,
 * so both dependencies are resolved as soon as the interactor is created.
 */
package com.garvolor.vbplugin.domain.interactor;

import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource;
import com.garvolor.vbplugin.core.apis.ICoreAdsApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class NativeRewardedVideoInteractor__Factory implements Factory<NativeRewardedVideoInteractor> {
  @Override public NativeRewardedVideoInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ICoreAdsApi iCoreAdsApi = targetScope.getInstance(ICoreAdsApi.class);
    ICoreSavedStateDataSource iSavedStateDataSource = targetScope.getInstance(ICoreSavedStateDataSource.class);
    // Arguments go in the same order they were resolved; a missing binding for either stops
    // creation before the constructor runs.
    return new NativeRewardedVideoInteractor(iCoreAdsApi, iSavedStateDataSource);
  }

  /**
   * All flags false: no caching, no scope binding, no release handling.
   */
  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
