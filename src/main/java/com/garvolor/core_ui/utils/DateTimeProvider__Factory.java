/*
 * Supplies DateTimeProvider to Toothpick by invoking its no-argument constructor. The scope
 * argument goes unread.
 */
package com.garvolor.core_ui.utils;

import toothpick.Factory;
import toothpick.Scope;

public final class DateTimeProvider__Factory implements Factory<DateTimeProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public DateTimeProvider createInstance(Scope scope) {
    // A new provider is created per request, since every annotation flag below reports false.
    DateTimeProvider target = new DateTimeProvider();
    return target;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope leaves resolution in the caller's scope. Nothing here depends on
    // that.
    return scope;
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
