/*
 * Creates InterOpGetAppInfoHandler for Toothpick with the coroutine scope provider, ICoreAppApi,
 * Json codec and IPluginMutex resolved from the given scope; it has the same dependency list, in
 * the same order, as the premium and device handlers.
 */
package com.garvolor.vbplugin.unity.interop.app;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.core.apis.ICoreAppApi;
import com.garvolor.vbplugin.unity.IPluginMutex;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpGetAppInfoHandler__Factory implements Factory<InterOpGetAppInfoHandler> {
  /**
   * Returns a new handler on every call, and an exception from any getInstance propagates before
   * the constructor runs.
   */
  public InterOpGetAppInfoHandler createInstance(Scope scope) {
    InterOpGetAppInfoHandler interOpGetAppInfoHandler = null;
    Scope targetScope = getTargetScope(scope);
  
    {
      CoreApi.ICoroutineScopeProvider iCoroutineScopeProvider = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
      ICoreAppApi iCoreAppApi = targetScope.getInstance(ICoreAppApi.class);
      Json json = targetScope.getInstance(Json.class);
      IPluginMutex iPluginMutex = targetScope.getInstance(IPluginMutex.class);
      interOpGetAppInfoHandler =  new InterOpGetAppInfoHandler(iCoroutineScopeProvider, iCoreAppApi, json, iPluginMutex);
    }
    return interOpGetAppInfoHandler;
  }

  /**
   * The target scope is the argument itself.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag is false, so the handler is unscoped, is not released with a scope and is not a
   * singleton.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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
}
