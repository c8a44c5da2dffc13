/*
 * Declares a rate-us contract keyed by spot strings. triggerSpot reports through a plain,
 * non-suspend callback whether anything was shown. Custom popup results pair a result type with a
 * max-rating flag.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreRateUsApi {

    interface ICustomPopupResult {
        val resultType: ICoreRateUsApiOutput.RateUsCustomPopupResult
        val isMaxRating: Boolean
    }

    val apiOutput: ICoreRateUsApiOutput

    suspend fun canShowPopup(spot: String): Boolean
    suspend fun triggerSpot(spot: String, completion: (shown: Boolean) -> Unit)

}
