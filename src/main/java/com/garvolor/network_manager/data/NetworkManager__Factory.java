/*
 * Builds a NetworkManager for Toothpick from the Android Context and the core app-state repository
 * found in the given scope. The scope is used unchanged, each call creates a new instance, and
 * every annotation flag is false, so the factory reports no singleton, releasable or scope
 * annotation.
 */
package com.garvolor.network_manager.data;

import toothpick.Factory;
import toothpick.Scope;

public final class NetworkManager__Factory implements Factory<NetworkManager> {
  @Override public NetworkManager createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    android.content.Context context = parentScope.getInstance(android.content.Context.class);
    com.garvolor.core.api.CoreApi.IAppStateRepository iAppStateRepository = parentScope.getInstance(com.garvolor.core.api.CoreApi.IAppStateRepository.class);
    return new NetworkManager(context, iAppStateRepository);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
