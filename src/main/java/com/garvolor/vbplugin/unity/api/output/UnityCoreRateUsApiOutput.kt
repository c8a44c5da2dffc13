/*
 * Asks the Unity side to show a custom rate-us popup through the interop bridge and hands the
 * user's answer back to the core layer. The call names the Unity method and attaches a callback.
 * The callback decodes the returned JSON into a private data class and maps it to the core result
 * type before calling the completion.
 */
package com.garvolor.vbplugin.unity.api.output

import com.garvolor.vbplugin.core.apis.CustomPopupResult
import com.garvolor.vbplugin.core.apis.ICoreRateUsApi
import com.garvolor.vbplugin.core.apis.ICoreRateUsApiOutput
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import com.garvolor.vbplugin.unity.interop.base.InterOpCall
import javax.inject.Inject
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

internal class UnityCoreRateUsApiOutput @Inject constructor(
    private val interOp: VbPluginUnityApi.IInterOp,
    private val json: Json
) : ICoreRateUsApiOutput {
    /**
     * Both fields are nullable, so a reply that leaves out the rating or the feedback flag still
     * decodes.
     */
    @Serializable
    private data class DataIn(
        val rating: Int?,
        val leaveFeedback: Boolean?,
    )

    private fun DataIn.asResult(): CustomPopupResult {
        return CustomPopupResult(
            rating = rating,
            leaveFeedback = leaveFeedback
        )
    }

    /**
     * When the callback delivers no decoded data, the completion still runs, with a default
     * CustomPopupResult built from no arguments.
     */
    override fun showCustomPopup(completion: (ICoreRateUsApi.ICustomPopupResult) -> Unit) {
        interOp.callUnityMethod(
            InterOpCall("RateUs.ShowCustomPopup")
                .withCallbackWithData(
                    jsonSerializer = json,
                    DataIn.serializer()
                ) { outputData ->
                    completion(outputData?.asResult() ?: CustomPopupResult())
                }
        )
    }
}
