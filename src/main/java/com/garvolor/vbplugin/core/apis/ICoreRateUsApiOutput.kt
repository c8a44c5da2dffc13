/*
 * Describes a custom rate-us popup that reports its outcome through a completion callback.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreRateUsApiOutput {

    fun showCustomPopup(completion: (ICoreRateUsApi.ICustomPopupResult) -> Unit)

    /**
     * Only Skipped leaves rating null; Good and Other always carry one.
     */
    sealed class RateUsCustomPopupResult (open val rating: Int? = null){
        object Skipped: RateUsCustomPopupResult()
        data class Good(override val rating: Int): RateUsCustomPopupResult(rating)
        data class Other(override val rating: Int, val leaveFeadback: Boolean): RateUsCustomPopupResult(rating)
    }
}
