/*
 * A Toothpick factory that builds a new DeviceIdGenerator on each request without reading the
 * scope. It reports no annotations.
 */
package com.garvolor.core;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds DeviceIdGenerator, which has no dependencies. Nothing is cached here.
 */
public final class DeviceIdGenerator__Factory implements Factory<DeviceIdGenerator> {
  @Override
  public DeviceIdGenerator createInstance(Scope scope) {
    return new DeviceIdGenerator();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope unchanged means the instance belongs to whichever scope asked for
    // it, not to an annotated ancestor.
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
