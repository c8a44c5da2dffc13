/*
 * Answers app-level queries by reading from the app manager. getAppInfo copies the build and
 * version numbers from the manager's result into the API's own AppInfo type. GDID lookup and
 * granting premium are passed through to the manager.
 */
package com.garvolor.vbplugin.core.implementation

import com.garvolor.vbplugin.core.apis.ICoreAppApi
import com.garvolor.vbplugin.core.apis.ICoreAppApiOutput
import com.garvolor.vbplugin.domain.manager.IAppManager
import javax.inject.Inject

internal class CoreApp @Inject constructor(
    override val apiOutput: ICoreAppApiOutput,
    private val appManager: IAppManager,
) : ICoreAppApi {

    override suspend fun getAppInfo(): ICoreAppApi.AppInfo {
        // Fetched on each call, not cached here.
        val appInfo = appManager.getAppInfo()
        return ICoreAppApi.AppInfo(
            buildNumber = appInfo.buildNumber,
            versionNumber = appInfo.versionNumber,
        )
    }

    override suspend fun getActiveSessionInfo(): ICoreAppApi.SessionInfo {
        throw RuntimeException("not implemented")
    }

    override suspend fun getLastSessionInfo(): ICoreAppApi.SessionInfo {
        throw RuntimeException("not implemented")
    }

    override suspend fun getSessionsCount(): Int {
        throw RuntimeException("not implemented")
    }

    override suspend fun getGDID(): String {
        return appManager.getGDID()
    }

    override suspend fun providePremium() {
        appManager.providePremium()
    }

    override suspend fun removePremium() {
        throw RuntimeException("not implemented")
    }
}
