/*
 * Constructs a NativeInterstitialInteractor from the core ads API, the saved-state data source and
 * a Provider of DelayedInterstitialIntent. The first two are resolved at once, while the provider
 * defers building any delayed intent until the interactor asks for one. The false flags mean this
 * factory caches nothing between calls.
 */
package com.garvolor.vbplugin.domain.interactor;

import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource;
import com.garvolor.vbplugin.core.apis.ICoreAdsApi;

import javax.inject.Provider;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class NativeInterstitialInteractor__Factory implements Factory<NativeInterstitialInteractor> {
  @Override public NativeInterstitialInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ICoreAdsApi iCoreAdsApi = targetScope.getInstance(ICoreAdsApi.class);
    ICoreSavedStateDataSource iSavedStateDataSource = targetScope.getInstance(ICoreSavedStateDataSource.class);
    // Only a Provider is fetched here, so no DelayedInterstitialIntent exists yet; the interactor
    // obtains instances later through get(), and because that type's factory is unscoped, separate
    // calls can produce separate objects.
    Provider<DelayedInterstitialIntent> iDelayedInterstitialIntentProvider = targetScope.getProvider(DelayedInterstitialIntent.class);
    return new NativeInterstitialInteractor(iCoreAdsApi, iSavedStateDataSource, iDelayedInterstitialIntentProvider);
  }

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
