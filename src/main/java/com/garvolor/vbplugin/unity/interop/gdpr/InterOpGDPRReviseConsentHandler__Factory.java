/*
 * Gives Toothpick a way to build InterOpGDPRReviseConsentHandler: it looks up the JSON codec, the
 * core GDPR API, the coroutine scope provider and the plugin mutex in the calling scope and passes
 * them to the constructor in that order. The dependency set matches the consent-required handler's
 * exactly. Since neither scope nor singleton is flagged, repeated requests produce separate
 * handler instances instead of one shared object.
 */
package com.garvolor.vbplugin.unity.interop.gdpr;

import com.garvolor.core.api.CoreApi;
import com.garvolor.vbplugin.core.apis.ICoreGDPRApi;
import com.garvolor.vbplugin.unity.IPluginMutex;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"CloneDoesntCallSuperClone", "CloneDoesntDeclareCloneNotSupportedException"})
public final class InterOpGDPRReviseConsentHandler__Factory implements Factory<InterOpGDPRReviseConsentHandler> {
  @Override
  public InterOpGDPRReviseConsentHandler createInstance(Scope scope) {
    // No scope annotation applies, so resolution starts in the caller's scope.
    Scope targetScope = getTargetScope(scope);
    Json json = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    ICoreGDPRApi coreApi = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreGDPRApi.class);
    CoreApi.ICoroutineScopeProvider coroutineScopeProvider = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    IPluginMutex pluginMutex = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    // Same argument order as the consent-required handler: json, coreApi, coroutineScopeProvider,
    // pluginMutex.
    return new InterOpGDPRReviseConsentHandler(json, coreApi, coroutineScopeProvider, pluginMutex);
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
