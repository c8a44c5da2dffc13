/*
 * Creates InterOpExternalOpenPrivacyPolicy objects for Toothpick. It resolves the same four
 * dependencies as the other external openers: a kotlinx Json instance, a coroutine scope provider,
 * the core external API and the plugin mutex. It passes them positionally to the constructor.
 * Lookups use the caller's scope unchanged because getTargetScope returns its argument. All five
 * hooks answer false, so nothing is cached, scoped or released.
 */
package com.garvolor.vbplugin.unity.interop.external;

public final class InterOpExternalOpenPrivacyPolicy__Factory implements toothpick.Factory<com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenPrivacyPolicy> {

  @Override
  public com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenPrivacyPolicy createInstance(
      toothpick.Scope scope) {
    toothpick.Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    Object param2 = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    Object param3 = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreExternalApi.class);
    Object param4 = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    // Each param is typed Object until cast here; the casts follow the constructor's parameter
    // order, so param1 must stay the Json instance and param4 the mutex.
    return new com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenPrivacyPolicy(
        (kotlinx.serialization.json.Json) param1,
        (com.garvolor.core.api.CoreApi.ICoroutineScopeProvider) param2,
        (com.garvolor.vbplugin.core.apis.ICoreExternalApi) param3,
        (com.garvolor.vbplugin.unity.IPluginMutex) param4
    );
  }

  /**
   * Identity scope: the scope passed to createInstance is the one searched for every dependency.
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
