/*
 * Provides InterOpNotificationDidRegisterForRemoteHandler to Toothpick. Its createInstance mirrors
 * the remote-receive factory: it resolves four dependencies from the calling scope and passes them
 * to the constructor. The annotation flags mark the class as unscoped and neither singleton nor
 * releasable.
 */
package com.garvolor.vbplugin.unity.interop.notification;

import toothpick.Factory;
import toothpick.Scope;

// Factory: com/garvolor/vbplugin/unity/interop/notification/InterOpNotificationDidRegisterForRemoteHandler
public final class InterOpNotificationDidRegisterForRemoteHandler__Factory implements Factory<InterOpNotificationDidRegisterForRemoteHandler> {
  /**
   * Handing back the incoming scope means the handler is built in whatever scope requested it,
   * such as the one InterOpNotification__Factory resolves from.
   */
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

  /**
   * Same dependencies as the remote-receive handler: Json, coroutine scope provider, notification
   * API and plugin mutex.
   */
  @Override
  public InterOpNotificationDidRegisterForRemoteHandler createInstance(Scope scope) {
    // The coroutine scope provider must stay the second constructor argument and the notification
    // API the third; the order of the getInstance lines themselves does not affect the result.
    Scope targetScope = getTargetScope(scope);
    kotlinx.serialization.json.Json json = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    com.garvolor.core.api.CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    com.garvolor.vbplugin.core.apis.ICoreNotificationApi coreNotificationApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreNotificationApi.class);
    com.garvolor.vbplugin.unity.IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    return new InterOpNotificationDidRegisterForRemoteHandler(json, coroutineScopeProvider, coreNotificationApi, pluginMutex);
  }
}
