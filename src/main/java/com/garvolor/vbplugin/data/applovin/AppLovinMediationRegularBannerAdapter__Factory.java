/*
 * Builds an AppLovinMediationRegularBannerAdapter for the Toothpick injector from three values in
 * the requesting scope: a Context, an activity lifecycle service and the client parameters. They
 * are fetched and passed in the constructor's parameter order, so reordering or adding constructor
 * parameters needs matching lookups here. Because every annotation flag returns false, each
 * request creates a separate adapter instead of reusing a cached one.
 */
package com.garvolor.vbplugin.data.applovin;

import android.content.Context;

import com.garvolor.core_ui.api.CoreUiApi;
import com.garvolor.vbplugin.api.PluginLiteDomainApi;

import toothpick.Factory;
import toothpick.Scope;

public final class AppLovinMediationRegularBannerAdapter__Factory implements Factory<AppLovinMediationRegularBannerAdapter> {
  @Override
  public AppLovinMediationRegularBannerAdapter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context parameter1 = targetScope.getInstance(Context.class);
    CoreUiApi.IActivityLifecycleService parameter2 = targetScope.getInstance(CoreUiApi.IActivityLifecycleService.class);
    PluginLiteDomainApi.IClientParams parameter3 = targetScope.getInstance(PluginLiteDomainApi.IClientParams.class);
    return new AppLovinMediationRegularBannerAdapter(parameter1, parameter2, parameter3);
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
