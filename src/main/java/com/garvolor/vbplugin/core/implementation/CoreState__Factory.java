/*
 * Builds a CoreState for Toothpick from one binding, the state API output, taken from the scope
 * passed in. The scope is used as is, and each call makes a new CoreState. Every annotation flag
 * returns false, so no singleton, releasable or scope annotation is declared.
 */
package com.garvolor.vbplugin.core.implementation;

import toothpick.Factory;
import toothpick.Scope;

public final class CoreState__Factory implements Factory<CoreState> {
  @Override public CoreState createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    com.garvolor.vbplugin.core.apis.ICoreStateApiOutput iCoreStateApiOutput = parentScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreStateApiOutput.class);
    return new com.garvolor.vbplugin.core.implementation.CoreState(iCoreStateApiOutput);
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
