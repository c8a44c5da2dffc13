/*
 * Suspending help-center availability check and display, plus an apiOutput object.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreSupportApi {

    suspend fun isHelpCenterAvailable(): Boolean

    suspend fun showHelpCenter()

    val apiOutput: ICoreSupportApiOutput

}
