/*
 * Builds a BannerService for the Toothpick injector from a Context and an activity lifecycle
 * service taken from the requesting scope, and passes them in constructor order.
 */
package com.garvolor.vbplugin.data.banner;

import android.content.Context;

import com.garvolor.core_ui.api.CoreUiApi;

import toothpick.Factory;
import toothpick.Scope;

public final class BannerService__Factory implements Factory<BannerService> {
  @Override
  public BannerService createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context parameter1 = targetScope.getInstance(Context.class);
    CoreUiApi.IActivityLifecycleService parameter2 = targetScope.getInstance(CoreUiApi.IActivityLifecycleService.class);
    return new BannerService(parameter1, parameter2);
  }

  /**
   * Returns the scope unchanged, and because every flag below is false, nothing is cached there
   * and each request yields a new BannerService.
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
