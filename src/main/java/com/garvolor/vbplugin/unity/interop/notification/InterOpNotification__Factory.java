/*
 * Wires InterOpNotification for Toothpick from the interop bridge and two notification handlers,
 * the remote-receive handler and the register-for-remote handler. Toothpick builds each handler
 * through its own factory unless the scope binds it otherwise, and with every flag here false
 * InterOpNotification itself is unscoped too.
 */
package com.garvolor.vbplugin.unity.interop.notification;

import toothpick.Factory;
import toothpick.Scope;

// Factory: com/garvolor/vbplugin/unity/interop/notification/InterOpNotification
public final class InterOpNotification__Factory implements Factory<InterOpNotification> {
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public InterOpNotification createInstance(Scope scope) {
    // The receive handler is resolved and passed before the register handler; resolving either
    // fails if the scope cannot supply Json, the notification API, the coroutine scope provider or
    // the plugin mutex.
    Scope targetScope = getTargetScope(scope);
    com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp interOp = targetScope.getInstance(com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp.class);
    com.garvolor.vbplugin.unity.interop.notification.InterOpNotificationDidReceiveRemoteHandler onDidReceiveRemoteHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.notification.InterOpNotificationDidReceiveRemoteHandler.class);
    com.garvolor.vbplugin.unity.interop.notification.InterOpNotificationDidRegisterForRemoteHandler onDidRegisterForRemoteHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.notification.InterOpNotificationDidRegisterForRemoteHandler.class);
    return new InterOpNotification(interOp, onDidReceiveRemoteHandler, onDidRegisterForRemoteHandler);
  }
}
