/*
 * Builds a CoreGDPR for Toothpick from one binding, the GDPR API output, read from the scope
 * passed in. The scope is not redirected, and each call constructs a new instance. All five
 * annotation flags return false, so the factory claims no singleton, releasable or scope
 * annotation.
 */
package com.garvolor.vbplugin.core.implementation;

import toothpick.Factory;
import toothpick.Scope;

public final class CoreGDPR__Factory implements Factory<CoreGDPR> {
  @Override public CoreGDPR createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    com.garvolor.vbplugin.core.apis.ICoreGDPRApiOutput iCoreGDPRApiOutput = parentScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreGDPRApiOutput.class);
    return new com.garvolor.vbplugin.core.implementation.CoreGDPR(iCoreGDPRApiOutput);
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
