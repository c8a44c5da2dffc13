/*
 * Produces InterOpGetDeviceGdidHandler for Toothpick, fetching the coroutine scope provider,
 * ICoreAppApi, Json and IPluginMutex from the scope it receives and passing them in that order.
 */
package com.garvolor.vbplugin.unity.interop.app;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.core.apis.ICoreAppApi;
import com.garvolor.vbplugin.unity.IPluginMutex;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpGetDeviceGdidHandler__Factory implements Factory<InterOpGetDeviceGdidHandler> {
  /**
   * Nothing is stored between calls, so two requests yield two separate handlers, and any
   * exception from a lookup leaves createInstance before construction.
   */
  public InterOpGetDeviceGdidHandler createInstance(Scope scope) {
    InterOpGetDeviceGdidHandler interOpGetDeviceGdidHandler = null;
    Scope targetScope = getTargetScope(scope);
  
    {
      CoreApi.ICoroutineScopeProvider iCoroutineScopeProvider = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
      ICoreAppApi iCoreAppApi = targetScope.getInstance(ICoreAppApi.class);
      Json json = targetScope.getInstance(Json.class);
      IPluginMutex iPluginMutex = targetScope.getInstance(IPluginMutex.class);
      interOpGetDeviceGdidHandler =  new InterOpGetDeviceGdidHandler(iCoroutineScopeProvider, iCoreAppApi, json, iPluginMutex);
    }
    return interOpGetDeviceGdidHandler;
  }

  /**
   * Resolution uses the caller's scope unchanged.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every annotation query answers false, which leaves the handler unscoped.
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
