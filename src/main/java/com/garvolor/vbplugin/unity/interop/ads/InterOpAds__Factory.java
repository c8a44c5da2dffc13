/*
 * Assembles InterOpAds from the IInterOp instance and eight ad objects, all fetched from the
 * requesting Toothpick scope. Unless the scope binds those ad classes differently, their lookups
 * go through their own factories, such as the show and hide banner, interstitial and rewarded
 * ones. Because every flag override returns false, InterOpAds itself is built afresh for each
 * request.
 */
package com.garvolor.vbplugin.unity.interop.ads;

import toothpick.Factory;
import toothpick.Scope;

public final class InterOpAds__Factory implements Factory<com.garvolor.vbplugin.unity.interop.ads.InterOpAds> {
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public com.garvolor.vbplugin.unity.interop.ads.InterOpAds createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // IInterOp is an interface, so the scope or one of its parents must bind an implementation.
    // The concrete ad classes below are resolved by Toothpick through their factories.
    com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp interOp = targetScope.getInstance(com.garvolor.vbplugin.unity.api.VbPluginUnityApi.IInterOp.class);
    // Unless the scope binds them to shared instances, each lookup creates a new handler, so
    // separate InterOpAds objects get separate handlers. Those handlers still share whatever Json,
    // ads API and plugin mutex bindings the scope provides.
    com.garvolor.vbplugin.unity.interop.ads.InterOpAdsHideBannerHandler interOpAdsHideBannerHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.ads.InterOpAdsHideBannerHandler.class);
    com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowBannerHandler interOpAdsShowBannerHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowBannerHandler.class);
    com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowInterstitialHandler interOpAdsShowInterstitialHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowInterstitialHandler.class);
    com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowRewardedHandler interOpAdsShowRewardedHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.ads.InterOpAdsShowRewardedHandler.class);
    com.garvolor.vbplugin.unity.interop.ads.InterOpAdsGetBannerHeight interOpAdsGetBannerHeight = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.ads.InterOpAdsGetBannerHeight.class);
    com.garvolor.vbplugin.unity.interop.ads.InterOpAdsGetInterstitialState interOpAdsGetInterstitialState = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.ads.InterOpAdsGetInterstitialState.class);
    com.garvolor.vbplugin.unity.interop.ads.InterOpAdsLogInterstitialFailHandler interOpAdsLogInterstitialFailHandler = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.ads.InterOpAdsLogInterstitialFailHandler.class);
    com.garvolor.vbplugin.unity.interop.ads.InterOpAdsLogInterstitialClientSkipped interOpAdsLogInterstitialClientSkipped = targetScope.getInstance(com.garvolor.vbplugin.unity.interop.ads.InterOpAdsLogInterstitialClientSkipped.class);
    return new com.garvolor.vbplugin.unity.interop.ads.InterOpAds(interOp, interOpAdsHideBannerHandler, interOpAdsShowBannerHandler, interOpAdsShowInterstitialHandler, interOpAdsShowRewardedHandler, interOpAdsGetBannerHeight, interOpAdsGetInterstitialState, interOpAdsLogInterstitialFailHandler, interOpAdsLogInterstitialClientSkipped);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
