package com.garvolor.network_manager.data

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.PowerManager
import androidx.annotation.RequiresApi
import com.garvolor.core.api.CoreApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Default implementation of [CoreApi.INetworkManager].
 */
internal class NetworkManager @Inject constructor(
    private val context: Context,
    private val appStateRepository: CoreApi.IAppStateRepository
) : CoreApi.INetworkManager {

    // region Fields

    override val updates: MutableStateFlow<CoreApi.INetworkManager.NetworkStatus> =
        MutableStateFlow(CoreApi.INetworkManager.NetworkStatus.DISCONNECTED)

    /** Internal updates, which depend on external event */
    private val internalUpdates =
        MutableSharedFlow<CoreApi.INetworkManager.NetworkStatus>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /** Ready state */
    private val readyStateFlow = MutableStateFlow(false)

    // endregion

    // region Actions

    override fun init(coroutineScope: CoroutineScope) {
        // connect updates to internal flow
        internalUpdates
            .distinctUntilChanged()
            .debounce { state ->
                if (state == CoreApi.INetworkManager.NetworkStatus.DISCONNECTED) 0L
                else NETWORK_READY_DELAY
            }
            .onEach { state -> updates.value = state }
            .launchIn(coroutineScope)

        // Dispatch network change when app is started
        coroutineScope.launch {
            // Every true from startedFlow triggers a fresh status read, so returning to the
            // started state brings status back in line with the system.
            appStateRepository.startedFlow
                .filter { it }
                .collect { dispatchNetworkChange(context.applicationContext) }
        }

        // Receivers and callbacks are registered on the application context, so they do not hold
        // on to the passed context.
        val applicationContext = context.applicationContext
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Idle mode changes can cut the network off without a connectivity callback
                listenForIdle(applicationContext)
            }

            // Listen for other changes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The default-network callback follows only the system default network, the same
                // one getNetworkStatus reads.
                listenNetworkViaConnectivityManager24(applicationContext)
            } else {
                listenNetworkViaConnectivityManager23(applicationContext)
            }
        } else {
            // Before Lollipop there are no network callbacks, so the connectivity broadcast drives
            // updates.
            applicationContext.registerReceiver(
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        dispatchNetworkChange(context)
                    }
                },
                getNetworkIntentFilter()
            )
        }

        // The first status is written to updates directly, so readers see it at once without
        // waiting for the debounce. The ready flag is set only afterwards, so waitForFinalState
        // never returns before this value is in place.
        updates.value = getNetworkStatus(applicationContext)
        readyStateFlow.value = true
    }

    /**
     * Suspends until init has set the ready flag. Later calls return at once, since the flag is
     * never set back to false.
     */
    override suspend fun waitForFinalState() {
        readyStateFlow
            .filter { it }
            .take(1)
            .first()
    }

    // endregion

    // region Network

    /**
     * Listen network via [android.net.ConnectivityManager] using callback, API 23.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun listenNetworkViaConnectivityManager23(context: Context) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        // This request matches any network with these capabilities, not just the default one.
        // Status is still taken from the active network.
        val networkRequestBuilder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        // Each callback ignores its Network argument and recomputes status from the active
        // network. An event only triggers a re-read.
        connectivityManager.registerNetworkCallback(
            networkRequestBuilder.build(),
            object : ConnectivityManager.NetworkCallback() {
                /**
                 * Called when a network corresponding to this request is available.
                 *
                 * @param network The [Network] object identifying the newly available network.
                 */
                override fun onAvailable(network: Network) {
                    dispatchNetworkChange(context)
                }

                /**
                 * Called when a network corresponding to this request is lost.
                 *
                 * @param network The [Network] object identifying the lost network.
                 */
                override fun onLost(network: Network) {
                    dispatchNetworkChange(context)
                }

                /**
                 * Called when a network corresponding to this request is about to be lost.
                 *
                 * @param network The [Network] object identifying the
                 * about-to-be-lost network.
                 * @param maxMsToLive The time the network is expected to be available from this
                 * callback's invocation time. As a corollary, the effective real time at which
                 * the network will no longer be available will be
                 * [System.currentTimeMillis] `() + maxMsToLive`
                 */
                override fun onLosing(network: Network, maxMsToLive: Int) {
                    // The network may still be connected here, so the status can stay connected
                    // until onLost arrives.
                    dispatchNetworkChange(context)
                }
            }
        )
    }

    /**
     * Listen network via [android.net.ConnectivityManager] using callback, API 24+.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun listenNetworkViaConnectivityManager24(context: Context) {
        val connectivityManager: ConnectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        connectivityManager.registerDefaultNetworkCallback(
            object : ConnectivityManager.NetworkCallback() {
                /**
                 * Called when a network corresponding to this request is available.
                 *
                 * @param network The [Network] object identifying the newly available network.
                 */
                override fun onAvailable(network: Network) {
                    dispatchNetworkChange(context)
                }

                /**
                 * Called when a network corresponding to this request is lost.
                 *
                 * @param network The [Network] object identifying the lost network.
                 */
                override fun onLost(network: Network) {
                    dispatchNetworkChange(context)
                }

                /**
                 * Called when a network corresponding to this request is about to be lost.
                 *
                 * @param network The [Network] object identifying the
                 * about-to-be-lost network.
                 * @param maxMsToLive The time the network is expected to be available from this
                 * callback's invocation time. As a corollary, the effective real time at which
                 * the network will no longer be available will be
                 * [System.currentTimeMillis] `() + maxMsToLive`
                 */
                override fun onLosing(network: Network, maxMsToLive: Int) {
                    dispatchNetworkChange(context)
                }
            }
        )
    }

    /**
     * Listen for device being in idle mode.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun listenForIdle(context: Context) {
        context.registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    dispatchNetworkChange(context)
                }
            },
            IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        )
    }

    /**
     * Dispatch network change.
     */
    fun dispatchNetworkChange(context: Context) {
        // tryEmit always succeeds: with replay 1 and DROP_OLDEST, the older value is dropped
        // instead of suspending, so system callbacks never block. Repeated statuses are filtered
        // out. DISCONNECTED passes at once, while a connected status waits NETWORK_READY_DELAY and
        // is discarded if a newer status arrives first.
        internalUpdates.tryEmit(getNetworkStatus(context))
    }

    private fun getNetworkStatus(context: Context): CoreApi.INetworkManager.NetworkStatus {
        // Idle mode counts as DISCONNECTED only when the app is not exempt from battery
        // optimizations.
        return if (isDozing(context)) { // Device might be offline when dozing
            CoreApi.INetworkManager.NetworkStatus.DISCONNECTED
        } else {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager
            // activeNetworkInfo is null when there is no active network; null is not equal to
            // true, so that case ends in DISCONNECTED.
            val activeNetwork = connectivityManager.activeNetworkInfo
            // Only WIFI and ETHERNET count as UNMETERED. Every other connected type is METERED.
            if (activeNetwork?.isConnected == true
                && (activeNetwork.type == ConnectivityManager.TYPE_WIFI
                        || activeNetwork.type == ConnectivityManager.TYPE_ETHERNET)
            ) {
                CoreApi.INetworkManager.NetworkStatus.UNMETERED
            } else if (activeNetwork?.isConnected == true) {
                CoreApi.INetworkManager.NetworkStatus.METERED
            } else {
                CoreApi.INetworkManager.NetworkStatus.DISCONNECTED
            }
        }
    }

    private fun getNetworkIntentFilter(): IntentFilter {
        return IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
            }
        }
    }

    private fun isDozing(context: Context) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val powerMgr = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        powerMgr.isDeviceIdleMode
                && !powerMgr.isIgnoringBatteryOptimizations(context.packageName)
    } else {
        // Devices below M have no idle mode, so this is never treated as dozing.
        false
    }

    // endregion

    private companion object {
        /**
         * A connected status is held back 2,000 ms before it reaches updates. A drop followed by a
         * reconnect within that window never publishes the connected state early.
         */
        @Deprecated("10 seconds deprecation error on creating new sockets after network updated.")
        const val NETWORK_READY_DELAY = 2_000L
    }
}
