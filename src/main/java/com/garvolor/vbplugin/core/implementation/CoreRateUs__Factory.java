/*
 * Builds a CoreRateUs for Toothpick from one binding, the rate-us API output, fetched from the
 * scope it receives. That scope is not redirected, and each call constructs a new CoreRateUs.
 * Every annotation flag returns false, so no scope or singleton is claimed.
 */
package com.garvolor.vbplugin.core.implementation;

import toothpick.Factory;
import toothpick.Scope;

public final class CoreRateUs__Factory implements Factory<CoreRateUs> {
  @Override public CoreRateUs createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    com.garvolor.vbplugin.core.apis.ICoreRateUsApiOutput iCoreRateUsApiOutput = parentScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreRateUsApiOutput.class);
    return new com.garvolor.vbplugin.core.implementation.CoreRateUs(iCoreRateUsApiOutput);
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
