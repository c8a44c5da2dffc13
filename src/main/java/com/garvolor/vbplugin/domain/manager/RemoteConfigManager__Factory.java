/*
 * Builds RemoteConfigManager from the app-state repository, the core network manager and the
 * Firebase data source found in the given scope. Each dependency is requested by interface and
 * passed to the constructor in the order resolved.
 */
package com.garvolor.vbplugin.domain.manager;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.domain.data.IFirebaseDataSource;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class RemoteConfigManager__Factory implements Factory<RemoteConfigManager> {
  @Override public RemoteConfigManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CoreApi.IAppStateRepository iAppStateRepository = targetScope.getInstance(CoreApi.IAppStateRepository.class);
    // This is CoreApi.INetworkManager, a separate key from this package's NetworkManager class, so
    // their bindings are independent.
    CoreApi.INetworkManager iNetworkManager = targetScope.getInstance(CoreApi.INetworkManager.class);
    IFirebaseDataSource iFirebaseDataSource = targetScope.getInstance(IFirebaseDataSource.class);
    return new RemoteConfigManager(iAppStateRepository, iNetworkManager, iFirebaseDataSource);
  }

  /**
   * All flags false: no caching, scoping or release for this type.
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
