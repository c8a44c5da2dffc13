package com.garvolor.vbplugin.unity.interop.notification;

import toothpick.Factory;
import toothpick.Scope;

// Factory: com/garvolor/vbplugin/unity/interop/notification/InterOpNotificationDidRegisterForRemoteHandler
public final class InterOpNotificationDidRegisterForRemoteHandler__Factory implements Factory<InterOpNotificationDidRegisterForRemoteHandler> {
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * Every lookup builds a new handler because none is cached.
   */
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
   * Only Json is needed; this handler is given no coroutine scope provider, API or plugin mutex,
   * unlike the remote-receive handler.
   */
  @Override
  public InterOpNotificationDidRegisterForRemoteHandler createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    kotlinx.serialization.json.Json json = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    return new InterOpNotificationDidRegisterForRemoteHandler(json);
  }
}
