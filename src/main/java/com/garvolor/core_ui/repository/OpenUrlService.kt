package com.garvolor.core_ui.repository

import com.garvolor.core.api.CoreApi
import com.garvolor.core.api.CoreApi.IOpenUrlService
import com.garvolor.core_ui.api.CoreUiApi.IActivityLifecycleService
import com.garvolor.core_ui.openUrl
import javax.inject.Inject

/**
 * See reference in [CoreApi.IOpenUrlService]
 */
class OpenUrlService @Inject constructor(
    private val activityLifecycleService: IActivityLifecycleService,
) : IOpenUrlService {

    override fun openUrl(url: String): Boolean {
        val activity = activityLifecycleService.activity ?: return false
        // Resolves to the imported Context.openUrl extension on the activity, not to a recursive
        // call to this method.
        return activity.openUrl(url)
    }
}
