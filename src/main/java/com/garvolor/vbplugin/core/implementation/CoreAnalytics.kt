/*
 * Turns analytics calls from the core API into calls on the analytics manager. Each bitmask
 * overload first decodes its optional mask into a set of DefaultParameter values through
 * getDefaultParametersByMask and the nested BitMask. The screen and popup overloads then pass that
 * set to their set-taking twin, which hands the name and params to the manager. For events, the
 * set only decides the manager's addSourceParam flag. User properties pass straight through.
 */
package com.garvolor.vbplugin.core.implementation

import com.garvolor.core.api.CoreApi
import com.garvolor.vbplugin.core.apis.ICoreAnalyticsApi
import com.garvolor.vbplugin.core.apis.ICoreAnalyticsApiOutput
import com.garvolor.vbplugin.domain.manager.IAnalyticsManager
import javax.inject.Inject

internal class CoreAnalytics @Inject constructor(
    override val apiOutput: ICoreAnalyticsApiOutput,
    private val dateTimeProvider: CoreApi.IDateTimeProvider,
    private val analyticsManager: IAnalyticsManager,
) : ICoreAnalyticsApi {

    override suspend fun screenOpened(
        screen: String,
        params: Map<String, String>,
        defaultParametersBitMask: Int?,
    ) {
        // A null mask yields an empty set. A non-null mask is decoded and throws if it carries a
        // bit above 9.
        val parameters = defaultParametersBitMask?.let {
            getDefaultParametersByMask(it)
        } ?: setOf()
        screenOpened(
            screen = screen,
            params = params,
            defaultParameters = parameters,
        )
    }

    override suspend fun screenOpened(
        screen: String,
        params: Map<String, String>,
        defaultParameters: Set<ICoreAnalyticsApi.DefaultParameter>,
    ) {
        // Hands the screen name and params to the analytics manager.
        analyticsManager.screenOpened(
            screen = screen,
            params = params,
        )
    }

    override suspend fun sendEvent(
        name: String,
        params: Map<String, String>,
        defaultParametersBitMask: Int?,
    ) {
        val defaultParameters = defaultParametersBitMask?.let {
            getDefaultParametersByMask(it)
        } ?: setOf()
        // Only SOURCE_PARAM affects the manager call. For example, mask 1 (bit 0) gives
        // addSourceParam = true, while mask 4 (bit 2 only) gives false.
        analyticsManager.sendEvent(
            event = name,
            params = params,
            addSourceParam = defaultParameters.contains(ICoreAnalyticsApi.DefaultParameter.SOURCE_PARAM),
        )
    }

    override suspend fun sendEvent(
        name: String,
        params: Map<String, String>,
        defaultParameters: Set<ICoreAnalyticsApi.DefaultParameter>,
    ) {
        analyticsManager.sendEvent(
            event = name,
            params = params,
            addSourceParam = defaultParameters.contains(ICoreAnalyticsApi.DefaultParameter.SOURCE_PARAM),
        )
    }

    override suspend fun popupOpened(
        popup: String,
        params: Map<String, String>,
        defaultParametersBitMask: Int?,
    ) {
        val parameters = defaultParametersBitMask?.let {
            getDefaultParametersByMask(it)
        } ?: setOf()
        popupOpened(
            popup = popup,
            params = params,
            defaultParameters = parameters,
        )
    }

    override suspend fun popupOpened(
        popup: String,
        params: Map<String, String>,
        defaultParameters: Set<ICoreAnalyticsApi.DefaultParameter>,
    ) {
        analyticsManager.popupOpened(
            popup = popup,
            params = params,
        )
    }

    override suspend fun trackRevenue(
        price: Double,
        currency: String,
        type: String,
    ) {
    }

    override suspend fun updateUserProperties(userProperties: Map<String, String>) {
        analyticsManager.updateUserProperties(userProperties = userProperties)
    }

    /**
     * Maps a bit index from the mask to its DefaultParameter. Indexes 0 to 9 are the only
     * recognised positions, and any other index gives null.
     */
    private fun getDefaultParameter(position: Int): ICoreAnalyticsApi.DefaultParameter? {
        return when (position) {
            0 -> ICoreAnalyticsApi.DefaultParameter.SOURCE_PARAM
            1 -> ICoreAnalyticsApi.DefaultParameter.SOURCE_PREVIOUS_PARAM
            2 -> ICoreAnalyticsApi.DefaultParameter.TOTAL_TIME_PARAM
            3 -> ICoreAnalyticsApi.DefaultParameter.TOTAL_GAME_TIME_PARAM
            4 -> ICoreAnalyticsApi.DefaultParameter.GAMES_STARTED_PARAM
            5 -> ICoreAnalyticsApi.DefaultParameter.GAMES_COMPLETED_PARAM
            6 -> ICoreAnalyticsApi.DefaultParameter.GAMES_WON_PARAM
            7 -> ICoreAnalyticsApi.DefaultParameter.SESSION_NUMBER_PARAM
            8 -> ICoreAnalyticsApi.DefaultParameter.DAYS_SINCE_INSTALL_PARAM
            9 -> ICoreAnalyticsApi.DefaultParameter.ACTIVE_DAYS_COUNT_PARAM
            else -> null
        }
    }

    /**
     * Collects the parameter for each set bit. For mask 5 (binary 101), significantBitsCount is 3,
     * so the loop checks bits 0 to 3 and returns SOURCE_PARAM and TOTAL_TIME_PARAM. Mask 0 gives
     * an empty set. Any set bit from 10 upward, including the sign bit of a negative mask, throws
     * a RuntimeException.
     */
    private fun getDefaultParametersByMask(defaultParametersBitMask: Int): MutableSet<ICoreAnalyticsApi.DefaultParameter> {
        val mask = BitMask(defaultParametersBitMask)
        val result = mutableSetOf<ICoreAnalyticsApi.DefaultParameter>()
        for (i in 0..mask.significantBitsCount) {
            if (!mask.hasBitAt(i)) continue
            val defaultParameter = getDefaultParameter(i)
                ?: throw RuntimeException("unrecognized bitMask '1 << ($i)")
            result.add(defaultParameter)
        }
        return result
    }

    private class BitMask(
        val value: Int,
    ) {
        /**
         * This is the index of the highest set bit plus one: 0 for a value of 0, and 32 for a
         * negative value.
         */
        val significantBitsCount: Int = 32 - Integer.numberOfLeadingZeros(value)

        fun hasBitAt(index: Int): Boolean {
            // Kotlin shl on Int uses only the low five bits of index, so 1 shl 32 evaluates to 1.
            val position = 1 shl index
            return (this.value and position) == position
        }
    }
}
