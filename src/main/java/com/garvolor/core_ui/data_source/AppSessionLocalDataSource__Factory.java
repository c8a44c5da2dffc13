/*
 * Assembles AppSessionLocalDataSource for Toothpick from three scope bindings: a
 * shared-preferences provider, a dispatcher provider and a Moshi instance. They are passed to the
 * constructor in that order.
 */
package com.garvolor.core_ui.data_source;

import com.squareup.moshi.Moshi;
import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppSessionLocalDataSource__Factory implements Factory<AppSessionLocalDataSource> {
  @Override
  public AppSessionLocalDataSource createInstance(Scope scope) {
    // The target scope is fetched once and reused for all three lookups, so every dependency comes
    // from the same scope chain.
    Scope targetScope = getTargetScope(scope);
    CoreApi.ISharedPrefsServiceProvider iSharedPrefsServiceProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ISharedPrefsServiceProvider.class);
    CoreApi.IDispatcherProvider iDispatcherProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.IDispatcherProvider.class);
    // All three lookups run before the constructor, so a missing binding for any of them stops
    // creation with nothing built.
    Moshi moshi = targetScope.getInstance(com.squareup.moshi.Moshi.class);
    return new AppSessionLocalDataSource(iSharedPrefsServiceProvider, iDispatcherProvider, moshi);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
