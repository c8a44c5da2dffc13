/*
 * Constructs RewardedVideoManager from the global coroutine-scope provider, the device service,
 * the AppLovin mediation rewarded-video adapter, client params and a TimerBuilder. createInstance
 * resolves each one from the given scope in constructor order and then calls the constructor. With
 * every annotation flag false, the container treats the manager as unscoped and does not cache it.
 */
package com.garvolor.vbplugin.domain.manager;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.api.PluginLiteDomainApi;
import com.garvolor.vbplugin.data.applovin.AppLovinMediationRegularRewardedVideoAdapter;
import com.garvolor.vbplugin.domain.TimerBuilder;
import com.garvolor.vbplugin.domain.data.IDeviceService;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class RewardedVideoManager__Factory implements Factory<RewardedVideoManager> {
  @Override public RewardedVideoManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CoreApi.ICoroutineScopeProvider iGlobalCoroutineScopeProvider = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
    IDeviceService iDeviceService = targetScope.getInstance(IDeviceService.class);
    // Requested by concrete class; without an explicit binding the container falls back on that
    // class's own factory.
    AppLovinMediationRegularRewardedVideoAdapter iAppLovinMediationRegularRewardedVideoAdapter = targetScope.getInstance(AppLovinMediationRegularRewardedVideoAdapter.class);
    PluginLiteDomainApi.IClientParams iClientParams = targetScope.getInstance(PluginLiteDomainApi.IClientParams.class);
    // Uses the same TimerBuilder key as the banner and interstitial factories.
    TimerBuilder iTimerBuilder = targetScope.getInstance(TimerBuilder.class);
    return new RewardedVideoManager(iGlobalCoroutineScopeProvider, iDeviceService, iAppLovinMediationRegularRewardedVideoAdapter, iClientParams, iTimerBuilder);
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
   * Returns the scope as given, so lookups start there.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
