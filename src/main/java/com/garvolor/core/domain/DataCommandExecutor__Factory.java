/*
 * Toothpick factory that builds a DataCommandExecutor from a timer scheduler and a network
 * manager, both resolved from the scope passed to createInstance. Every has-annotation method
 * returns false, so nothing is cached and every resolution constructs a new executor.
 */
package com.garvolor.core.domain;

import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

public final class DataCommandExecutor__Factory implements Factory<DataCommandExecutor> {
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
  @SuppressWarnings("unchecked")
  public DataCommandExecutor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Lookups run in constructor order, and both interfaces need bindings visible from the
    // requesting scope or its parents.
    CoreApi.ITimerScheduler iTimerScheduler = (CoreApi.ITimerScheduler) targetScope.getInstance(CoreApi.ITimerScheduler.class);
    CoreApi.INetworkManager iNetworkManager = (CoreApi.INetworkManager) targetScope.getInstance(CoreApi.INetworkManager.class);
    return new DataCommandExecutor(iTimerScheduler,iNetworkManager);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
