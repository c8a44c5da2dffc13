/*
 * Creates a MemoryInfoProvider for Toothpick, taking the Application bound in the scope as its
 * only constructor argument.
 */
package com.garvolor.core_ui.data;

import android.app.Application;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MemoryInfoProvider__Factory implements Factory<MemoryInfoProvider> {
  @Override
  public MemoryInfoProvider createInstance(Scope scope) {
    // The Application must be bound in this scope or an ancestor, because getTargetScope hands
    // back the same scope it receives; otherwise the lookup fails.
    Application application = getTargetScope(scope).getInstance(android.app.Application.class);
    return new MemoryInfoProvider(application);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
