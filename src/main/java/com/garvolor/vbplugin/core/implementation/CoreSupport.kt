/*
 * Implements the support API with a help center that is never shown.
 */
package com.garvolor.vbplugin.core.implementation

import com.garvolor.vbplugin.core.apis.ICoreSupportApi
import com.garvolor.vbplugin.core.apis.ICoreSupportApiOutput

import javax.inject.Inject

class CoreSupport @Inject constructor(
    override val apiOutput: ICoreSupportApiOutput
) : ICoreSupportApi {

    override suspend fun showHelpCenter() {
        // no-op
    }

    /**
     * Always false, consistent with showHelpCenter doing nothing.
     */
    override suspend fun isHelpCenterAvailable(): Boolean {
        return false
    }
}
