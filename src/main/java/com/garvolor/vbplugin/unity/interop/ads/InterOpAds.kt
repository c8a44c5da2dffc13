/*
 * Gathers the eight ad-related interop handlers through constructor injection and passes each one
 * to the inherited register method when the InterOpApi base calls registerHandlers. The interOp
 * dependency is not kept as a property and goes only to the base constructor.
 */
package com.garvolor.vbplugin.unity.interop.ads

import com.garvolor.vbplugin.unity.api.InterOpApi
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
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
   * Every injected handler has to be listed here, or this class never registers it.
   */
  override fun registerHandlers() {
    // Each call passes a handler instance that the injector has already built; this class creates
    // none itself and keeps no other state.
    register(interOpAdsHideBannerHandler)
    register(interOpAdsShowBannerHandler)
    register(interOpAdsShowInterstitialHandler)
    register(interOpAdsShowRewardedHandler)
    register(interOpAdsGetBannerHeight)
    register(interOpAdsGetInterstitialState)
    register(interOpAdsLogInterstitialFailHandler)
    register(interOpAdsLogInterstitialClientSkipped)
  }
}
