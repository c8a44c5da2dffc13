/*
 * Adds a banner area at the bottom of each resumed activity and keeps one banner view attached to
 * the newest area. One coroutine watches activity lifecycle states and, on the UI thread, adds a
 * container layout to each activity once, then publishes it through a state flow. A second
 * coroutine combines that flow with the banner view flow, so the view moves into whichever
 * container appears last. setBanner may run before or after any container exists, because both
 * flows keep their latest value. Hide and show requests are stored both in the service flag and on
 * the current container.
 */
package com.garvolor.vbplugin.data.banner

import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.garvolor.core.state.IState
import com.garvolor.core_ui.api.CoreUiApi
import com.garvolor.core_ui.removeFromParent
import com.garvolor.core_ui.setVisible
import com.garvolor.core_ui.show
import com.garvolor.core_ui.view.CutoutFrameLayout
import com.garvolor.vbplugin.R
import com.garvolor.vbplugin.domain.data.IBannerService
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.math.ceil

internal class BannerService @Inject constructor(
    private val context: Context,
    private val activityProvider: CoreUiApi.IActivityLifecycleService,
) : IBannerService {
    /**
     * A null value is dropped by filterNotNull below, so clearing it leaves the current view in
     * place.
     */
    private var bannerViewFlow = MutableStateFlow<View?>(null)
    private var bannerContainerFlow = MutableStateFlow<BannerContainer?>(null)
    /**
     * Copied into each new container so that the visibility carries over to the next activity.
     */
    private var shouldHideBannerView = false

    override fun createBannerContainer(coroutineScope: CoroutineScope) {

        coroutineScope.launch {
            activityProvider.activityStateFlow
                .filter { it.state == IState.State.RESUMED }
                .collect { state ->
                    val activity = state.activity ?: return@collect
                    // View changes must run on the UI thread, and an activity destroyed before
                    // this block runs is skipped.
                    activity.runOnUiThread {

                        if (activity.isDestroyed)
                            return@runOnUiThread

                        // The id check means later resumes of the same activity find the existing
                        // layout and add nothing.
                        val alreadyContainsBanner = activity.findViewById<FrameLayout>(R.id.globalBannerPlacement) != null

                        if (alreadyContainsBanner)
                            return@runOnUiThread

                        val frameLayout = CutoutFrameLayout(activity).apply {
                            id = R.id.globalBannerPlacement
                        }

                        // Rounded up, so a size of 50.4 pixels becomes 51 and the banner is not
                        // clipped.
                        val bannerHeight = ceil(context.resources.getDimension(R.dimen.banner_height)).toInt()
                        val layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            bannerHeight,
                            Gravity.BOTTOM
                        )

                        activity.addContentView(frameLayout, layoutParams)

                        // The flag is set before publishing, so the banner attached next starts
                        // with the current hidden state.
                        bannerContainerFlow.value = BannerContainer(frameLayout).apply {
                            this.shouldHideBannerView = this@BannerService.shouldHideBannerView
                        }

                        frameLayout.show()
                    }

                }
        }

        coroutineScope.launch {

            // combine emits again when either side changes, so both a new banner and a new
            // container lead to setBannerView.
            bannerViewFlow.filterNotNull().combine(bannerContainerFlow.filterNotNull()) { bannerView, container ->
                bannerView to container
            }.collect { (bannerView, container) ->
                container.setBannerView(bannerView)
            }

        }

    }

    override fun setBanner(view: View?) {
        bannerViewFlow.value = view
    }

    override suspend fun hideBanner() {
        // Setting the service flag too lets containers created later inherit it, and the container
        // setter updates the current view.
        shouldHideBannerView = true
        bannerContainerFlow.value?.apply {
            this.shouldHideBannerView = true
        }
    }

    override suspend fun showBanner() {
        shouldHideBannerView = false
        bannerContainerFlow.value?.apply {
            this.shouldHideBannerView = false
        }
    }
}

/**
 * Holds the FrameLayout that BannerService adds to the activity and the banner view placed in it.
 * View changes run on the UI thread.
 */
internal class BannerContainer(private val frameLayout: FrameLayout) {
    private var bannerView: View? = null

    var shouldHideBannerView = false
        set(value) {
            field = value
            onUiThread { bannerView?.setVisible(!value) }
        }

    fun setBannerView(view: View) = onUiThread {
        // Avoids removing and re-adding the same view when the same pair arrives again.
        if (view.parent === frameLayout) return@onUiThread
        frameLayout.removeAllViews()
        frameLayout.addView(
            view.removeFromParent(),
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        bannerView = view
        view.setVisible(!shouldHideBannerView)
    }

    private fun onUiThread(action: () -> Unit) {
        // Runs the action at once on the main thread, and otherwise posts it to the layout.
        if (Looper.myLooper() == Looper.getMainLooper()) action() else frameLayout.post(action)
    }
}
