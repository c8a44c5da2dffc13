/*
 * Builds InterOpGDPR from the interop bridge plus the revise-consent and consent-required
 * handlers, all pulled from the requesting scope. Each handler comes from its own non-caching
 * factory, so every new InterOpGDPR gets its own handler objects. Every annotation flag is false,
 * leaving InterOpGDPR unscoped as well.
 */
package com.garvolor.vbplugin.unity.interop.gdpr;

import com.garvolor.vbplugin.unity.api.VbPluginUnityApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"CloneDoesntCallSuperClone", "CloneDoesntDeclareCloneNotSupportedException"})
public final class InterOpGDPR__Factory implements Factory<InterOpGDPR> {
  @Override
  public InterOpGDPR createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    VbPluginUnityApi.IInterOp interOp = targetScope.getInstance(com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp.class);
    // Revise-consent is fetched before consent-required to match the constructor, which takes them
    // in that order.
    InterOpGDPRReviseConsentHandler reviseConsentHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.gdpr.InterOpGDPRReviseConsentHandler.class);
    InterOpGDPRIsConsentRequiredHandler isConsentRequiredHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.gdpr.InterOpGDPRIsConsentRequiredHandler.class);
    return new InterOpGDPR(interOp, reviseConsentHandler, isConsentRequiredHandler);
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
