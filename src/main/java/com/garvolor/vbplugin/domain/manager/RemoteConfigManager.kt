/*
 * Suspends until a remote config is obtained, attempting a fetch only while the app reports
 * started and the network status is not DISCONNECTED. The started flag, network status and a
 * repeating tick are combined, so each change or tick leads to another attempt, and the first
 * non-null result is returned.
 */
package com.garvolor.vbplugin.domain.manager

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.nonFatalOnError
import com.garvolor.vbplugin.domain.data.IFirebaseDataSource
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class RemoteConfigManager @Inject constructor(
    private val appStateRepository: CoreApi.IAppStateRepository,
    private val networkManager: CoreApi.INetworkManager,
    private val firebaseDataSource: IFirebaseDataSource
) : IRemoteConfigManager {


    override suspend fun getConfig(): IRemoteConfigManager.IConfig {
        // Ticks right away and then every 5 minutes so a failed fetch gets retried
        val interval = flow { while (true) { emit(Unit); delay(TimeUnit.MINUTES.toMillis(5)) } }
        // combine emits nothing until all three flows have emitted at least once, and
        // flatMapConcat runs attempts one at a time.
        return combine(appStateRepository.startedFlow, networkManager.updates, interval) { start, network, _ -> start to network }
            .flatMapConcat { when {
                !it.first -> flowOf(null)
                it.second == CoreApi.INetworkManager.NetworkStatus.DISCONNECTED -> flowOf(null)
                else -> firebaseDataSource.getRemoteConfig().nonFatalOnError().valueOrNull()?.let { flowOf(it) } ?: flowOf(null)
            } }
            .filterNotNull()
            .first()
    }
}
