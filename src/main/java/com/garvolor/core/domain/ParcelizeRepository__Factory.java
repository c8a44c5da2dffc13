/*
 * Toothpick factory that wraps the ICoreParcelizeDataSource bound in the requesting scope in a new
 * ParcelizeRepository. All annotation flags are false, so repeated requests each get their own
 * repository rather than a shared one.
 */
package com.garvolor.core.domain;

import com.garvolor.core.data.state_aware.ICoreParcelizeDataSource;

import toothpick.Factory;
import toothpick.Scope;

public final class ParcelizeRepository__Factory implements Factory<ParcelizeRepository> {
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
  public ParcelizeRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolved from the caller's scope as returned by getTargetScope, so a binding must exist
    // there or in a parent.
    ICoreParcelizeDataSource iCoreParcelizeDataSource = (ICoreParcelizeDataSource) targetScope.getInstance(ICoreParcelizeDataSource.class);
    return new ParcelizeRepository(iCoreParcelizeDataSource);
  }

  @Override
  @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
