/*
 * Creates InterOpExternal for Toothpick by resolving the IInterOp binding and the five external
 * opener objects (app review, app store, EULA, privacy policy, web view) from the caller's scope.
 * Those five openers are built through their own factories, each of which resolves Json, a
 * coroutine scope provider, the core external API and the plugin mutex. The call chain therefore
 * reaches those bindings too. getTargetScope keeps the caller's scope, and all hooks return false,
 * so the result is not cached as a singleton.
 */
package com.garvolor.vbplugin.unity.interop.external;

public final class InterOpExternal__Factory implements toothpick.Factory<com.garvolor.vbplugin.unity.interop.external.InterOpExternal> {

  @Override public com.garvolor.vbplugin.unity.interop.external.InterOpExternal createInstance(toothpick.Scope scope) {
    toothpick.Scope targetScope = getTargetScope(scope);
    // IInterOp is looked up by its API interface rather than a concrete class, so whatever the
    // scope binds to that interface is what InterOpExternal receives.
    Object param1 = targetScope.getInstance(com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp.class);
    Object param2 = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenAppReview.class);
    Object param3 = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenAppStore.class);
    Object param4 = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenEULA.class);
    Object param5 = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenPrivacyPolicy.class);
    Object param6 = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.external.InterOpExternalOpenWebView.class);
    // The six casts track the constructor's parameter order; adding or reordering an opener means
    // changing both the lookups above and this argument list together.
    return new com.garvolor.vbplugin.unity.interop.external.InterOpExternal(
        (com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp) param1,
        (InterOpExternalOpenAppReview) param2,
        (InterOpExternalOpenAppStore) param3,
        (InterOpExternalOpenEULA) param4,
        (InterOpExternalOpenPrivacyPolicy) param5,
        (InterOpExternalOpenWebView) param6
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

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
