/*
 * Handles the interop method "Ads.HideBanner" by hiding the ad banner through the core ads API
 * inside a coroutine, serialized with other plugin work by a shared mutex.
 */
package com.garvolor.vbplugin.unity.interop.ads

import com.garvolor.core.api.CoreApi
import com.garvolor.core_ui.api.CoreUiApi
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreAdsApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class InterOpAdsHideBannerHandler @Inject constructor(
    private val json: Json,
    private val coreAds: ICoreAdsApi,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val activityProvider: CoreUiApi.IActivityLifecycleService,
    private val pluginMutex: IPluginMutex,
) : InterOpHandler(json) {

    override val method: String = "Ads.HideBanner"

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {

        L.d("InterOpAdsHideBannerHandler: invoke")
        // Because the work is launched as a coroutine, invoke may return before the banner is
        // actually hidden.
        coroutineScopeProvider.coroutineScope.launch {
            // Holding the shared plugin mutex keeps hideBanner from running concurrently with any
            // other code that locks the same mutex.
            pluginMutex.mutex.withLock {

                coreAds.hideBanner()
            }
        }
    }
}
