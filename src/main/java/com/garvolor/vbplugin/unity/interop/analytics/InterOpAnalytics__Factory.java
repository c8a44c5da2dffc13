/*
 * Assembles InterOpAnalytics for Toothpick by fetching the interop bridge and the five analytics
 * handlers from one scope and passing them to its constructor. When those handlers are resolved
 * through the factories in this package, each lookup builds a new handler, and that handler in
 * turn pulls its Json, coroutine scope provider, analytics API and mutex from the same scope.
 */
package com.garvolor.vbplugin.unity.interop.analytics;

import com.garvolor.vbplugin.unity.api.VbPluginUnityApi;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAnalytics__Factory implements Factory<InterOpAnalytics> {
  public InterOpAnalytics createInstance(Scope scope) {
    InterOpAnalytics interOpAnalytics = null;
    Scope targetScope = getTargetScope(scope);
  
    {
      // The arguments run in this order: interop bridge, then the screen, send-event, revenue,
      // user-properties and popup handlers. These are distinct types, so a misplaced argument
      // fails to compile.
      VbPluginUnityApi.IInterOp iInterOp = targetScope.getInstance(VbPluginUnityApi.IInterOp.class);
      InterOpAnalyticsScreenOpenedHandler interOpAnalyticsScreenOpenedHandler = targetScope.getInstance(InterOpAnalyticsScreenOpenedHandler.class);
      InterOpAnalyticsSendEventHandler interOpAnalyticsSendEventHandler = targetScope.getInstance(InterOpAnalyticsSendEventHandler.class);
      InterOpAnalyticsTrackRevenueHandler interOpAnalyticsTrackRevenueHandler = targetScope.getInstance(InterOpAnalyticsTrackRevenueHandler.class);
      InterOpAnalyticsUpdateUserPropertiesHandler interOpAnalyticsUpdateUserPropertiesHandler = targetScope.getInstance(InterOpAnalyticsUpdateUserPropertiesHandler.class);
      InterOpAnalyticsPopupOpenedHandler interOpAnalyticsPopupOpenedHandler = targetScope.getInstance(InterOpAnalyticsPopupOpenedHandler.class);
      interOpAnalytics =  new InterOpAnalytics(iInterOp, interOpAnalyticsScreenOpenedHandler, interOpAnalyticsSendEventHandler, interOpAnalyticsTrackRevenueHandler, interOpAnalyticsUpdateUserPropertiesHandler, interOpAnalyticsPopupOpenedHandler);
    }
    return interOpAnalytics;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No flag is set, so Toothpick builds a new InterOpAnalytics for each request.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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
}
