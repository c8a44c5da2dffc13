/*
 * Tells Toothpick how to build a SavedState: it takes a SavedStateHandle from the requesting scope
 * and wraps it.
 */
package com.garvolor.core_ui.base.fragment;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SavedState__Factory implements Factory<SavedState> {
  @Override
  public SavedState createInstance(Scope scope) {
    // The handle has to be bound in this scope or one of its parents, since getTargetScope returns
    // the scope unchanged.
    SavedStateHandle savedStateHandle = getTargetScope(scope).getInstance(androidx.lifecycle.SavedStateHandle.class);
    return new SavedState<>(savedStateHandle);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  // Every flag is false, so the scope keeps no SavedState and each request wraps the handle again.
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
