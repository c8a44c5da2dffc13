/*
 * Answers the Ads.GetBannerHeight request with the banner height in pixels. invoke ignores
 * encodedData and returns at once. A launched coroutine holds the shared plugin mutex, reads the
 * height in dp from the core ads API, converts it, and passes the result to the callback.
 */
package com.garvolor.vbplugin.unity.interop.ads

import android.content.Context
import android.util.TypedValue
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

class InterOpAdsGetBannerHeight @Inject constructor(
  private val json: Json,
  private val coreAds: ICoreAdsApi,
  private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
  private val context: Context,
  private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {

  override val method: String = "Ads.GetBannerHeight"

  override fun invoke(encodedData: String?, callback: (String) -> Unit) {
    L.d("InterOpAdsGetBannerHeight: invoke")

    coroutineScopeProvider.coroutineScope.launch {
      pluginMutex.mutex.withLock {
        val height = coreAds.getBannerHeight()
        // DIP conversion multiplies by the display density, so 50 dp at density 2.75 gives 137.5
        // px, which stays unrounded as a Float.
        val heightPx = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          height,
          context.resources.displayMetrics
        )
        replyWith(DataOut(bannerHeight = heightPx), DataOut.serializer(), callback)
      }
    }
  }

  @Serializable
  private data class DataOut(
    val bannerHeight: Float
  )
}
