/*
 * Checks PluginProxy setup and routing. After setup, every method name Unity can call has a
 * handler in the scope's IInterOp, and a reply reaches Unity under the callback name it was given.
 * An unknown method, or any call made before setup, produces no Unity call at all. The game
 * activity's window is also checked to have both system bars hidden.
 */
package com.garvolor.vbplugin

import android.view.WindowInsets
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** S1 and S2: setup in the host, routing of Unity's calls. */
class PluginProxyTest : PluginHost() {
    /**
     * assertNotNull uses each name as its message, so a failure names the method that has no
     * handler.
     */
    private val methods = listOf(
        "App.Launch", "App.GetAppInfo", "App.GetGDID", "App.ProvidePremium",
        "Game.ReportStart", "Game.ReportPause", "Game.ReportResume", "Game.ReportComplete",
        "Ads.ShowBanner", "Ads.HideBanner", "Ads.GetBannerHeight", "Ads.GetInterstitialState",
        "Ads.ShowInterstitial", "Ads.ShowRewarded", "Ads.LogInterstitialFail", "Ads.LogInterstitialClientSkipped",
        "Analytics.ScreenOpened", "Analytics.PopupOpened", "Analytics.SendEvent",
        "Analytics.UpdateUserProperties", "Analytics.TrackRevenue",
        "Network.GetBaseDomain", "Network.GetCommonHeaders",
        "External.OpenEULA", "External.OpenPrivacyPolicy", "External.OpenWebView",
        "External.OpenAppReview", "External.OpenAppStore",
        "GDPR.IsConsentRequired", "GDPR.ReviseConsent", "RateUs.CanShowPopup", "RateUs.TriggerSpot",
        "Support.IsHelpCenterAvailable", "Support.ShowHelpCenter",
        "Notification.DidRegisterForRemote", "Notification.DidReceiveRemote",
    )

    @Test
    fun setupRegistersEveryHandlerAndARegisteredMethodRepliesToItsCallback() {
        val interOp = Plugin.scope!!.getInstance(VbPluginUnityApi.IInterOp::class.java)
        methods.forEach { assertNotNull(it, interOp.getHandler(it)) }

        call("App.Launch", callback = "OnLaunch")
        assertEquals("""{"baseDomain":"example.com"}""", call("Network.GetBaseDomain", callback = "OnDomain"))
        // Exactly two Unity calls, so each of the two methods replied once, to its own callback.
        assertEquals(listOf("OnLaunch", "OnDomain"), unityCalls.map { it.method })
    }

    @Test
    fun anUnknownMethodReachesNoHandlerAndNothingComesBack() {
        call("Unknown.Method", "{}", "OnUnknown")
        assertTrue(unityCalls.isEmpty())
    }

    @Test
    fun theGameActivityHidesTheStatusAndNavigationBars() {
        val controller = activity.window.insetsController!!
        // requestedVisibleTypes is a bit mask; a zero AND means that bar type is not requested
        // visible.
        assertEquals(0, controller.requestedVisibleTypes and WindowInsets.Type.statusBars())
        assertEquals(0, controller.requestedVisibleTypes and WindowInsets.Type.navigationBars())
    }
}

/** S2: a call made before setup is dropped. */
class PluginProxyBeforeSetupTest : PluginHost() {
    /**
     * setUp then builds the activity and the proxy but never calls proxy.setup, so Plugin.scope
     * stays null.
     */
    override val setupPlugin = false

    @Test
    fun aCallBeforeSetupReachesNoHandler() {
        // With no reply, call polls for its full 2 s timeout and then returns null.
        call("Network.GetBaseDomain", callback = "OnDomain")
        assertTrue(unityCalls.isEmpty())
        assertEquals(null, Plugin.scope)
    }
}
