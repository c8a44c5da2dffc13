/*
 * Creates NetworkManager from an Android Context, the ads client data source, the storage data
 * source, client params and the device service, all resolved from the given scope. The lookups run
 * in constructor-argument order, and the constructor is called only after all five have resolved.
 */
package com.garvolor.vbplugin.domain.manager;

import android.content.Context;

import com.garvolor.vbplugin.api.PluginLiteDomainApi;
import com.garvolor.vbplugin.domain.data.IAdsClientDataSource;
import com.garvolor.vbplugin.domain.data.IDeviceService;
import com.garvolor.vbplugin.domain.data.IStorageDataSource;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class NetworkManager__Factory implements Factory<NetworkManager> {
  @Override public NetworkManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    // The ads client data source is requested by interface, so the concrete class depends on the
    // scope's bindings.
    IAdsClientDataSource iAdsClientDataSource = targetScope.getInstance(IAdsClientDataSource.class);
    IStorageDataSource iStorageDataSource = targetScope.getInstance(IStorageDataSource.class);
    PluginLiteDomainApi.IClientParams iClientParams = targetScope.getInstance(PluginLiteDomainApi.IClientParams.class);
    IDeviceService iDeviceService = targetScope.getInstance(IDeviceService.class);
    return new NetworkManager(context, iAdsClientDataSource, iStorageDataSource, iClientParams, iDeviceService);
  }

  /**
   * All five flags false, so the container keeps no NetworkManager instance between requests.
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

  /**
   * Dependencies come from the scope passed in, unchanged.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
