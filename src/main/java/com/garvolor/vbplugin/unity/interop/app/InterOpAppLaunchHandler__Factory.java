/*
 * Builds InterOpAppLaunchHandler for Toothpick from the scope it is given, passing the aggregate
 * ICoreApis, a dispatcher provider, the Json codec and the coroutine scope provider.
 */
package com.garvolor.vbplugin.unity.interop.app;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.core.ICoreApis;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAppLaunchHandler__Factory implements Factory<InterOpAppLaunchHandler> {
  public InterOpAppLaunchHandler createInstance(Scope scope) {
    InterOpAppLaunchHandler interOpAppLaunchHandler = null;
    Scope targetScope = getTargetScope(scope);
  
    {
      // Unlike the other handlers in this package set, this one receives no IPluginMutex and takes
      // the whole ICoreApis instead of a single core API.
      ICoreApis iCoreApis = targetScope.getInstance(ICoreApis.class);
      CoreApi.IDispatcherProvider iDispatcherProvider = targetScope.getInstance(CoreApi.IDispatcherProvider.class);
      Json json = targetScope.getInstance(Json.class);
      CoreApi.ICoroutineScopeProvider iCoroutineScopeProvider = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
      interOpAppLaunchHandler =  new InterOpAppLaunchHandler(iCoreApis, iDispatcherProvider, json, iCoroutineScopeProvider);
    }
    return interOpAppLaunchHandler;
  }

  /**
   * Uses the caller's scope unchanged as the lookup scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag is false, so each injection gets a newly constructed handler.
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
