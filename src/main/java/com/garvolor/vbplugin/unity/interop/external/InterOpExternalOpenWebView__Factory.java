/*
 * Creates InterOpExternalOpenWebView objects for Toothpick. It resolves a kotlinx Json instance, a
 * coroutine scope provider, the core external API and the plugin mutex from the caller's scope, in
 * constructor order. It then builds the object from them. getTargetScope leaves the scope as
 * given, and every annotation hook reports false, so Toothpick treats each created instance as
 * unscoped and non-singleton.
 */
package com.garvolor.vbplugin.unity.interop.external;

public final class InterOpExternalOpenWebView__Factory implements toothpick.Factory<com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenWebView> {

  @Override public com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenWebView createInstance(toothpick.Scope scope) {
    toothpick.Scope targetScope = getTargetScope(scope);
    // Resolution stops at the first dependency Toothpick cannot find, and the constructor below is
    // not reached.
    Object param1 = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    Object param2 = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    Object param3 = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreExternalApi.class);
    Object param4 = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    return new com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenWebView(
        (kotlinx.serialization.json.Json) param1,
        (com.garvolor.core.api.CoreApi.ICoroutineScopeProvider) param2,
        (com.garvolor.vbplugin.core.apis.ICoreExternalApi) param3,
        (com.garvolor.vbplugin.unity.IPluginMutex) param4
    );
  }

  /**
   * Returning the incoming scope means this factory has no scope of its own to redirect to.
   */
  @Override public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
