/*
 * Sends app analytics to Firebase Analytics and Adjust, and buffers any call made before setup.
 * launch sets up both SDKs while holding a mutex, then replays the queued callbacks and sets
 * isLaunched. Every reporting method goes through invokeItem, which takes the same mutex and
 * either runs its callback or queues it. Because of this, no callback can slip between the
 * launched check and the queue drain. screenOpened updates the screen history that other events
 * send as Source parameters, and user properties are compared with earlier values so unchanged
 * ones are not sent again.
 */
package com.garvolor.vbplugin.domain.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.garvolor.core.data.nonFatalOnError
import com.garvolor.logger.L
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.domain.data.IStorageDataSource
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AnalyticsManager @Inject constructor(
    private val context: Context,
    private val application: Application,
    private val storageDataSource: IStorageDataSource,
    private val clientParamsDependencies: PluginLiteDomainApi.IClientParams
) : IAnalyticsManager {

    /**
     * Both start as "None", so the first screen event sends "None" for both Source and
     * SourcePrevious.
     */
    private var currentScreen = "None"
    private var previousScreen = "None"
    /**
     * Holds the last value sent for each user property key. It is only read or written inside
     * invokeItem callbacks, which run under the mutex.
     */
    private val savedProperties = HashMap<String, String>()

    /**
     * Only callbacks read this, and queued ones run after launch assigns it, so it is set before
     * any use.
     */
    private lateinit var firebase: FirebaseAnalytics
    private var isLaunched = false
    /**
     * Callbacks added before launch are kept here and replayed in the order they were added.
     */
    private val deferredItems = ArrayList<() -> Unit>()
    private val mutex = Mutex()

    override suspend fun launch(coroutineScope: CoroutineScope) {
        mutex.withLock {
            // Firebase
            val gdid = storageDataSource.getGdid().nonFatalOnError().valueOrNull() ?: ""
            // The gdid read above is empty when it is unavailable. The same value becomes the
            // Firebase user id, an Adjust session parameter and the Adjust external device id.
            FirebaseApp.initializeApp(context)
            firebase = Firebase.analytics.apply {
                setUserProperty("allow_personalized_ads", "true")
                setAnalyticsCollectionEnabled(true)
                setUserId(gdid)
            }
            // Adjust
            Adjust.addSessionCallbackParameter(GDID, gdid)
            val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
            val appToken = clientParamsDependencies.adjustAppToken
            val config = AdjustConfig(context, appToken, environment)
            config.setExternalDeviceId(gdid)
            Adjust.onCreate(config)
            // Callbacks registered on the next line only see later lifecycle events, and an
            // activity may already be resumed, so Adjust is resumed directly here.
            Adjust.onResume()
            application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
            // Deferred Actions
            deferredItems.forEach { it() }
            // The replay runs while the lock is still held. A concurrent invokeItem therefore
            // waits, then sees isLaunched as true and runs its callback at once.
            deferredItems.clear()
            isLaunched = true
        }
    }

    // Runs the callback right away once launched, otherwise queues it until launch
    private suspend fun invokeItem(callback: () -> Unit) {
        mutex.withLock {
            if (isLaunched) {
                callback()
            } else {
                deferredItems.add(callback)
            }
        }
    }

    override suspend fun popupOpened(
        popup: String,
        params: Map<String, String>
    ) {
        invokeItem {
            L.i("dummy | popupOpened: $popup, $params")
            val bundle = Bundle().apply {
                for (entry in params) {
                    putString(entry.key, entry.value)
                }
                // These are put after the caller's params, so a caller key named Source or
                // SourcePrevious is overwritten.
                putString("Source", currentScreen)
                putString("SourcePrevious", previousScreen)
            }
            firebase.logEvent("Popup_${popup}_Opened", bundle)
        }
    }

    override suspend fun screenOpened(
        screen: String,
        params: Map<String, String>
    ) {
        invokeItem {
            // A repeat of the current screen is dropped, so the history does not shift. For A, A,
            // B: A logs Source None, the second A is skipped, and B logs Source A with
            // SourcePrevious None.
            if (screen == currentScreen) return@invokeItem
            L.i("dummy | screenOpened: $screen, $params")
            val bundle = Bundle().apply {
                for (entry in params) {
                    putString(entry.key, entry.value)
                }
                putString("Source", currentScreen)
                putString("SourcePrevious", previousScreen)
            }
            firebase.logEvent("Screen_${screen}_Opened", bundle)
            // The shift happens after logging, so each event carries the screen being left, not
            // the new one.
            previousScreen = currentScreen
            currentScreen = screen
        }
    }

    override suspend fun sendEvent(
        event: String,
        params: Map<String, String>,
        addSourceParam: Boolean
    ) {
        invokeItem {
            L.i("dummy | sendEvent: $event, $params, $addSourceParam")
            val bundle = Bundle().apply {
                for (entry in params) {
                    putString(entry.key, entry.value)
                }
                // Unlike the popup and screen events, this adds only Source and never
                // SourcePrevious.
                if (addSourceParam) putString("Source", currentScreen)
            }
            firebase.logEvent(event, bundle)
        }
    }

    override suspend fun updateUserProperties(userProperties: Map<String, String>) {
        invokeItem {
            L.i("dummy | updateUserProperties: $userProperties")
            val properties = HashMap<String, String>()
            for (entry in userProperties) {
                val savedValue = savedProperties[entry.key]
                // Only new or changed values pass. For example, with saved {tier: gold} and input
                // {tier: gold, lang: en}, only lang is sent. The allow_personalized_ads property
                // set in launch is not stored here.
                if (savedValue != null && savedValue == entry.value) continue
                savedProperties[entry.key] = entry.value
                properties[entry.key] = entry.value
            }
            for (entry in properties) {
                firebase.setUserProperty(entry.key, entry.value)
            }
        }
    }

    override suspend fun trackAdRevenue(
        type: IAnalyticsManager.AdType,
        amount: Double,
        currency: String,
        label: String
    ) {
        invokeItem {
            L.i("dummy | trackAdRevenue: $amount, $currency")
            // Ad Revenue
            val adRevenue = AdjustAdRevenue("mopub").apply {
                setRevenue(amount, currency)
            }
            Adjust.trackAdRevenue(adRevenue)
            // Event
            val eventName = when (type) {
                IAnalyticsManager.AdType.BANNER -> "Ad_Banner_Impression"
                IAnalyticsManager.AdType.INTERSTITIAL -> "Ad_Interstitial_Impression"
                IAnalyticsManager.AdType.REWARDED -> "Ad_RewardedVideo_Impression"
            }
            val bundle = Bundle().apply {
                putDouble("Revenue", amount)
                putString("AdSetup", label)
            }
            firebase.logEvent(eventName, bundle)
        }
    }

    /**
     * Passes activity pause and resume to Adjust so its sessions follow the foreground state.
     * Every other lifecycle event is ignored.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    }

    companion object {
        /**
         * Key of the Adjust session callback parameter that carries the gdid.
         */
        private const val GDID = "gdid"
    }
}
