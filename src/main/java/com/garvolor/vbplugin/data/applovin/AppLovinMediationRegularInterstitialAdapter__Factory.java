/*
 * Builds an AppLovinMediationRegularInterstitialAdapter for the Toothpick injector from the
 * activity lifecycle service and the client parameters bound in the requesting scope. Unlike the
 * banner adapter's factory, it looks up no Context, and only these two values reach the
 * constructor, in this order.
 */
package com.garvolor.vbplugin.data.applovin;

import com.garvolor.core_ui.api.CoreUiApi;
import com.garvolor.vbplugin.api.PluginLiteDomainApi;

import toothpick.Factory;
import toothpick.Scope;

public final class AppLovinMediationRegularInterstitialAdapter__Factory implements Factory<AppLovinMediationRegularInterstitialAdapter> {
  @Override
  public AppLovinMediationRegularInterstitialAdapter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CoreUiApi.IActivityLifecycleService parameter1 = targetScope.getInstance(CoreUiApi.IActivityLifecycleService.class);
    PluginLiteDomainApi.IClientParams parameter2 = targetScope.getInstance(PluginLiteDomainApi.IClientParams.class);
    return new AppLovinMediationRegularInterstitialAdapter(parameter1, parameter2);
  }

  /**
   * The caller's scope is used as it is, and with every flag below false the injector caches
   * nothing, so each request builds a new adapter.
   */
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
