/*
 * Supplies the base domain and the common header map for network requests. The headers come from
 * client parameters, device details and two ids cached by launch. launch starts a coroutine in the
 * caller's scope that loads the ads client id into idfaFlow. Without waiting for it, launch reads
 * the stored GDID into gdidFlow before returning. commonHeaders is rebuilt on every read, so the
 * time header is current each call. A header whose flow still holds null is left out of the map.
 */
package com.garvolor.vbplugin.domain.manager

import android.content.Context
import android.icu.text.SimpleDateFormat
import com.garvolor.core.data.nonFatalOnError
import com.garvolor.logger.L
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.domain.data.IAdsClientDataSource
import com.garvolor.vbplugin.domain.data.IDeviceService
import com.garvolor.vbplugin.domain.data.IStorageDataSource
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NetworkManager @Inject constructor(
    private val context: Context,
    private val adsClientDataSource: IAdsClientDataSource,
    private val storageDataSource: IStorageDataSource,
    private val clientParamsDependencies: PluginLiteDomainApi.IClientParams,
    private val deviceService: IDeviceService,
) : INetworkManager {

    private companion object {
        @Deprecated("")
        private const val HEADER_X_Platform = "X-Platform" // android

        @Deprecated("")
        private const val HEADER_X_GDID = "X-GDID"

        @Deprecated("")
        private const val HEADER_X_App_Version = "X-App-Version"

        @Deprecated("")
        private const val HEADER_X_Bundle_Id = "X-Bundle-Id"

        @Deprecated("")
        private const val HEADER_X_Current_Time = "X-Current-Time"

        @Deprecated("")
        private const val HEADER_X_IDFA = "X-IDFA"

        @Deprecated("")
        private const val HEADER_X_OS_Version = "X-OS-Version"

        @Deprecated("")
        private const val HEADER_X_Device_Model = "X-Device-Model"

        @Deprecated("")
        private const val HEADER_X_Device_Type = "X-Device-Type" // phone/tablet

        @Deprecated("")
        private const val TAG = "LiteNetworkManager"
    }

    /**
     * Read through to the client params on each access, not cached here.
     */
    override val baseDomain: String
        get() = clientParamsDependencies.baseDomain

    /**
     * Z appends the numeric UTC offset; formatting uses Locale.US, so the digits are ASCII whatever
     * the device's locale.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    /**
     * Both start null and change only in launch. commonHeaders reads their current value without
     * suspending.
     */
    private val idfaFlow = MutableStateFlow<String?>(value = null)
    private val gdidFlow = MutableStateFlow<String?>(value = null)

    override suspend fun launch(coroutineScope: CoroutineScope) {
        // Fire-and-forget: launch returns without waiting for this. Headers built soon after
        // launch can therefore lack X-IDFA.
        coroutineScope.launch {
            idfaFlow.emit(adsClientDataSource.getId())
            L.i(TAG, "Static init X-IDFA=${idfaFlow.value}")
        }

        // The stored result is reduced to its value or null. On null, commonHeaders leaves X-GDID
        // out.
        gdidFlow.emit(storageDataSource.getGdid().nonFatalOnError().valueOrNull())
        L.i(TAG, "Static init X-GDID=${gdidFlow.value}")
    }

    override val commonHeaders: Map<String, String>
        get() {
            // A fresh map on each read, so a caller changing it does not affect later reads.
            val map = HashMap<String, String>()
            map[HEADER_X_Platform] = "android"

            gdidFlow.value?.let { map[HEADER_X_GDID] = it }
            map[HEADER_X_App_Version] = clientParamsDependencies.versionNumber
            map[HEADER_X_Bundle_Id] = clientParamsDependencies.releaseBundleId
            // Formatted from the clock at each read, not at launch.
            map[HEADER_X_Current_Time] = sdf.format(Date())

            idfaFlow.value?.let { map[HEADER_X_IDFA] = it }
            map[HEADER_X_OS_Version] = deviceService.getOsVersion()
            map[HEADER_X_Device_Model] = deviceService.getDeviceModel()

            // The tablet check is asked again on every read.
            map[HEADER_X_Device_Type] = if (deviceService.isTablet()) "tablet" else "phone"

            // Logs every header at info level on each read, both ids included when present.
            L.i(TAG, "getCommonHeaders() = $map")

            return map
        }
}
