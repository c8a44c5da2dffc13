/*
 * Builds a CoreGame for Toothpick from the game API output and the plugin's ad manager, both taken
 * from the given scope. The scope is used unchanged, every call creates a new CoreGame, and no
 * singleton, releasable or scope annotation is reported.
 */
package com.garvolor.vbplugin.core.implementation;

import toothpick.Factory;
import toothpick.Scope;

public final class CoreGame__Factory implements Factory<CoreGame> {
  @Override public CoreGame createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    com.garvolor.vbplugin.core.apis.ICoreGameApiOutput iCoreGameApiOutput = parentScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreGameApiOutput.class);
    // CoreGame shares this IAdManager binding with CoreAds and Core.
    com.garvolor.vbplugin.domain.manager.IAdManager iAdManager = parentScope.getInstance(com.garvolor.vbplugin.domain.manager.IAdManager.class);
    return new com.garvolor.vbplugin.core.implementation.CoreGame(iCoreGameApiOutput, iAdManager);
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
