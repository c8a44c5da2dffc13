/*
 * Builds an ActivityDelegator for Toothpick by resolving a coroutine scope provider from the
 * requesting scope and passing it to the constructor. Every annotation flag is false, so the scope
 * does not hold on to the result.
 */
package com.garvolor.core_ui.data;

import com.garvolor.core.api.CoreApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActivityDelegator__Factory implements Factory<ActivityDelegator> {
  @Override
  public ActivityDelegator createInstance(Scope scope) {
    // Toothpick throws here if no provider is bound in this scope or its parents.
    CoreApi.ICoroutineScopeProvider iCoroutineScopeProvider = getTargetScope(scope).getInstance(com.garvolor.core.api.CoreApi.ICoroutineScopeProvider.class);
    return new ActivityDelegator(iCoroutineScopeProvider);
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
