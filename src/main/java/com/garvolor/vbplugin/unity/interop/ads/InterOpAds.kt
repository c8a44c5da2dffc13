package com.garvolor.vbplugin.unity.interop.ads

import com.garvolor.vbplugin.unity.api.InterOpApi
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import com.garvolor.vbplugin.unity.interop.core.InterOpHandlerProtocol
import javax.inject.Inject

/// Registers the ads interop handlers.
class InterOpAds @Inject constructor(
  interOp: VbPluginUnityApi.IInterOp,
  private val interOpAdsHideBannerHandler: InterOpAdsHideBannerHandler,
  private val interOpAdsShowBannerHandler: InterOpAdsShowBannerHandler,
  private val interOpAdsShowInterstitialHandler: InterOpAdsShowInterstitialHandler,
  private val interOpAdsShowRewardedHandler: InterOpAdsShowRewardedHandler,
  private val interOpAdsGetBannerHeight: InterOpAdsGetBannerHeight,
  private val interOpAdsGetInterstitialState: InterOpAdsGetInterstitialState,
  private val interOpAdsLogInterstitialFailHandler: InterOpAdsLogInterstitialFailHandler,
  private val interOpAdsLogInterstitialClientSkipped: InterOpAdsLogInterstitialClientSkipped
) : InterOpApi(interOp) {

  /**
   * Every injected handler has to be listed here, or this class never registers it. The explicit
   * casts are only checked at runtime, so a handler that stops implementing InterOpHandlerProtocol
   * throws ClassCastException here instead of failing the build.
   */
  override fun registerHandlers() {
    register(interOpAdsHideBannerHandler as InterOpHandlerProtocol)
    register(interOpAdsShowBannerHandler as InterOpHandlerProtocol)
    register(interOpAdsShowInterstitialHandler as InterOpHandlerProtocol)
    register(interOpAdsShowRewardedHandler as InterOpHandlerProtocol)
    register(interOpAdsGetBannerHeight as InterOpHandlerProtocol)
    register(interOpAdsGetInterstitialState as InterOpHandlerProtocol)
    register(interOpAdsLogInterstitialFailHandler as InterOpHandlerProtocol)
    register(interOpAdsLogInterstitialClientSkipped as InterOpHandlerProtocol)
  }
}
