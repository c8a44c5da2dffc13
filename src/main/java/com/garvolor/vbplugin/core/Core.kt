/*
 * Starts the plugin's services one after another in a single coroutine, then tells the caller it
 * is done. launch passes the caller's scope to Firebase, crash reporting, the state repositories
 * and the managers. It also runs a first-launch check that stores a generated id, and reads the
 * premium flag for the ad manager. Both callbacks run only after every step has returned.
 */
package com.garvolor.vbplugin.core

import com.garvolor.core.DeviceIdGenerator
import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.nonFatalOnError
import com.garvolor.crash_reporting.api.CrashReportingDomainApi
import com.garvolor.vbplugin.domain.data.IStorageDataSource
import com.garvolor.vbplugin.domain.interactor.IFirebaseInteractor
import com.garvolor.vbplugin.domain.manager.IAdManager
import com.garvolor.vbplugin.domain.manager.IAnalyticsManager
import com.garvolor.vbplugin.domain.manager.IAppManager
import com.garvolor.vbplugin.domain.manager.INetworkManager

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class Core @Inject constructor(
    private val deviceIdGenerator: DeviceIdGenerator,
    private val storageDataSource: IStorageDataSource,
    private val networkManager: INetworkManager,
    private val coreNetworkManager: CoreApi.INetworkManager,
    private val analyticsManager: IAnalyticsManager,
    private val adManager: IAdManager,
    private val appManager: IAppManager,
    private val appStateRepository: CoreApi.IAppStateRepository,
    private val mainActivityRepository: CoreApi.IMainActivityStateRepository,
    private val firebaseInteractor: IFirebaseInteractor,
    private val crashReportingManager: CrashReportingDomainApi.ICrashReportingManager,
) : ICoreApis {
    override fun launch(
        coroutineScope: CoroutineScope,
        preInitDone: () -> Unit,
        completion: () -> Unit
    ) {
        coroutineScope.launch {
            firebaseInteractor.init(coroutineScope)
            // Suspends until the stored id and the initialized flag are checked or written, so the
            // steps below start after that.
            checkIsFirstLaunch()
            crashReportingManager.init(coroutineScope)
            appStateRepository.initialize(coroutineScope)
            mainActivityRepository.initialize(coroutineScope)
            coreNetworkManager.init(coroutineScope)
            // Read before the ad manager starts because its launch takes the premium flag.
            val isPremiumUser = appManager.isPremiumUser()
            networkManager.launch(coroutineScope)
            analyticsManager.launch(coroutineScope)
            adManager.launch(coroutineScope, isPremiumUser)
            // Called back to back with completion; nothing runs between the two callbacks.
            preInitDone()
            completion()
        }
    }

    private suspend fun checkIsFirstLaunch() {
        if (storageDataSource.isInitialized()) {
            return
        }
        val gdid = deviceIdGenerator.generateGid()
        // The id is saved before the flag, so a run that stops between the two calls generates a
        // fresh id on the next launch.
        storageDataSource.setGdid(gdid).nonFatalOnError()
        storageDataSource.setInitialized().nonFatalOnError()
    }
}
