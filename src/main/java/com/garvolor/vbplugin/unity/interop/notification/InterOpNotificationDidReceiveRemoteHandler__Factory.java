/*
 * Creates InterOpNotificationDidReceiveRemoteHandler for Toothpick, fetching Json, the coroutine
 * scope provider, the core notification API and the plugin mutex from the requesting scope. Unlike
 * the network handlers, the scope provider comes before the API in the constructor call, so any
 * edit must keep this order.
 */
package com.garvolor.vbplugin.unity.interop.notification;

import toothpick.Factory;
import toothpick.Scope;

// Factory: com/garvolor/vbplugin/unity/interop/notification/InterOpNotificationDidReceiveRemoteHandler
public final class InterOpNotificationDidReceiveRemoteHandler__Factory implements Factory<InterOpNotificationDidReceiveRemoteHandler> {
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * False for every flag lets Toothpick create a new handler on each request instead of caching
   * one in a scope.
   */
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
  public InterOpNotificationDidReceiveRemoteHandler createInstance(Scope scope) {
    // targetScope is the same object as scope, since getTargetScope returns its argument.
    Scope targetScope = getTargetScope(scope);
    kotlinx.serialization.json.Json json = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    com.garvolor.vbplugin.core.apis.ICoreNotificationApi coreNotificationApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreNotificationApi.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    return new InterOpNotificationDidReceiveRemoteHandler(json, coroutineScopeProvider, coreNotificationApi, pluginMutex);
  }
}
