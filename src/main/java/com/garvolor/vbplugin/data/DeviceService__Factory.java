/*
 * Builds a DeviceService for the Toothpick injector from the Application and the Context bound in
 * the requesting scope, and passes them to the constructor in that order.
 */
package com.garvolor.vbplugin.data;

import android.app.Application;
import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DeviceService__Factory implements Factory<DeviceService> {
  @Override
  public DeviceService createInstance(Scope scope) {
    // getTargetScope hands back the same scope, so both lookups use the caller's bindings.
    Scope targetScope = getTargetScope(scope);
    Application parameter1 = targetScope.getInstance(Application.class);
    Context parameter2 = targetScope.getInstance(Context.class);
    return new DeviceService(parameter1, parameter2);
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

  /**
   * This flag and all the others are false, so the injector is not told to cache or release the
   * result, and each request constructs a fresh DeviceService.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
