/*
 * Answers app-level queries by delegating to other services: build and version numbers come from
 * the client params, the GDID and the premium flag come from storage, and the tablet check comes
 * from the device service. Granting premium first writes the flag to storage and then passes the
 * grant on to the ad manager.
 */
package com.garvolor.vbplugin.domain.manager

import com.garvolor.core.data.nonFatalOnError
import com.garvolor.core.utils.require
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.domain.data.IDeviceService
import com.garvolor.vbplugin.domain.data.IStorageDataSource

import javax.inject.Inject

internal class AppManager @Inject constructor(
    private val clientParamsDependencies: PluginLiteDomainApi.IClientParams,
    private val storageDataSource: IStorageDataSource,
    private val deviceService: IDeviceService,
    private val adManager: IAdManager
) : IAppManager {
    override suspend fun getAppInfo(): IAppManager.IAppInfo {
        return object : IAppManager.IAppInfo {
            /**
             * Both values are read once, when getAppInfo builds this object.
             */
            override val buildNumber: String = clientParamsDependencies.buildNumber
            override val versionNumber: String = clientParamsDependencies.versionNumber
        }
    }

    override suspend fun getGDID(): String {
        return storageDataSource.getGdid().valueOrNull().require()
    }

    override suspend fun isPremiumUser(): Boolean {
        // If the premium read fails or returns nothing, the user counts as not premium.
        return storageDataSource.isPremiumUser().valueOrNull() ?: false
    }

    override suspend fun isTablet(): Boolean {
        return deviceService.isTablet()
    }

    override suspend fun providePremium() {
        storageDataSource.setPremiumUser().nonFatalOnError()

        // The ad manager is called only after the storage write has been attempted and its result
        // handed to nonFatalOnError.
        adManager.providePremium()
    }
}
