/*
 * Toothpick factory that builds a SafeApiCall from a dispatcher provider and an OkHttpClient, both
 * taken from the requesting scope in constructor order. No annotation flag is set, so each
 * resolution creates a new SafeApiCall, while the OkHttpClient it receives is whatever instance
 * that scope supplies.
 */
package com.garvolor.core.utils;

import com.garvolor.core.api.CoreApi;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class SafeApiCall__Factory implements Factory<SafeApiCall> {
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
  public SafeApiCall createInstance(Scope scope) {
    // getTargetScope returns the same scope, so both lookups use the caller's scope and its
    // parents.
    Scope targetScope = getTargetScope(scope);
    CoreApi.IDispatcherProvider iDispatcherProvider = (CoreApi.IDispatcherProvider) targetScope.getInstance(CoreApi.IDispatcherProvider.class);
    OkHttpClient okHttpClient = (OkHttpClient) targetScope.getInstance(OkHttpClient.class);
    return new SafeApiCall(iDispatcherProvider,okHttpClient);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
