/*
 * Creates a SharedPrefsServiceProvider for Toothpick from a Context and an IDispatcherProvider,
 * both resolved in the requesting scope and passed in that order.
 */
package com.garvolor.core_ui.utils;

import toothpick.Factory;
import toothpick.Scope;

public final class SharedPrefsServiceProvider__Factory implements Factory<SharedPrefsServiceProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public SharedPrefsServiceProvider createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // This asks for android.content.Context, not Application as the other factories here do.
    // Toothpick matches keys by class, so the scope chain must bind Context itself.
    android.content.Context context = parentScope.getInstance(android.content.Context.class);
    com.garvolor.core.api.CoreApi.IDispatcherProvider dispatcherProvider = parentScope.getInstance(com.garvolor.core.api.CoreApi.IDispatcherProvider.class);
    SharedPrefsServiceProvider target = new SharedPrefsServiceProvider(context, dispatcherProvider);
    // No annotation flag is true, so each request yields a new provider.
    return target;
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
  public boolean hasProvidesReleasableAnnotation() {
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
}
