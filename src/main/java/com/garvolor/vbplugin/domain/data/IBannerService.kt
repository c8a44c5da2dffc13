/*
 * Creates a banner container, takes the banner view, and shows or hides it.
 */
package com.garvolor.vbplugin.domain.data

import android.view.View
import kotlinx.coroutines.CoroutineScope

interface IBannerService {
    fun createBannerContainer(coroutineScope: CoroutineScope)
    fun setBanner(view: View?)
    suspend fun showBanner()
    suspend fun hideBanner()
}
