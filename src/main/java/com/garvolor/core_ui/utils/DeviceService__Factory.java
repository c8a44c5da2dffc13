/*
 * Assembles a DeviceService for Toothpick from four values resolved in the requesting scope: the
 * Application, the IBuildConfig and IDateTimeProvider bindings, and the activity lifecycle
 * service. They are fetched in constructor order and passed straight through. The factory reports
 * no annotations, so the service is not held as a singleton.
 */
package com.garvolor.core_ui.utils;

import toothpick.Factory;
import toothpick.Scope;

public final class DeviceService__Factory implements Factory<DeviceService> {
  @Override
  @SuppressWarnings("unchecked")
  public DeviceService createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    android.app.Application application = parentScope.getInstance(android.app.Application.class);
    // IBuildConfig and IDateTimeProvider are interfaces, so the scope chain needs explicit
    // bindings for them. A missing one throws before construction.
    com.garvolor.core.api.CoreApi.IBuildConfig buildConfig = parentScope.getInstance(com.garvolor.core.api.CoreApi.IBuildConfig.class);
    com.garvolor.core.api.CoreApi.IDateTimeProvider dateTimeProvider = parentScope.getInstance(com.garvolor.core.api.CoreApi.IDateTimeProvider.class);
    com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService activityLifecycleRegister = parentScope.getInstance(com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService.class);
    // The arguments go to the constructor in the order it declares them, so a change to that
    // signature must be matched here.
    DeviceService target = new DeviceService(application, buildConfig, dateTimeProvider, activityLifecycleRegister);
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
