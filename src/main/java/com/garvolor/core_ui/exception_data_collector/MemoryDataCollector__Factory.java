/*
 * Builds a MemoryDataCollector for Toothpick from the Application bound in the requesting scope,
 * in the same way as the other collector factories here.
 */
package com.garvolor.core_ui.exception_data_collector;

import android.app.Application;

import toothpick.Factory;
import toothpick.Scope;

public final class MemoryDataCollector__Factory implements Factory<MemoryDataCollector> {
  @Override
  public MemoryDataCollector createInstance(Scope scope) {
    // getTargetScope returns its argument, so the lookup below runs against the caller's own
    // scope.
    Scope targetScope = getTargetScope(scope);
    Application param1 = targetScope.getInstance(Application.class);
    return new MemoryDataCollector(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Without a singleton flag, this factory does not mark the collector as one instance to be
   * reused.
   */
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
