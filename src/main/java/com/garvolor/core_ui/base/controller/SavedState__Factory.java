/*
 * Toothpick factory that wraps the SavedStateHandle found in the requesting scope in a new
 * SavedState. The handle must be bound in that scope or a parent, and because every annotation
 * flag is false, each resolution makes a new SavedState around whatever handle the scope supplies.
 */
package com.garvolor.core_ui.base.controller;

import androidx.lifecycle.SavedStateHandle;

import toothpick.Factory;
import toothpick.Scope;

public final class SavedState__Factory implements Factory<SavedState> {
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
  @SuppressWarnings("unchecked")
  public SavedState createInstance(Scope scope) {
    SavedStateHandle savedStateHandle = getTargetScope(scope).getInstance(SavedStateHandle.class);
    return new SavedState<>(savedStateHandle);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
