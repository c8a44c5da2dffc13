/*
 * Builds a CoreSupport for Toothpick from a single binding, the support API output, read from the
 * scope it is given. The scope is not redirected, and each call constructs a new instance. All
 * annotation flags return false, so the factory claims no singleton, releasable or scope
 * annotation.
 */
package com.garvolor.vbplugin.core.implementation;

import toothpick.Factory;
import toothpick.Scope;

public final class CoreSupport__Factory implements Factory<CoreSupport> {
  @Override public CoreSupport createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    com.garvolor.vbplugin.core.apis.ICoreSupportApiOutput iCoreSupportApiOutput = parentScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreSupportApiOutput.class);
    return new com.garvolor.vbplugin.core.implementation.CoreSupport(iCoreSupportApiOutput);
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
