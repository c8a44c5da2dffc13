/*
 * Builds an AppLovinMediationRegularRewardedVideoAdapter for the Toothpick injector from the
 * requesting scope's activity lifecycle service and client parameters, and passes them to the
 * constructor in that order.
 */
package com.garvolor.vbplugin.data.applovin;

import com.garvolor.core_ui.api.CoreUiApi;
import com.garvolor.vbplugin.api.PluginLiteDomainApi;

import toothpick.Factory;
import toothpick.Scope;

public final class AppLovinMediationRegularRewardedVideoAdapter__Factory implements Factory<AppLovinMediationRegularRewardedVideoAdapter> {
  @Override
  public AppLovinMediationRegularRewardedVideoAdapter createInstance(Scope scope) {
    // getTargetScope returns its argument, so both lookups resolve in the scope the request came
    // from.
    Scope targetScope = getTargetScope(scope);
    CoreUiApi.IActivityLifecycleService parameter1 = targetScope.getInstance(CoreUiApi.IActivityLifecycleService.class);
    PluginLiteDomainApi.IClientParams parameter2 = targetScope.getInstance(PluginLiteDomainApi.IClientParams.class);
    return new AppLovinMediationRegularRewardedVideoAdapter(parameter1, parameter2);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * All five flags are false, so no singleton or scope binding is declared, and each
   * createInstance call returns a fresh adapter.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
