/*
 * Covers the service methods Unity calls through PluginProxy and the calls the core makes back
 * into Unity. App.Launch runs before each test. Each test then sends a method with call and checks
 * one of these: the JSON reply, the page of the VIEW intent that was started, the change in
 * Crashlytics' non-fatal count, or the last entry in unityCalls. Bad payloads are expected to get
 * fallback replies and to record one non-fatal each.
 */
package com.garvolor.vbplugin

import android.content.Intent
import androidx.ads.identifier.AdvertisingIdClient
import android.os.Build
import com.garvolor.vbplugin.core.apis.ICoreRateUsApi
import com.garvolor.vbplugin.core.apis.ICoreRateUsApiOutput.RateUsCustomPopupResult
import com.garvolor.vbplugin.core.apis.ICoreRemoteConfigApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * W1–W2, E1–E2, P1–P4: Network, External, GDPR, RateUs, Support and Notification through PluginProxy;
 * O1–O2: the core's calls into Unity, as a game's own code makes them through Plugin.scope.
 */
class ServicesTest : PluginHost() {
    private val crashlytics get() = FirebaseCrashlytics.getInstance()

    @Before
    fun launch() {
        call("App.Launch", callback = "OnLaunch")
    }

    /** The page of the VIEW intent the activity (or the application) started last, or null. */
    private fun startedPage(): String? {
        // Robolectric's nextStartedActivity removes the intent it returns, so each call sees only
        // pages started since the previous one; the application is checked when the activity
        // started none.
        val intent = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
        return intent?.also { assertEquals(Intent.ACTION_VIEW, it.action) }?.dataString
    }

    @Test
    fun baseDomainComesFromClientParams() {
        assertEquals("""{"baseDomain":"example.com"}""", call("Network.GetBaseDomain"))
    }

    @Test
    fun commonHeadersHoldAllNineWithTheirValues() {
        // X-GDID must equal the value App.GetGDID returns.
        val gdid = JSONObject(call("App.GetGDID")!!).getString("gdid")
        val headers = JSONObject(call("Network.GetCommonHeaders")!!).getJSONObject("commonHeaders")
        assertEquals(9, headers.length())
        assertEquals("android", headers.getString("X-Platform"))
        assertEquals(gdid, headers.getString("X-GDID"))
        assertEquals("1.0", headers.getString("X-App-Version"))
        assertEquals(activity.packageName, headers.getString("X-Bundle-Id"))
        // The pattern is local time to the second with a four-digit numeric offset such as +0200.
        assert(headers.getString("X-Current-Time").matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d[+-]\d{4}""")))
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).get().id, headers.getString("X-IDFA"))
        assertEquals(Build.VERSION.SDK_INT.toString(), headers.getString("X-OS-Version"))
        assertEquals(Build.MODEL, headers.getString("X-Device-Model"))
        assertEquals("phone", headers.getString("X-Device-Type"))
    }

    @Test
    fun theTimeHeaderKeepsAsciiDigitsUnderALocaleWithItsOwnDigits() {
        val locale = Locale.getDefault()
        // ar-EG's number formatting uses its own digits, while Java's \d matches ASCII digits
        // only.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"))
        try {
            // newProxy and a fresh App.Launch make the headers get built under the new default
            // locale.
            newProxy()
            call("App.Launch", callback = "OnLaunch")
            val headers = JSONObject(call("Network.GetCommonHeaders")!!).getJSONObject("commonHeaders")
            assertTrue(headers.getString("X-Current-Time").matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d[+-]\d{4}""")))
        } finally {
            // Restores the JVM-wide default locale so later tests are not affected.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun eulaPrivacyPolicyAndWebViewOpenTheirPageThenReply() {
        // These three reply with an empty string, not null.
        assertEquals("", call("External.OpenEULA"))
        assertEquals("https://legal.example/terms.php", startedPage())
        assertEquals("", call("External.OpenPrivacyPolicy"))
        assertEquals("https://legal.example/privacy.php", startedPage())
        assertEquals("", call("External.OpenWebView", """{"url":"https://example.com/help"}"""))
        assertEquals("https://example.com/help", startedPage())
    }

    @Test
    fun appReviewAndAppStoreOpenThisAppsStorePage() {
        val page = "market://details?id=${activity.packageName}"
        call("External.OpenAppReview")
        assertEquals(page, startedPage())
        call("External.OpenAppStore")
        assertEquals(page, startedPage())
    }

    @Test
    fun gdprRateUsAndSupportGiveTheCoresFixedAnswers() {
        assertEquals("""{"isConsentRequired":false}""", call("GDPR.IsConsentRequired"))
        // null means no reply arrived within the 2 s timeout.
        assertNull(call("GDPR.ReviseConsent"))
        assertEquals("""{"canShowPopup":false}""", call("RateUs.CanShowPopup", """{"spot":"level_end"}"""))
        assertEquals("""{"wasShown":false}""", call("RateUs.TriggerSpot", """{"spot":"level_end"}"""))
        assertEquals("""{"isHelpCenterAvailable":false}""", call("Support.IsHelpCenterAvailable"))
        assertNull(call("Support.ShowHelpCenter"))
    }

    @Test
    fun notificationTokenAndPushIdAreDecodedWithoutAFault() {
        val nonFatals = crashlytics.nonFatals.size
        call("Notification.DidRegisterForRemote", """{"token":"abc"}""")
        call("Notification.DidReceiveRemote", """{"pushId":7}""")
        // The count must not grow: both payloads decode.
        assertEquals(nonFatals, crashlytics.nonFatals.size)
    }

    @Test
    fun aMissingOrUndecodablePayloadOpensNothingAndReachesNoCore() {
        val nonFatals = crashlytics.nonFatals.size
        assertNull(call("External.OpenWebView", null))
        assertNull(startedPage())
        // RateUs still replies with its false defaults, even when the payload is malformed or
        // missing.
        assertEquals("""{"canShowPopup":false}""", call("RateUs.CanShowPopup", "{bad"))
        assertEquals("""{"wasShown":false}""", call("RateUs.TriggerSpot", null))
        call("Notification.DidRegisterForRemote", """{}""")
        call("Notification.DidReceiveRemote", """{"pushId":"x"}""")
        // Five bad inputs give five non-fatals: a missing url, malformed JSON, a null spot, a
        // token-less object and a non-numeric pushId.
        assertEquals(nonFatals + 5, crashlytics.nonFatals.size)
    }

    @Test
    fun remoteConfigUpdateReachesUnityWithTheJsonUnderVariables() {
        // Calls the core's output directly, not through PluginProxy; unityCalls is read without
        // settling, so the forwarding to Unity must happen during this call.
        Plugin.scope!!.getInstance(ICoreRemoteConfigApi::class.java).apiOutput.update("""{"level_cap":5}""")
        assertEquals(UnityCall("RemoteConfig.Update", """{"variables":{"level_cap":5}}""", ""), unityCalls.last())
    }

    @Test
    fun customPopupCompletesOnceWithUnitysAnswerOrSkippedWithoutOne() {
        val rateUs = Plugin.scope!!.getInstance(ICoreRateUsApi::class.java).apiOutput
        val results = mutableListOf<RateUsCustomPopupResult>()
        rateUs.showCustomPopup { results += it.resultType }
        val popup = unityCalls.last()
        assertEquals("RateUs.ShowCustomPopup", popup.method)
        // Unity answers through the callback name the popup call carried; the repeated identical
        // answer must add nothing to results.
        proxy.callNativeMethod(popup.callback!!, """{"rating":4,"leaveFeedback":true}""", null)
        proxy.callNativeMethod(popup.callback!!, """{"rating":4,"leaveFeedback":true}""", null)
        assertEquals(listOf(RateUsCustomPopupResult.Other(rating = 4, leaveFeadback = true)), results)

        rateUs.showCustomPopup { results += it.resultType }
        // A null payload completes the second popup as Skipped.
        proxy.callNativeMethod(unityCalls.last().callback!!, null, null)
        assertEquals(RateUsCustomPopupResult.Skipped, results.drop(1).single())
    }
}
