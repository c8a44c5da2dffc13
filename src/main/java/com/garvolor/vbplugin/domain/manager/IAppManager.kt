package com.garvolor.vbplugin.domain.manager

interface IAppManager {

    interface IAppInfo {
        val buildNumber: String
        val versionNumber: String
    }

    suspend fun getAppInfo(): IAppInfo
    suspend fun providePremium()
    suspend fun isPremiumUser(): Boolean
    suspend fun isTablet(): Boolean
    /**
     * Nullable, so callers must handle a missing GDID.
     */
    suspend fun getGDID(): String?
}
