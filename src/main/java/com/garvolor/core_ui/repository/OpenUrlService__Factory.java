/*
 * Builds an OpenUrlService for Toothpick, and its only input is the CoreUiApi activity lifecycle
 * service from the requesting scope.
 */
package com.garvolor.core_ui.repository;

import com.garvolor.core_ui.api.CoreUiApi;

import toothpick.Factory;
import toothpick.Scope;

public final class OpenUrlService__Factory implements Factory<OpenUrlService> {
  @Override
  public OpenUrlService createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This uses the CoreUiApi key, not the CoreApi one, so a binding for the CoreUiApi interface
    // must be visible from this scope.
    CoreUiApi.IActivityLifecycleService param1 = targetScope.getInstance(CoreUiApi.IActivityLifecycleService.class);
    return new OpenUrlService(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No singleton flag is set, so the service is not marked for reuse.
   */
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
