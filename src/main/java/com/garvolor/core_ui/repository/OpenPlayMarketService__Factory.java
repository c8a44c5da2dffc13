/*
 * Builds an OpenPlayMarketService for Toothpick from an activity lifecycle service, a build config
 * and a device service, all taken from the requesting scope.
 */
package com.garvolor.core_ui.repository;

import com.garvolor.core.api.CoreApi;
import com.garvolor.core_ui.api.CoreUiApi;

import toothpick.Factory;
import toothpick.Scope;

public final class OpenPlayMarketService__Factory implements Factory<OpenPlayMarketService> {
  @Override
  public OpenPlayMarketService createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This key is CoreUiApi.IActivityLifecycleService, which is a different class from the
    // CoreApi.IActivityLifecycleService that AppStateRepository__Factory requests, so each one
    // needs its own binding.
    CoreUiApi.IActivityLifecycleService param1 = targetScope.getInstance(CoreUiApi.IActivityLifecycleService.class);
    CoreApi.IBuildConfig param2 = targetScope.getInstance(CoreApi.IBuildConfig.class);
    CoreApi.IDeviceService param3 = targetScope.getInstance(CoreApi.IDeviceService.class);
    return new OpenPlayMarketService(param1, param2, param3);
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  /**
   * No scope annotation is reported, so the service follows the scope that requested it.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
