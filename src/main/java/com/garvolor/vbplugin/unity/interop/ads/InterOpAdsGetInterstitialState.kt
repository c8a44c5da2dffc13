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

/// Reports to the Unity side whether an interstitial can be shown for a given position.
class InterOpAdsGetInterstitialState @Inject constructor(
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val pluginMutex: IPluginMutex,
    private val json: Json, private val coreAds: ICoreAdsApi
) : InterOpHandler(json) {

    override val method = "Ads.GetInterstitialState"

    /**
     * Decoded from the JSON in encodedData; position is passed unchanged to getInterstitialState.
     */
    @Serializable
    private data class DataIn(
        var position: String,
    )

    /**
     * Serialized back to the caller; failReason is null when canBeShown is true or when the input
     * could not be decoded, and otherwise holds the toRaw text of the reason.
     */
    @Serializable
    private data class DataOut(
        var canBeShown: Boolean,
        var failReason: String?,
    )

    override fun invoke(
        encodedData: String?,
        callback: (encodedReturnRawData: String) -> Unit,
    ) {
        L.d("InterOpAdsGetInterstitialState: invoke encodedData: $encodedData")
        /**
         * When getData yields null the call still answers, so the caller gets a negative reply
         * instead of none.
         */
        val data = getData(DataIn.serializer(), encodedData) ?: run {
            L.nonFatal(Exception("data is required by InterOpAdsGetInterstitialState method, got: $encodedData"))
            // This reply is sent on the calling thread before any coroutine starts, and it carries
            // no failReason.
            replyWith(DataOut(canBeShown = false, null), DataOut.serializer(), callback)
            return
        }
        /**
         * The state query runs in a launched coroutine, so on the normal path invoke returns
         * before the callback fires.
         */
        coroutineScopeProvider.coroutineScope.launch {
            // The shared plugin mutex is held through both the query and the reply, so this call
            // does not overlap other code that locks the same mutex.
            pluginMutex.mutex.withLock {
                when (val state = coreAds.getInterstitialState(data.position)) {
                    ICoreAdsApi.InterstitialAdState.CanBeShown -> {
                        replyWith(DataOut(canBeShown = true, null), DataOut.serializer(), callback)
                    }

                    is ICoreAdsApi.InterstitialAdState.NotShown -> {
                        // For example, a ClientSkipped reason with clientReason "cap" is sent as
                        // its rawName followed by ### and then cap.
                        replyWith(DataOut(canBeShown = false, failReason = state.reason.toRaw()), DataOut.serializer(), callback)
                    }
                }
            }
        }
    }
}

/**
 * Reverses toRaw. The text before the first separator picks the reason, and text with no separator
 * is matched whole. A name not listed here throws RuntimeException.
 */
internal fun String.toInterstitialAdFailReason(): ICoreAdsApi.InterstitialAdFailReason? {
    return when (this.substringBefore(separator)) {
        ICoreAdsApi.InterstitialAdFailReason.AlreadyShowing.rawName -> ICoreAdsApi.InterstitialAdFailReason.AlreadyShowing
        ICoreAdsApi.InterstitialAdFailReason.NotLaunched.rawName -> ICoreAdsApi.InterstitialAdFailReason.NotLaunched
        ICoreAdsApi.InterstitialAdFailReason.PositionDisabledByAdConfig.rawName -> ICoreAdsApi.InterstitialAdFailReason.PositionDisabledByAdConfig
        ICoreAdsApi.InterstitialAdFailReason.PositionDisabledByRemoteConfig.rawName -> ICoreAdsApi.InterstitialAdFailReason.PositionDisabledByRemoteConfig
        // A ClientSkipped with an empty reason is built only to read its rawName for matching.
        ICoreAdsApi.InterstitialAdFailReason.ClientSkipped("").rawName -> {
            val parts = this.split(separator)
            // Exactly two parts are required, so a client reason that itself contains ### splits
            // into three parts and gives null.
            if (parts.count() == 2) {
                ICoreAdsApi.InterstitialAdFailReason.ClientSkipped(
                    clientReason = parts.getOrNull(1) ?: return null
                )
            } else {
                null
            }
        }
        ICoreAdsApi.InterstitialAdFailReason.DelayFromPreviousAd.rawName -> ICoreAdsApi.InterstitialAdFailReason.DelayFromPreviousAd
        ICoreAdsApi.InterstitialAdFailReason.NoAdapterForNetwork.rawName -> ICoreAdsApi.InterstitialAdFailReason.NoAdapterForNetwork
        ICoreAdsApi.InterstitialAdFailReason.NoAd.rawName -> ICoreAdsApi.InterstitialAdFailReason.NoAd
        ICoreAdsApi.InterstitialAdFailReason.PremiumUser.rawName -> ICoreAdsApi.InterstitialAdFailReason.PremiumUser
        else -> throw RuntimeException("wrong name")
    }
}

/**
 * Only ClientSkipped carries extra text after the separator; each other reason is sent as its
 * rawName alone.
 */
internal fun ICoreAdsApi.InterstitialAdFailReason.toRaw(): String {
    return when (this) {
        is ICoreAdsApi.InterstitialAdFailReason.ClientSkipped -> "${rawName}${separator}${clientReason}"
        ICoreAdsApi.InterstitialAdFailReason.PremiumUser,
        ICoreAdsApi.InterstitialAdFailReason.AlreadyShowing,
        ICoreAdsApi.InterstitialAdFailReason.DelayFromPreviousAd,
        ICoreAdsApi.InterstitialAdFailReason.NoAd,
        ICoreAdsApi.InterstitialAdFailReason.NoAdapterForNetwork,
        ICoreAdsApi.InterstitialAdFailReason.NotLaunched,
        ICoreAdsApi.InterstitialAdFailReason.PositionDisabledByAdConfig,
        ICoreAdsApi.InterstitialAdFailReason.None,
        ICoreAdsApi.InterstitialAdFailReason.PositionDisabledByRemoteConfig -> rawName
    }
}

/**
 * Shared by toRaw and the parser, so encoding and splitting use the same marker.
 */
private val separator = "###"
