/*
 * Creates AppManager from client params, the storage data source, the device service and the ad
 * manager. The ad manager is resolved through the IAdManager interface, so building an AppManager
 * also resolves whatever that interface is bound to, together with that object's own dependencies.
 */
package com.garvolor.vbplugin.domain.manager;

import com.garvolor.vbplugin.api.PluginLiteDomainApi;
import com.garvolor.vbplugin.domain.data.IDeviceService;
import com.garvolor.vbplugin.domain.data.IStorageDataSource;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class AppManager__Factory implements Factory<AppManager> {
  @Override public AppManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PluginLiteDomainApi.IClientParams iClientParams = targetScope.getInstance(PluginLiteDomainApi.IClientParams.class);
    IStorageDataSource iStorageDataSource = targetScope.getInstance(IStorageDataSource.class);
    IDeviceService iDeviceService = targetScope.getInstance(IDeviceService.class);
    // Resolved eagerly before the constructor runs; a missing IAdManager binding stops AppManager
    // creation altogether.
    IAdManager adManager = targetScope.getInstance(IAdManager.class);
    return new AppManager(iClientParams, iStorageDataSource, iDeviceService, adManager);
  }

  /**
   * All flags false: nothing is cached or released by the container for this type.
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
