/*
 * Exposes five analytics interop handlers as one API object. The interop bridge passed to the
 * constructor goes to the InterOpApi base class, and each injected handler is handed to that base
 * through register.
 */
package com.garvolor.vbplugin.unity.interop.analytics

import com.garvolor.vbplugin.unity.api.InterOpApi
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import javax.inject.Inject

class InterOpAnalytics @Inject constructor(
    interOp: VbPluginUnityApi.IInterOp,
    private val interOpAnalyticsScreenOpenedHandler: InterOpAnalyticsScreenOpenedHandler,
    private val interOpAnalyticsSendEventHandler: InterOpAnalyticsSendEventHandler,
    private val interOpAnalyticsTrackRevenueHandler: InterOpAnalyticsTrackRevenueHandler,
    private val interOpAnalyticsUpdateUserPropertiesHandler: InterOpAnalyticsUpdateUserPropertiesHandler,
    private val interOpAnalyticsPopupOpenedHandler: InterOpAnalyticsPopupOpenedHandler
) : InterOpApi(interOp) {
    /**
     * Registers the five handlers one after another. Any new analytics handler must be added to
     * the constructor and registered here as well.
     */
    override fun registerHandlers() {
        register(interOpAnalyticsScreenOpenedHandler)
        register(interOpAnalyticsSendEventHandler)
        register(interOpAnalyticsTrackRevenueHandler)
        register(interOpAnalyticsUpdateUserPropertiesHandler)
        register(interOpAnalyticsPopupOpenedHandler)
    }
}
