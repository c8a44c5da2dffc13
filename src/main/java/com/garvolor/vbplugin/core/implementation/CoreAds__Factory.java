/*
 * Builds a CoreAds for Toothpick by pairing the ads API output binding with the plugin's ad
 * manager, both taken from the scope passed in. The scope is not redirected, each call makes a
 * fresh CoreAds, and the factory declares no singleton, releasable or scope annotation.
 */
package com.garvolor.vbplugin.core.implementation;

import toothpick.Factory;
import toothpick.Scope;

public final class CoreAds__Factory implements Factory<CoreAds> {
  @Override public CoreAds createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    com.garvolor.vbplugin.core.apis.ICoreAdsApiOutput iCoreAdsApiOutput = parentScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreAdsApiOutput.class);
    // The same IAdManager binding also feeds CoreGame and Core.
    com.garvolor.vbplugin.domain.manager.IAdManager iAdManager = parentScope.getInstance(com.garvolor.vbplugin.domain.manager.IAdManager.class);
    return new com.garvolor.vbplugin.core.implementation.CoreAds(iCoreAdsApiOutput, iAdManager);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
