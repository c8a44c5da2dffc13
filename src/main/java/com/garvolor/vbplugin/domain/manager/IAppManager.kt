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
     * The GDID stored at first launch; throws when there is none.
     */
    suspend fun getGDID(): String
}
