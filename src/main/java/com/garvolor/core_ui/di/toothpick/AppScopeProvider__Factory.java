/*
 * Builds an AppScopeProvider for Toothpick by taking a DispatcherProvider from the requesting
 * scope and passing it to the constructor.
 */
package com.garvolor.core_ui.di.toothpick;

import com.garvolor.core_ui.DispatcherProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class AppScopeProvider__Factory implements Factory<AppScopeProvider> {
  @Override
  public AppScopeProvider createInstance(Scope scope) {
    // Resolving through getTargetScope keeps the dependency lookup in the same scope the request
    // came from.
    Scope targetScope = getTargetScope(scope);
    DispatcherProvider param1 = targetScope.getInstance(DispatcherProvider.class);
    return new AppScopeProvider(param1);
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
   * All five annotation flags in this factory return false, so it asks Toothpick for no singleton,
   * releasable or scope handling.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
