/*
 * Declares the analytics contract: a launch step taking a scope, then suspend calls that send
 * named events with string parameters, set user properties, record popups and screens, and report
 * ad revenue by ad type.
 */
package com.garvolor.vbplugin.domain.manager

import kotlinx.coroutines.CoroutineScope

interface IAnalyticsManager {
    enum class AdType { BANNER, INTERSTITIAL, REWARDED }

    suspend fun launch(coroutineScope: CoroutineScope)

    suspend fun sendEvent(
        event: String,
        params: Map<String, String>,
        addSourceParam: Boolean,
    )

    suspend fun updateUserProperties(userProperties: Map<String, String>)

    suspend fun popupOpened(
        popup: String,
        params: Map<String, String>,
    )

    suspend fun screenOpened(
        screen: String,
        params: Map<String, String>,
    )

    suspend fun trackAdRevenue(
        type: AdType,
        amount: Double,
        currency: String,
        label: String,
    )
}
