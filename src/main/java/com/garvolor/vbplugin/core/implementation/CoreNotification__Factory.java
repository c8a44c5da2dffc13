/*
 * Builds a CoreNotification for Toothpick from a single binding, the notification API output,
 * taken from the scope passed in. The scope is used as is, and a new instance is made on every
 * call. The factory declares no singleton, releasable or scope annotation.
 */
package com.garvolor.vbplugin.core.implementation;

import toothpick.Factory;
import toothpick.Scope;

public final class CoreNotification__Factory implements Factory<CoreNotification> {
  @Override public CoreNotification createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    com.garvolor.vbplugin.core.apis.ICoreNotificationApiOutput iCoreNotificationApiOutput = parentScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreNotificationApiOutput.class);
    return new com.garvolor.vbplugin.core.implementation.CoreNotification(iCoreNotificationApiOutput);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
