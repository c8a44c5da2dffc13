/*
 * Assembles InterOpRateUs for Toothpick from the interop bridge and both rate-us handlers, which
 * Toothpick builds through their own factories unless the scope binds them otherwise.
 */
package com.garvolor.vbplugin.unity.interop.rateus;

import toothpick.Factory;
import toothpick.Scope;

// Factory: com/garvolor/vbplugin/unity/interop/rateus/InterOpRateUs
public final class InterOpRateUs__Factory implements Factory<InterOpRateUs> {
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public InterOpRateUs createInstance(Scope scope) {
    // The trigger-spot handler goes before the can-show-popup handler in the constructor call.
    // Both handlers need the rate-us API and plugin mutex from this scope, so a missing binding
    // for either breaks creation of InterOpRateUs.
    Scope targetScope = getTargetScope(scope);
    com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp interOp = targetScope.getInstance(com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp.class);
    com.garvolor.vbplugin.unity.interop.rateus.InterOpRateUsTriggerSpotHandler onTriggerSpotHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.rateus.InterOpRateUsTriggerSpotHandler.class);
    com.garvolor.vbplugin.unity.interop.rateus.InterOpRateUsCanShowPopupHandler onCanShowPopupHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.rateus.InterOpRateUsCanShowPopupHandler.class);
    return new InterOpRateUs(interOp, onTriggerSpotHandler, onCanShowPopupHandler);
  }
}
