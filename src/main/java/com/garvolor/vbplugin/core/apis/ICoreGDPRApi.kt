/*
 * Declares a suspending consent-required check and a call that shows consent preferences.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreGDPRApi {

    val apiOutput: ICoreGDPRApiOutput

    suspend fun isConsentRequired(): Boolean
    suspend fun showConsentPreferences()

}
