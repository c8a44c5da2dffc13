/*
 * Builds AnalyticsManager from the scope's Context, Application, storage data source and client
 * params, resolved in the constructor's parameter order. Context and Application are looked up as
 * separate keys, so the scope needs a binding for each, even though both may point at the same
 * application object.
 */
package com.garvolor.vbplugin.domain.manager;

import android.app.Application;
import android.content.Context;

import com.garvolor.vbplugin.api.PluginLiteDomainApi;
import com.garvolor.vbplugin.domain.data.IStorageDataSource;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class AnalyticsManager__Factory implements Factory<AnalyticsManager> {
  @Override public AnalyticsManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    // Fetched by its own key, separately from the Context above.
    Application application = targetScope.getInstance(Application.class);
    IStorageDataSource iStorageDataSource = targetScope.getInstance(IStorageDataSource.class);
    PluginLiteDomainApi.IClientParams iClientParams = targetScope.getInstance(PluginLiteDomainApi.IClientParams.class);
    return new AnalyticsManager(context, application, iStorageDataSource, iClientParams);
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  /**
   * The scope is used as given for every lookup.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
