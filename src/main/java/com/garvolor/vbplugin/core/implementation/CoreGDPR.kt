/*
 * Gives fixed answers: showing consent preferences does nothing, and consent is always reported as
 * not required.
 */
package com.garvolor.vbplugin.core.implementation

import com.garvolor.vbplugin.core.apis.ICoreGDPRApi
import com.garvolor.vbplugin.core.apis.ICoreGDPRApiOutput
import javax.inject.Inject

internal class CoreGDPR @Inject constructor(
    override val apiOutput: ICoreGDPRApiOutput,
) : ICoreGDPRApi {

    override suspend fun showConsentPreferences() = Unit

    override suspend fun isConsentRequired(): Boolean = false
}
