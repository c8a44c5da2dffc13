/*
 * Builds a FirebaseDataSource for the Toothpick injector by fetching four dependencies from the
 * requesting scope: a Context, a kotlinx Json instance, a dispatcher provider and a build config.
 * They are looked up and passed in the constructor's parameter order, so any change to that
 * constructor needs the same change here. All annotation flags are false, so every call yields a
 * new instance.
 */
package com.garvolor.vbplugin.data;

import android.content.Context;

import com.garvolor.core.api.CoreApi;

import kotlinx.serialization.json.Json;

import toothpick.Factory;
import toothpick.Scope;

public final class FirebaseDataSource__Factory implements Factory<FirebaseDataSource> {
  @Override
  public FirebaseDataSource createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context parameter1 = targetScope.getInstance(Context.class);
    Json parameter2 = targetScope.getInstance(Json.class);
    CoreApi.IDispatcherProvider parameter3 = targetScope.getInstance(CoreApi.IDispatcherProvider.class);
    CoreApi.IBuildConfig parameter4 = targetScope.getInstance(CoreApi.IBuildConfig.class);
    return new FirebaseDataSource(parameter1, parameter2, parameter3, parameter4);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
