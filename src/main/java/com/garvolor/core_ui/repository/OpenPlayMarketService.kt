/*
 * Opens this app's own page in the store the build targets, using the bundle id from the device
 * service as the app id. It needs a current activity from the lifecycle service; with none, it
 * returns false without opening anything.
 */
package com.garvolor.core_ui.repository

import com.garvolor.core.api.CoreApi
import com.garvolor.core.api.CoreApi.IBuildConfig
import com.garvolor.core.api.CoreApi.IDeviceService
import com.garvolor.core.api.CoreApi.IOpenPlayMarketService
import com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService
import com.garvolor.core_ui.openAmazonMarket
import com.garvolor.core_ui.openGoogleMarket
import javax.inject.Inject

/**
 * See reference in [CoreApi.IOpenPlayMarketService]
 */
class OpenPlayMarketService @Inject constructor(
    private val activityLifecycleService: IActivityLifecycleService,
    private val buildConfig: IBuildConfig,
    private val deviceService: IDeviceService,
) : IOpenPlayMarketService {

    override fun openPlayMarket(): Boolean {
        // Used as an expression with no else branch, this when must cover every Store value, so a
        // new store cannot be added without a branch here.
        return when (buildConfig.store) {
            IBuildConfig.Store.GOOGLE -> {
                val activity = activityLifecycleService.activity ?: return false
                activity.openGoogleMarket(deviceService.bundleId)
            }

            IBuildConfig.Store.AMAZON -> {
                val activity = activityLifecycleService.activity ?: return false
                activity.openAmazonMarket(deviceService.bundleId)
            }
        }
    }
}
