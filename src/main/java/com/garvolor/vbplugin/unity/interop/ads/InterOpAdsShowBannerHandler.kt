/*
 * Asks the core ads API to show a banner, ignoring any incoming data and never calling the
 * callback. The request is launched in the provider's coroutine scope under the shared plugin
 * mutex, so invoke returns before the banner is requested.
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

class InterOpAdsShowBannerHandler @Inject constructor(
    private val json: Json,
    private val coreAds: ICoreAdsApi,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val activityProvider: CoreUiApi.IActivityLifecycleService,
    private val pluginMutex: IPluginMutex,
) : InterOpHandler(json) {

    /**
     * This is the method name this handler answers to.
     */
    override val method: String = "Ads.ShowBanner"

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpAdsShowBannerHandler: invoke")

        coroutineScopeProvider.coroutineScope.launch {
            // Holding this lock stops the call from overlapping with other ads calls that take the
            // same lock, such as interstitial failure logging.
            pluginMutex.mutex.withLock {
                coreAds.showBanner()
            }
        }
    }
}
