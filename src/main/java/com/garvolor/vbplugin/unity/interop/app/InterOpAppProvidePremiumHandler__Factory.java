/*
 * Supplies InterOpAppProvidePremiumHandler to Toothpick, resolving the coroutine scope provider,
 * ICoreAppApi, Json and IPluginMutex from the requesting scope.
 */
package com.garvolor.vbplugin.unity.interop.app;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.core.apis.ICoreAppApi;
import com.garvolor.vbplugin.unity.IPluginMutex;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAppProvidePremiumHandler__Factory implements Factory<InterOpAppProvidePremiumHandler> {
  public InterOpAppProvidePremiumHandler createInstance(Scope scope) {
    InterOpAppProvidePremiumHandler interOpAppProvidePremiumHandler = null;
    Scope targetScope = getTargetScope(scope);
  
    {
      // As in the app-info and device handlers, the coroutine scope provider comes first here, so
      // both the lookups and the constructor arguments start with it instead of with Json.
      CoreApi.ICoroutineScopeProvider iCoroutineScopeProvider = targetScope.getInstance(CoreApi.ICoroutineScopeProvider.class);
      ICoreAppApi iCoreAppApi = targetScope.getInstance(ICoreAppApi.class);
      Json json = targetScope.getInstance(Json.class);
      IPluginMutex iPluginMutex = targetScope.getInstance(IPluginMutex.class);
      interOpAppProvidePremiumHandler =  new InterOpAppProvidePremiumHandler(iCoroutineScopeProvider, iCoreAppApi, json, iPluginMutex);
    }
    return interOpAppProvidePremiumHandler;
  }

  /**
   * Lookups stay in the scope that was passed in.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every scoping flag returns false, so Toothpick keeps no instance and calls createInstance
   * again whenever the handler is injected.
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
