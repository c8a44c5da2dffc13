/*
 * Loads remote config as a Result that can fail, and the installation id.
 */
package com.garvolor.vbplugin.domain.data

import com.garvolor.core.data.Result
import com.garvolor.vbplugin.domain.manager.IRemoteConfigManager

interface IFirebaseDataSource {
    suspend fun getRemoteConfig(): Result<IRemoteConfigManager.IConfig>
    suspend fun getInstallationId(): String
}
