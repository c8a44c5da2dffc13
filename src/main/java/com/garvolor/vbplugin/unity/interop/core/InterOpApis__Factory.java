/*
 * Creates an InterOpApis object for the Toothpick dependency-injection library. It resolves ten
 * feature interop objects from the given scope (app, game, GDPR, ads, network, notification,
 * support, rate-us, analytics, external) and passes them to the constructor. createInstance first
 * asks getTargetScope which scope to use; here that is the caller's own scope. It then resolves
 * each dependency in constructor-parameter order. All five annotation hooks answer false, so
 * Toothpick treats the product as unscoped, non-singleton and not releasable.
 */
package com.garvolor.vbplugin.unity.interop.core;

import com.garvolor.vbplugin.unity.interop.ads.InterOpAds;
import com.garvolor.vbplugin.unity.interop.analytics.InterOpAnalytics;
import com.garvolor.vbplugin.unity.interop.app.InterOpApp;
import com.garvolor.vbplugin.unity.interop.external.InterOpExternal;
import com.garvolor.vbplugin.unity.interop.game.InterOpGame;
import com.garvolor.vbplugin.unity.interop.gdpr.InterOpGDPR;
import com.garvolor.vbplugin.unity.interop.network.InterOpNetwork;
import com.garvolor.vbplugin.unity.interop.notification.InterOpNotification;
import com.garvolor.vbplugin.unity.interop.rateus.InterOpRateUs;
import com.garvolor.vbplugin.unity.interop.support.InterOpSupport;

public final class InterOpApis__Factory implements toothpick.Factory<com.garvolor.vbplugin.unity.interop.core.InterOpApis> {

  @Override
  public com.garvolor.vbplugin.unity.interop.core.InterOpApis createInstance(toothpick.Scope scope) {
    // getTargetScope returns its argument unchanged, so every lookup below runs against the scope
    // the caller handed in.
    scope = getTargetScope(scope);
    // If a binding cannot be resolved, Toothpick throws here or at a later lookup, and no
    // InterOpApis is constructed.
    Object param1 = scope.getInstance(InterOpApp.class);
    Object param2 = scope.getInstance(InterOpGame.class);
    Object param3 = scope.getInstance(InterOpGDPR.class);
    Object param4 = scope.getInstance(InterOpAds.class);
    Object param5 = scope.getInstance(InterOpNetwork.class);
    Object param6 = scope.getInstance(InterOpNotification.class);
    Object param7 = scope.getInstance(InterOpSupport.class);
    Object param8 = scope.getInstance(InterOpRateUs.class);
    Object param9 = scope.getInstance(InterOpAnalytics.class);
    Object param10 = scope.getInstance(InterOpExternal.class);
    // Each cast must match the constructor parameter at the same position, so param1 to param10
    // must stay aligned with it; a binding of another type fails here with ClassCastException.
    return new InterOpApis(
        (InterOpApp) param1,
        (InterOpGame) param2,
        (InterOpGDPR) param3,
        (InterOpAds) param4,
        (InterOpNetwork) param5,
        (InterOpNotification) param6,
        (InterOpSupport) param7,
        (InterOpRateUs) param8,
        (InterOpAnalytics) param9,
        (InterOpExternal) param10
    );
  }

  @Override public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
