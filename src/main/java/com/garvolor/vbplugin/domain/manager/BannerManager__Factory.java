/*
 * Builds BannerManager from the main-activity state repository, banner service, device service,
 * AppLovin mediation banner adapter, a TimerBuilder and client params. createInstance resolves all
 * six in the given scope and passes them to the constructor in the same order. The adapter and
 * TimerBuilder are requested by concrete class, while the services are requested by interface.
 */
package com.garvolor.vbplugin.domain.manager;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.api.PluginLiteDomainApi;
import com.garvolor.vbplugin.data.applovin.AppLovinMediationRegularBannerAdapter;
import com.garvolor.vbplugin.domain.TimerBuilder;
import com.garvolor.vbplugin.domain.data.IBannerService;
import com.garvolor.vbplugin.domain.data.IDeviceService;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class BannerManager__Factory implements Factory<BannerManager> {
  @Override public BannerManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CoreApi.IMainActivityStateRepository iMainActivityStateRepository = targetScope.getInstance(CoreApi.IMainActivityStateRepository.class);
    IBannerService iBannerService = targetScope.getInstance(IBannerService.class);
    IDeviceService iDeviceService = targetScope.getInstance(IDeviceService.class);
    // Requested by concrete class, so without an explicit binding the container builds it through
    // that class's own factory.
    AppLovinMediationRegularBannerAdapter iAppLovinMediationRegularBannerAdapter = targetScope.getInstance(AppLovinMediationRegularBannerAdapter.class);
    // The same TimerBuilder key is also resolved by the interstitial and rewarded-video factories;
    // whether they share one object depends on how the scope binds it.
    TimerBuilder iTimerBuilder = targetScope.getInstance(TimerBuilder.class);
    PluginLiteDomainApi.IClientParams iClientParams = targetScope.getInstance(PluginLiteDomainApi.IClientParams.class);
    return new BannerManager(iMainActivityStateRepository, iBannerService, iDeviceService, iAppLovinMediationRegularBannerAdapter, iTimerBuilder, iClientParams);
  }

  /**
   * Flags all false: BannerManager itself is neither cached nor scope-bound by this factory.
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
