/*
 * Holds a rate-us popup answer and maps it to a result type: no rating gives Skipped, the top
 * rating gives Good, and any other rating gives Other with the feedback flag.
 */
package com.garvolor.vbplugin.core.apis

import com.garvolor.vbplugin.core.apis.ICoreRateUsApiOutput.RateUsCustomPopupResult

internal class CustomPopupResult(
    rating: Int? = null,
    leaveFeedback: Boolean? = false
) : ICoreRateUsApi.ICustomPopupResult {
    companion object {
        const val ratingMinValue = 1
        const val ratingMaxValue = 5
    }
    var rating: Int? = rating?.coerceIn(ratingMinValue..ratingMaxValue)
    var leaveFeadback: Boolean? = leaveFeedback

    init {
        // Clamping and then comparing rejects out-of-range ratings: 7 becomes 5, which differs
        // from 7, so construction throws. A null rating stays null and passes.
        if (this.rating != rating) error("RateUs CustomPopup resulting rating is invalid: $rating)")
    }

    override val isMaxRating: Boolean get() {
        return rating == ratingMaxValue
    }

    override val resultType: RateUsCustomPopupResult get() {
        val rating = this.rating ?: return RateUsCustomPopupResult.Skipped
        // A null leaveFeadback counts as false.
        return if (rating == ratingMaxValue) RateUsCustomPopupResult.Good(rating)
        else RateUsCustomPopupResult.Other(rating, leaveFeadback ?: false)
    }
}
