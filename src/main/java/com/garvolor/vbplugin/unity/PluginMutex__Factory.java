/*
 * Supplies PluginMutex instances to Toothpick injection by calling the no-argument constructor,
 * with every annotation query answering false and the caller's scope used as is.
 */
package com.garvolor.vbplugin.unity;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for the PluginMutex.
 */
public final class PluginMutex__Factory implements Factory<PluginMutex> {

  @Override public boolean hasReleasableAnnotation() {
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

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  /**
   * The scope is ignored because the constructor takes no dependencies.
   */
  @Override public PluginMutex createInstance(Scope scope) {
    return new PluginMutex();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
