/*
 * Bundles five handlers for external actions, such as opening the app review or the app store.
 * registerHandlers adds them through the InterOpApi base, which holds the injected IInterOp.
 */
package com.garvolor.vbplugin.unity.interop.external

import com.garvolor.vbplugin.unity.api.InterOpApi
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import javax.inject.Inject

class InterOpExternal @Inject constructor(
    interOp: VbPluginUnityApi.IInterOp,
    private val interOpExternalOpenAppReview: InterOpExternalOpenAppReview,
    private val interOpExternalOpenAppStore: InterOpExternalOpenAppStore,
    private val interOpExternalOpenEULA: InterOpExternalOpenEULA,
    private val interOpExternalOpenPrivacyPolicy: InterOpExternalOpenPrivacyPolicy,
    private val interOpExternalOpenWebView: InterOpExternalOpenWebView,
) : InterOpApi(interOp) {
  /**
   * Each handler reports its own key in its method property, for example External.OpenAppReview.
   */
  override fun registerHandlers() {
    register(interOpExternalOpenAppReview)
    register(interOpExternalOpenAppStore)
    register(interOpExternalOpenEULA)
    register(interOpExternalOpenPrivacyPolicy)
    register(interOpExternalOpenWebView)
  }
}
