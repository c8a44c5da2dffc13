/*
 * Answers the "RateUs.CanShowPopup" interop call by decoding a spot, asking the core rate-us API
 * whether the popup may show, and replying with that boolean in a DataOut object. When no input
 * can be read, it logs a non-fatal error and answers false at once. Otherwise the check runs later
 * in a launched coroutine.
 */
package com.garvolor.vbplugin.unity.interop.rateus

import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreRateUsApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class InterOpRateUsCanShowPopupHandler @Inject constructor(
    json: Json,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val coreRateUs: ICoreRateUsApi,
    private val pluginMutex: IPluginMutex,
): InterOpHandler(json) {

    override val method: String = "RateUs.CanShowPopup"

    @Serializable private data class DataIn(var spot: String)
    @Serializable private data class DataOut(var canShowPopup: Boolean)

    override fun invoke(encodedData: String?, callback: (String) -> Unit) { L.d("InterOpRateUsCanShowPopupHandler: invoke")
        /**
         * When getData yields null, the callback still gets exactly one reply, with canShowPopup
         * false.
         */
        val data = getData(DataIn.serializer(), encodedData) ?: run {
            L.nonFatal(Exception("data is required by InterOpRateUsCanShowPopupHandler method, got: $encodedData"))
            replyWith(DataOut(false), DataOut.serializer(), callback)
            return
        }

        /**
         * invoke returns before this reply, and holding pluginMutex serialises the check with any
         * other code that locks it.
         */
        coroutineScopeProvider.coroutineScope.launch { pluginMutex.mutex.withLock {

            replyWith(DataOut(coreRateUs.canShowPopup(data.spot)), DataOut.serializer(), callback)

        }}

    }

}
