/*
 * Opens external destinations through the activity that the lifecycle service currently holds, or
 * through the injected store service. Calls that need the activity do nothing when none is
 * current, and no error is raised. The EULA and privacy-policy calls reuse openWebView with fixed
 * addresses.
 */
package com.garvolor.vbplugin.core.implementation

import com.garvolor.core.api.CoreApi
import com.garvolor.core_ui.api.CoreUiApi
import com.garvolor.core_ui.openGoogleMarket
import com.garvolor.core_ui.openUrl
import com.garvolor.vbplugin.core.apis.ICoreExternalApi
import com.garvolor.vbplugin.core.apis.ICoreExternalApiOutput
import com.garvolor.vbplugin.domain.data.IDeviceService
import javax.inject.Inject

internal class CoreExternal @Inject constructor(
    override val apiOutput: ICoreExternalApiOutput,
    private val activityLifecycleService: CoreUiApi.IActivityLifecycleService,
    private val deviceService: IDeviceService,
    private val openPlayMarketService: CoreApi.IOpenPlayMarketService,
) : ICoreExternalApi {

    override suspend fun openBrowser(url: String) {
        activityLifecycleService.activity?.openUrl(url)
    }

    override suspend fun openAppStore() {
        openPlayMarketService.openPlayMarket()
    }

    override suspend fun openAppReview() {
        // The bundle id from the device service chooses which listing is opened.
        activityLifecycleService.activity?.openGoogleMarket(deviceService.getBundleId())
    }

    override suspend fun openWebView(
        url: String,
        completion: (() -> Unit)?,
    ) {
        activityLifecycleService.activity?.openUrl(url)
        // The completion runs right after the open request, whether or not an activity was present
        // to handle it.
        completion?.invoke()
    }

    override suspend fun openEULA(completion: (() -> Unit)?) =
        openWebView(GARVOLOR_EULA_URL, completion)

    override suspend fun openPrivacyPolicy(completion: (() -> Unit)?) =
        openWebView(GARVOLOR_PRIVACY_POLICY_URL, completion)

    private companion object {
        const val GARVOLOR_EULA_URL = "https://legal.example/terms.php"
        const val GARVOLOR_PRIVACY_POLICY_URL = "https://legal.example/privacy.php"
    }
}
