/*
 * Supplies Base64Manager instances to Toothpick through its no-argument constructor, so creation
 * needs nothing from the scope.
 */
package com.garvolor.core_ui.data;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Base64Manager__Factory implements Factory<Base64Manager> {
  @Override
  public Base64Manager createInstance(Scope scope) {
    // The scope argument is not used here. All the flags below are false, so the scope caches
    // nothing and each request yields a new object.
    return new Base64Manager();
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
