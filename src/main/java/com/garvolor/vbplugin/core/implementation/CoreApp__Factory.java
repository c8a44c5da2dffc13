/*
 * Builds a CoreApp for Toothpick from the app API output and the plugin's app manager, both read
 * from the scope it is given. getTargetScope returns that scope unchanged, every call constructs a
 * new CoreApp, and the factory reports no singleton, releasable or scope annotation.
 */
package com.garvolor.vbplugin.core.implementation;

import toothpick.Factory;
import toothpick.Scope;

public final class CoreApp__Factory implements Factory<CoreApp> {
  @Override public CoreApp createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    com.garvolor.vbplugin.core.apis.ICoreAppApiOutput iCoreAppApiOutput = parentScope.getInstance(com.garvolor.vbplugin.core.apis.ICoreAppApiOutput.class);
    // This IAppManager is the same binding Core receives.
    com.garvolor.vbplugin.domain.manager.IAppManager iAppManager = parentScope.getInstance(com.garvolor.vbplugin.domain.manager.IAppManager.class);
    return new com.garvolor.vbplugin.core.implementation.CoreApp(iCoreAppApiOutput, iAppManager);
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
