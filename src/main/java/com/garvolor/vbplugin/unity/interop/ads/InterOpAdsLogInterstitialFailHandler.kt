/*
 * Decodes a request holding a placement position and a failure reason, turns the reason into an
 * interstitial failure value and passes both to the core ads API. Decoding and checks run at once
 * on the calling thread. The logging call is launched later in the provider's coroutine scope
 * while holding the shared plugin mutex, so it cannot overlap other work that takes that lock. The
 * callback is never called.
 */
package com.garvolor.vbplugin.unity.interop.ads

import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreAdsApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Запрос на логгирование ошибки показа интерстишиала.
 */
class InterOpAdsLogInterstitialFailHandler @Inject constructor(
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val pluginMutex: IPluginMutex,
    private val json: Json,
    private val coreAds: ICoreAdsApi,
) : InterOpHandler(json) {

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpAdsLogInterstitialFailHandler: invoke encodedData: $encodedData")
        // If decoding gives null, a non-fatal error is reported and the request is dropped, with
        // no reply sent through the callback.
        val dataIn = getData(DataIn.serializer(), encodedData)
            ?: run {
                L.nonFatal(Exception("data is required by InterOpAdsLogInterstitialFailHandler method, got: $encodedData"))
                return
            }

        // A reason string that does not convert also drops the request before any coroutine is
        // launched.
        val reason = dataIn.reason.toInterstitialAdFailReason()
            ?: run {
                L.nonFatal(Exception("reason parsing is wrong, got: ${dataIn.reason}"))
                return
            }

        coroutineScopeProvider.coroutineScope.launch {
            pluginMutex.mutex.withLock {
                coreAds.logInterstitialFail(dataIn.position, reason)
            }
        }
    }

    /**
     * Данные входящего сообщения.
     */
    @Serializable
    private data class DataIn(
        var position: String,
        var reason: String,
    )

    /**
     * This is the method name this handler answers to.
     */
    override val method: String = "Ads.LogInterstitialFail"
}
