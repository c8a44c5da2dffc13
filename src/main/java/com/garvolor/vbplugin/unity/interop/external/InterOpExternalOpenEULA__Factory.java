/*
 * Creates InterOpExternalOpenEULA objects for Toothpick. createInstance pulls four dependencies
 * from the caller's scope: a kotlinx Json instance, a coroutine scope provider, the core external
 * API and the plugin mutex. It then calls the constructor with them in the same order.
 * getTargetScope does not change the scope. Each hook returns false, so Toothpick creates a new
 * instance on every request rather than reusing one.
 */
package com.garvolor.vbplugin.unity.interop.external;

public final class InterOpExternalOpenEULA__Factory implements toothpick.Factory<com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenEULA> {

  @Override
  public com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenEULA createInstance(
      toothpick.Scope scope) {
    toothpick.Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(kotlinx.serialization.json.Json.class);
    Object param2 = targetScope.getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    Object param3 = targetScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreExternalApi.class);
    Object param4 = targetScope.getInstance(com.garvolor.vbplugin.unity.IPluginMutex.class);
    // The cast types and their order must track the constructor signature; a mismatch surfaces as
    // ClassCastException at this point rather than at compile time.
    return new com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenEULA(
        (kotlinx.serialization.json.Json) param1,
        (com.garvolor.core.api.CoreApi.ICoroutineScopeProvider) param2,
        (com.garvolor.vbplugin.core.apis.ICoreExternalApi) param3,
        (com.garvolor.vbplugin.unity.IPluginMutex) param4
    );
  }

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

  /**
   * False here, as in the other four hooks, means no provider-level singleton or release behaviour
   * applies.
   */
  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
