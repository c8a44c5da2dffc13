/*
 * Assembles InterOpSupport from an IInterOp and the two help-center handlers, each obtained from
 * the given Toothpick scope. Resolving the handlers through the scope may in turn construct them,
 * which needs their own dependencies to be resolvable there as well.
 */
package com.garvolor.vbplugin.unity.interop.support;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpSupport__Factory implements Factory<com.garvolor.vbplugin.unity.interop.support.InterOpSupport> {
  @Override
  @SuppressWarnings("unchecked")
  public com.garvolor.vbplugin.unity.interop.support.InterOpSupport createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // IInterOp is resolved first and passed as the first constructor argument, ahead of both
    // handlers.
    com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp iInterOp = targetScope.getInstance(com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp.class);
    com.garvolor.vbplugin.unity.interop.support.InterOpSupportShowHelpCenterHandler interOpSupportShowHelpCenterHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.support.InterOpSupportShowHelpCenterHandler.class);
    com.garvolor.vbplugin.unity.interop.support.InterOpSupportIsHelpCenterAvailableHandler interOpSupportIsHelpCenterAvailableHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.support.InterOpSupportIsHelpCenterAvailableHandler.class);
    // The show handler goes before the availability handler, matching the parameter order
    // InterOpSupport's constructor expects.
    return new com.garvolor.vbplugin.unity.interop.support.InterOpSupport(iInterOp, interOpSupportShowHelpCenterHandler, interOpSupportIsHelpCenterAvailableHandler);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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

  /**
   * Like the other annotation queries, this returns false, so InterOpSupport gets no singleton
   * treatment from this factory.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
