/*
 * Gives Toothpick a way to build SavedStateDataSource with its empty constructor; nothing is
 * looked up in the scope.
 */
package com.garvolor.core_ui.data.state_aware;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SavedStateDataSource__Factory implements Factory<SavedStateDataSource> {
  @Override
  public SavedStateDataSource createInstance(Scope scope) {
    return new SavedStateDataSource();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the same scope ties the class to no named scope. Together with the false flags
    // below, this means each request produces a separate instance.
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
