/*
 * Builds a DeviceRepository for Toothpick from four dependencies in the requesting scope: a
 * dispatcher provider, a device service, a storage dependency and a coroutine scope provider.
 */
package com.garvolor.core_ui.repository;

import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

public final class DeviceRepository__Factory implements Factory<DeviceRepository> {
  @Override
  public DeviceRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // All four keys are nested CoreApi interfaces, so each one needs a binding in this scope or a
    // parent before this method can return.
    CoreApi.IDispatcherProvider param1 = targetScope.getInstance(CoreApi.IDispatcherProvider.class);
    CoreApi.IDeviceService param2 = targetScope.getInstance(CoreApi.IDeviceService.class);
    CoreApi.IStorageDependency param3 = targetScope.getInstance(CoreApi.IStorageDependency.class);
    CoreApi.ICoroutineScopeProvider param4 = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
    return new DeviceRepository(param1, param2, param3, param4);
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
   * The flags all return false, so the factory leaves caching and scope placement to the bindings
   * that request it.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
