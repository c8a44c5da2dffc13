/*
 * Declares app-level queries for the session count, session details, a GDID string and the app's
 * build and version, plus calls that grant or remove premium.
 */
package com.garvolor.vbplugin.core.apis

import com.garvolor.core.api.Time

interface ICoreAppApi {

    val apiOutput: ICoreAppApiOutput

    /**
     * Pairs a session number with two Time stamps, the last and previous session update times.
     */
    data class SessionInfo(
        val sessionNumber: Int,
        val lastSessionUpdateTime: Time,
        val prevSessionUpdateTime: Time
    )

    data class AppInfo(
        val buildNumber: String,
        val versionNumber: String
    )

    suspend fun getSessionsCount(): Int
    suspend fun getActiveSessionInfo(): SessionInfo
    suspend fun getLastSessionInfo(): SessionInfo
    suspend fun getGDID(): String
    suspend fun providePremium()
    suspend fun removePremium()
    suspend fun getAppInfo(): AppInfo

}
