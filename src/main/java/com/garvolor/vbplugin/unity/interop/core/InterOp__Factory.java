/*
 * Creates an InterOp object for Toothpick by resolving the single IVbPluginUnityDelegate binding
 * from the caller's scope. The five annotation hooks all answer false, so the result is not cached
 * as a scoped singleton.
 */
package com.garvolor.vbplugin.unity.interop.core;

public final class InterOp__Factory implements toothpick.Factory<com.garvolor.vbplugin.unity.interop.core.InterOp> {

  @Override public com.garvolor.vbplugin.unity.interop.core.InterOp createInstance(toothpick.Scope scope) {
    toothpick.Scope targetScope = getTargetScope(scope);
    // The delegate must already be bound in this scope or one Toothpick can reach from it;
    // otherwise resolution throws before the constructor runs.
    Object param1 = targetScope.getInstance(com.garvolor.vbplugin.unity.api.IVbPluginUnityDelegate.class);
    return new com.garvolor.vbplugin.unity.interop.core.InterOp(
        (com.garvolor.vbplugin.unity.api.IVbPluginUnityDelegate) param1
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
