/*
 * Registers the interop handlers of every feature group in a single pass. Each group arrives fully
 * built through injection, covering app, game, GDPR, ads, network, notifications, support,
 * rate-us, analytics and external actions. init calls each group's registerHandlers in the fixed
 * order listed here. As InterOpExternal shows, a group receives the shared IInterOp in its
 * constructor and registers its handlers through its InterOpApi base.
 */
package com.garvolor.vbplugin.unity.interop.core

import com.garvolor.vbplugin.unity.interop.ads.InterOpAds
import com.garvolor.vbplugin.unity.interop.analytics.InterOpAnalytics
import com.garvolor.vbplugin.unity.interop.app.InterOpApp
import com.garvolor.vbplugin.unity.interop.external.InterOpExternal
import com.garvolor.vbplugin.unity.interop.game.InterOpGame
import com.garvolor.vbplugin.unity.interop.gdpr.InterOpGDPR
import com.garvolor.vbplugin.unity.interop.network.InterOpNetwork
import com.garvolor.vbplugin.unity.interop.notification.InterOpNotification
import com.garvolor.vbplugin.unity.interop.rateus.InterOpRateUs
import com.garvolor.vbplugin.unity.interop.support.InterOpSupport
import javax.inject.Inject

class InterOpApis @Inject constructor(
    private val interOpApp: InterOpApp,
    private val interOpGame: InterOpGame,
    private val interOpGDPR: InterOpGDPR,
    private val interOpAds: InterOpAds,
    private val interOpNetwork: InterOpNetwork,
    private val interOpNotification: InterOpNotification,
    private val interOpSupport: InterOpSupport,
    private val interOpRateUs: InterOpRateUs,
    private val interOpAnalytics: InterOpAnalytics,
    private val interOpExternal: InterOpExternal,
) {
  /**
   * Run this before Unity starts calling in. Until it runs, callNativeMethod finds no handler for
   * these method names, and InterOp ignores names it has no handler for.
   */
  fun init() {
    interOpApp.registerHandlers()
    interOpGame.registerHandlers()
    interOpGDPR.registerHandlers()
    interOpAds.registerHandlers()
    interOpNetwork.registerHandlers()
    interOpNotification.registerHandlers()
    interOpSupport.registerHandlers()
    interOpRateUs.registerHandlers()
    interOpAnalytics.registerHandlers()
    interOpExternal.registerHandlers()
  }
}
