/*
 * Checks the plugin's analytics methods by invoking them by name with JSON payloads and reading
 * back what the Firebase and Adjust objects recorded and what Crashlytics counted as non-fatal.
 * Every test begins after App.Launch, with ad revenues cleared before it and Firebase events and
 * user properties cleared after it, so only the test's own calls are seen. Screen and popup calls
 * build a history of screens, which later events read as their Source and SourcePrevious
 * parameters. Undecodable payloads are expected to log nothing and to leave one non-fatal each.
 */
package com.garvolor.vbplugin

import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** N1–N3 and the analytics start of App.Launch, on the Firebase and Adjust stand-ins. */
class AnalyticsTest : PluginHost() {
    /**
     * Getters fetch the instance on each use, so every assertion reads the object bound to the
     * current activity.
     */
    private val firebase get() = FirebaseAnalytics.getInstance(activity)
    private val crashlytics get() = FirebaseCrashlytics.getInstance()

    @Before
    fun launch() {
        // Cleared before launch so that the revenue launch reports is the first entry read in the
        // banner revenue test.
        Adjust.adRevenues.clear()
        call("App.Launch", callback = "OnLaunch")
        // Cleared after launch so events and properties written during launch don't make the
        // single lookups or the isEmpty checks fail.
        firebase.events.clear()
        firebase.userProperties.clear()
    }

    /**
     * single throws unless exactly one event has the name, so each lookup also asserts the event
     * was logged once.
     */
    private fun event(name: String) = firebase.events.single { it.name == name }.params

    @Test
    fun launchTurnsCollectionOnAndStartsAdjustWithTheTokenAndGdid() {
        // The gdid comes from the reply of App.GetGDID, the same id the launch assertions compare
        // against.
        val gdid = JSONObject(call("App.GetGDID")!!).getString("gdid")
        assertEquals(true, firebase.collectionEnabled)
        assertEquals(gdid, firebase.userId)
        assertEquals("placeholder", Adjust.config.appToken)
        assertEquals(gdid, Adjust.config.externalDeviceId)
        assertEquals(gdid, Adjust.sessionCallbackParameters["gdid"])
    }

    @Test
    fun adjustResumesAndPausesWithTheActivity() {
        // The counts are read first and compared relatively, because launch may already have
        // paused or resumed Adjust.
        val paused = Adjust.pauseCount
        val resumed = Adjust.resumeCount
        controller.pause()
        assertEquals(paused + 1, Adjust.pauseCount)
        controller.resume()
        assertEquals(resumed + 1, Adjust.resumeCount)
    }

    @Test
    fun theBannerRevenueMaxPaysAtLaunchReachesAdjust() {
        assertEquals("USD", Adjust.adRevenues.first().currency)
        // A tolerance of 0.0 requires the launch revenue to be exactly zero.
        assertEquals(0.0, Adjust.adRevenues.first().revenue, 0.0)
    }

    @Test
    fun screenPopupAndEventReachFirebaseWithTheirParamsAndSources() {
        // ScreenOpened sends no reply, so the call returns null.
        assertNull(call("Analytics.ScreenOpened", """{"screen":"menu","params":{"from":"start"},"defaultParametersBitMask":0}"""))
        call("Analytics.ScreenOpened", """{"screen":"level","params":null,"defaultParametersBitMask":0}""")
        call("Analytics.PopupOpened", """{"popup":"shop","params":{"tab":"coins"},"defaultParametersBitMask":0}""")
        call("Analytics.SendEvent", """{"name":"Level_Won","params":{"stars":"3"},"defaultParametersBitMask":1}""")

        event("Screen_menu_Opened").let {
            assertEquals("start", it.getString("from"))
            // The first screen since launch has no earlier screen, so its Source is "None".
            assertEquals("None", it.getString("Source"))
        }
        event("Popup_shop_Opened").let {
            assertEquals("coins", it.getString("tab"))
            // Opened after menu then level, the popup takes the current screen as Source and the
            // one before it as SourcePrevious.
            assertEquals("level", it.getString("Source"))
            assertEquals("menu", it.getString("SourcePrevious"))
        }
        event("Level_Won").let {
            assertEquals("3", it.getString("stars"))
            // Mask 1 adds Source, and after the popup the current screen is still level.
            assertEquals("level", it.getString("Source"))
        }
    }

    @Test
    fun updateUserPropertiesSetsThemInFirebase() {
        call("Analytics.UpdateUserProperties", """{"userProperties":{"tier":"gold"}}""")
        assertEquals("gold", firebase.userProperties["tier"])
    }

    @Test
    fun trackRevenueIsDecodedWithoutAnEventOrAFault() {
        val nonFatals = crashlytics.nonFatals.size
        call("Analytics.TrackRevenue", """{"price":1.99,"currency":"USD","type":"purchase"}""")
        assertEquals(nonFatals, crashlytics.nonFatals.size)
        // A "purchase" revenue decodes, so it adds no non-fatal, and it logs no Firebase event.
        assertTrue(firebase.events.isEmpty())
    }

    @Test
    fun onlySourceBitOfTheMaskAddsTheSourceToAnEvent() {
        // Only the lowest bit decides Source: 5 is binary 101, so it is set, while 0 and 2 (binary
        // 10) leave it clear.
        call("Analytics.SendEvent", """{"name":"None_Set","params":{},"defaultParametersBitMask":0}""")
        call("Analytics.SendEvent", """{"name":"Previous_Set","params":{},"defaultParametersBitMask":2}""")
        call("Analytics.SendEvent", """{"name":"Source_And_Time","params":{},"defaultParametersBitMask":5}""")
        assertFalse(event("None_Set").containsKey("Source"))
        assertFalse(event("Previous_Set").containsKey("Source"))
        // No screen was opened after launch, so the Source that mask 5 adds is "None".
        assertEquals("None", event("Source_And_Time").getString("Source"))
    }

    @Test
    fun aRepeatOfTheCurrentScreenIsDroppedAndKeepsTheHistory() {
        call("Analytics.ScreenOpened", """{"screen":"menu","params":{},"defaultParametersBitMask":0}""")
        call("Analytics.ScreenOpened", """{"screen":"menu","params":{},"defaultParametersBitMask":0}""")
        call("Analytics.ScreenOpened", """{"screen":"level","params":{},"defaultParametersBitMask":0}""")
        // The second menu call logs nothing, so only two events appear, in call order.
        assertEquals(listOf("Screen_menu_Opened", "Screen_level_Opened"), firebase.events.map { it.name })
        assertEquals("menu", event("Screen_level_Opened").getString("Source"))
        // SourcePrevious is "None" rather than "menu", which shows the dropped repeat was not
        // pushed into the history either.
        assertEquals("None", event("Screen_level_Opened").getString("SourcePrevious"))
    }

    @Test
    fun onlyChangedUserPropertiesReachFirebase() {
        call("Analytics.UpdateUserProperties", """{"userProperties":{"tier":"gold","lang":"en"}}""")
        // Clearing between the calls leaves only the writes made by the second update.
        firebase.userProperties.clear()
        call("Analytics.UpdateUserProperties", """{"userProperties":{"tier":"gold","lang":"de"}}""")
        // tier is unchanged at gold, so only lang is written again.
        assertEquals(mapOf("lang" to "de"), firebase.userProperties.toMap())
    }

    @Test
    fun aMissingOrUndecodablePayloadLogsNothingToFirebase() {
        val nonFatals = crashlytics.nonFatals.size
        // Five bad inputs: no payload, malformed JSON, an event with no name, properties that are
        // not an object, and a revenue type that, unlike "purchase", is not accepted.
        call("Analytics.ScreenOpened", null)
        call("Analytics.PopupOpened", "{bad")
        call("Analytics.SendEvent", """{"params":{}}""")
        call("Analytics.UpdateUserProperties", """{"userProperties":"x"}""")
        call("Analytics.TrackRevenue", """{"price":1.0,"currency":"USD","type":"gift"}""")
        assertTrue(firebase.events.isEmpty())
        assertTrue(firebase.userProperties.isEmpty())
        // Each rejected payload adds exactly one non-fatal.
        assertEquals(nonFatals + 5, crashlytics.nonFatals.size)
    }
}
