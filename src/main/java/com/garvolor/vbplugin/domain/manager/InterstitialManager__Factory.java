/*
 * Constructs InterstitialManager from seven dependencies resolved in the given scope: the global
 * coroutine-scope provider, the AppLovin mediation interstitial adapter, client params, the
 * storage data source, a date-time provider, a TimerBuilder and the device service. createInstance
 * fetches them in constructor order and builds the manager in one step. Because all annotation
 * flags are false, the container does not keep the result, so any sharing must come from the
 * scope's bindings.
 */
package com.garvolor.vbplugin.domain.manager;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.api.PluginLiteDomainApi;
import com.garvolor.vbplugin.data.applovin.AppLovinMediationRegularInterstitialAdapter;
import com.garvolor.vbplugin.domain.TimerBuilder;
import com.garvolor.vbplugin.domain.data.IDeviceService;
import com.garvolor.vbplugin.domain.data.IStorageDataSource;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class InterstitialManager__Factory implements Factory<InterstitialManager> {
  @Override public InterstitialManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The coroutine-scope provider is bound under the general ICoroutineScopeProvider key; the
    // local name is the only thing marking it as the global one.
    CoreApi.ICoroutineScopeProvider iGlobalCoroutineScopeProvider = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
    // The adapter is requested by concrete class, so it is built through its own factory unless
    // the scope binds it explicitly.
    AppLovinMediationRegularInterstitialAdapter iAppLovinMediationRegularInterstitialAdapter = targetScope.getInstance(AppLovinMediationRegularInterstitialAdapter.class);
    PluginLiteDomainApi.IClientParams iClientParams = targetScope.getInstance(PluginLiteDomainApi.IClientParams.class);
    IStorageDataSource iStorageDataSource = targetScope.getInstance(IStorageDataSource.class);
    CoreApi.IDateTimeProvider iDateTimeProvider = targetScope.getInstance(CoreApi.IDateTimeProvider.class);
    TimerBuilder iTimerBuilder = targetScope.getInstance(TimerBuilder.class);
    IDeviceService iDeviceService = targetScope.getInstance(IDeviceService.class);
    return new InterstitialManager(iGlobalCoroutineScopeProvider, iAppLovinMediationRegularInterstitialAdapter, iClientParams, iStorageDataSource, iDateTimeProvider, iTimerBuilder, iDeviceService);
  }

  /**
   * All flags false: unscoped, not a singleton, not releasable.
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
