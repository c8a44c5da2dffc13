/*
 * Builds a StorageDataSource for the Toothpick injector from a Context and a dispatcher provider
 * taken from the requesting scope, in the constructor's parameter order.
 */
package com.garvolor.vbplugin.data;

import android.content.Context;

import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

public final class StorageDataSource__Factory implements Factory<StorageDataSource> {
  @Override
  public StorageDataSource createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context parameter1 = targetScope.getInstance(Context.class);
    CoreApi.IDispatcherProvider parameter2 = targetScope.getInstance(CoreApi.IDispatcherProvider.class);
    return new StorageDataSource(parameter1, parameter2);
  }

  /**
   * Returns the scope unchanged, so createInstance resolves its dependencies exactly where the
   * request was made.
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

  /**
   * Like the other flags, this one is false, so the injector neither caches nor releases the
   * instance, and every request makes a new one.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
