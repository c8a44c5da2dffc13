/*
 * Builds a DelayedInterstitialIntent for the Toothpick container from five collaborators found in
 * the given scope: the dispatcher, coroutine-scope and date-time providers, the core ads API and a
 * TimerBuilder. createInstance first settles the target scope, then resolves each dependency, then
 * calls the constructor. All annotation flags report false, so the container treats the result as
 * unscoped and not shared.
 */
package com.garvolor.vbplugin.domain.interactor;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.core.apis.ICoreAdsApi;
import com.garvolor.vbplugin.domain.TimerBuilder;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class DelayedInterstitialIntent__Factory implements Factory<DelayedInterstitialIntent> {
  @Override public DelayedInterstitialIntent createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Dependencies are resolved in constructor-argument order; if any type has no binding, the
    // lookup fails and no instance is built.
    CoreApi.IDispatcherProvider iDispatcherProvider = targetScope.getInstance(CoreApi.IDispatcherProvider.class);
    CoreApi.ICoroutineScopeProvider iGlobalCoroutineScopeProvider = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
    CoreApi.IDateTimeProvider iDateTimeProvider = targetScope.getInstance(CoreApi.IDateTimeProvider.class);
    ICoreAdsApi iCoreAdsApi = targetScope.getInstance(ICoreAdsApi.class);
    TimerBuilder iTimerBuilder = targetScope.getInstance(TimerBuilder.class);
    return new DelayedInterstitialIntent(iDispatcherProvider, iGlobalCoroutineScopeProvider, iDateTimeProvider, iCoreAdsApi, iTimerBuilder);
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

  /**
   * Returns the caller's scope unchanged, so every lookup above runs against that scope and
   * whatever it can reach.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
