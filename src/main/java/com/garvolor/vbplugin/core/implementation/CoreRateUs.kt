/*
 * Never shows a rate-us popup. triggerSpot reports false to its completion straight away, and
 * canShowPopup returns false for every spot.
 */
package com.garvolor.vbplugin.core.implementation

import com.garvolor.vbplugin.core.apis.ICoreRateUsApi
import com.garvolor.vbplugin.core.apis.ICoreRateUsApiOutput
import javax.inject.Inject

internal class CoreRateUs @Inject constructor(
    override val apiOutput: ICoreRateUsApiOutput,
) : ICoreRateUsApi {

    override suspend fun triggerSpot(
        spot: String,
        completion: (Boolean) -> Unit,
    ) {
        completion(false)
    }

    override suspend fun canShowPopup(spot: String): Boolean = false
}
