/*
 * Builds an AdsClientDataSource for the Toothpick injector from a dispatcher provider and a
 * Context looked up in the requesting scope. All five annotation flags return false, so no
 * singleton caching or release is asked for, and every createInstance call makes a new object.
 */
package com.garvolor.vbplugin.data;

import android.content.Context;

import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

public final class AdsClientDataSource__Factory implements Factory<AdsClientDataSource> {
  @Override
  public AdsClientDataSource createInstance(Scope scope) {
    // Lookups resolve against the scope passed in, because getTargetScope returns it unchanged.
    Scope targetScope = getTargetScope(scope);
    CoreApi.IDispatcherProvider parameter1 = targetScope.getInstance(CoreApi.IDispatcherProvider.class);
    Context parameter2 = targetScope.getInstance(Context.class);
    return new AdsClientDataSource(parameter1, parameter2);
  }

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
