/*
 * Supplies InterOpGameReportResumeHandler to Toothpick, resolving a JSON codec, coroutine scope
 * provider, core game API and plugin mutex from the calling scope. Unlike the complete and pause
 * factories, it fetches the scope provider before the game API, because this constructor takes
 * them in that order. All flags are false, so each request yields a fresh, uncached handler.
 */
package com.garvolor.vbplugin.unity.interop.game;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.core.apis.ICoreGameApi;
import com.garvolor.vbplugin.unity.IPluginMutex;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"CloneDoesntCallSuperClone", "CloneDoesntDeclareCloneNotSupportedException"})
public final class InterOpGameReportResumeHandler__Factory implements Factory<InterOpGameReportResumeHandler> {
  @Override
  public InterOpGameReportResumeHandler createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Json json = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    // The scope provider is resolved second here to line up with the constructor's second
    // parameter; the game API follows.
    CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    ICoreGameApi coreApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreGameApi.class);
    IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    // Swapping coroutineScopeProvider and coreApi here would not compile, since their types
    // differ.
    return new InterOpGameReportResumeHandler(json, coroutineScopeProvider, coreApi, pluginMutex);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
