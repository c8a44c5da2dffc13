/*
 * Exposes device facts by forwarding nearly every property and call to the injected
 * IDeviceService, so one object serves both interfaces. Its own logic is a phone-only shortcut in
 * getDeviceOrientation, plus isExpandedFold. That method layers an in-memory StateFlow cache and
 * the stored core value over one background lookup, all guarded by a single Mutex.
 */
package com.garvolor.core_ui.repository

import android.content.pm.PackageManager
import com.garvolor.core.api.CoreApi
import com.garvolor.core.api.CoreApi.DeviceOrientation
import com.garvolor.core.api.CoreApi.DeviceType
import com.garvolor.core.api.CoreApi.ICoroutineScopeProvider
import com.garvolor.core.api.CoreApi.IDeviceRepository
import com.garvolor.core.api.CoreApi.IDeviceService
import com.garvolor.core.api.CoreApi.IDispatcherProvider
import com.garvolor.core.api.CoreApi.IStorageDependency
import com.garvolor.core.api.CoreApi.Platform
import com.garvolor.core.api.CoreApi.Resolution
import com.garvolor.logger.L
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * See reference in [CoreApi.IDeviceService], [CoreApi.IDeviceRepository]
 */
class DeviceRepository @Inject constructor(
    private val dispatchers: IDispatcherProvider,
    private val deviceService: IDeviceService,
    private val storageDependency: IStorageDependency,
    private val coroutineScopeProvider: ICoroutineScopeProvider
) : IDeviceRepository, IDeviceService
{
    override val osVersion: String
        get() = deviceService.osVersion

    // Only the language part of the locale is kept, so en_US gives "en", and a blank language
    // gives null.
    override suspend fun getDeviceLocale(): String? {
        val lang = deviceService.locale.language
        return if (lang.isBlank()) null else lang
    }

    override val appVersion: String
        // @Throws only declares, for Java callers, that the forwarded getter may raise
        // NameNotFoundException; nothing here catches it.
        @Throws(PackageManager.NameNotFoundException::class)
        get() = deviceService.appVersion

    override val appVersionCode: Long
        @Throws(PackageManager.NameNotFoundException::class)
        get() = deviceService.appVersionCode

    // With the flag set, phones report PORTRAIT without asking the service; tablets, or any device
    // when the flag is false, get getOrientation().
    override fun getDeviceOrientation(phoneAsPortrait: Boolean): DeviceOrientation {
        if (phoneAsPortrait && !deviceService.isTablet) return DeviceOrientation.PORTRAIT

        return deviceService.getOrientation()
    }

    override val isTablet: Boolean
        get() = deviceService.isTablet

    override val deviceType: DeviceType
        get() = if (deviceService.isTablet) DeviceType.TABLET else DeviceType.PHONE

    // mutex to protect [isExpandedFoldDeferred] and [isExpandedFoldFlow]
    private val isExpandedFoldMutex: Mutex = Mutex()
    // Holds the single lookup started by the first call that misses the cache; it is never reset
    // to null, so later callers wait on it instead of starting another.
    private var isExpandedFoldDeferred: Deferred<Boolean>? = null
    // cached result of [isExpandedFold], `null` until known
    private val isExpandedFoldFlow: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    /**
     * Returns the cached value if known, else the value stored in [IStorageDependency],
     * else waits up to [IsExpandedFoldTimeout] for the lookup started by the first call,
     * falling back to [IS_EXPANDED_FOLD_DEFAULT].
     */
    override suspend fun isExpandedFold(): Boolean {
        return isExpandedFoldMutex.withLock {
            // withLock is inline, so this return leaves isExpandedFold and still unlocks the
            // mutex; the flow only ever receives non-null values, so once it is set every call
            // ends here.
            isExpandedFoldFlow.value?.let { cachedValue -> return cachedValue }

            val deferred = isExpandedFoldDeferred
            if (deferred == null) {
                // Launched on the provider's scope rather than the caller's, so it keeps running
                // after a caller's wait times out and can still fill the cache.
                isExpandedFoldDeferred = coroutineScopeProvider.coroutineScope
                    .async(dispatchers.mainUnsafe) {
                        return@async deviceService.isExpandedFold().also { value ->
                            storageDependency.setIsExpandedFold(value)
                            // Set outside the mutex when the lookup ends; persisting the value
                            // first lets the storage check below answer later calls without
                            // waiting.
                            isExpandedFoldFlow.value = value
                        }
                    }
            }

            // A stored value wins over waiting, even on the call that just launched the lookup;
            // that lookup keeps running and later overwrites both the flow and storage.
            storageDependency.getCoreCurrent().valueOrNull()?.isExpandedFold?.also {
                isExpandedFoldFlow.value = it
                return it
            }

            // wait for the running lookup, else fall back to [IS_EXPANDED_FOLD_DEFAULT]
            val res = withTimeoutOrNull(IsExpandedFoldTimeout) { isExpandedFoldDeferred?.await() }

            // The lock is held during the wait, so other callers queue behind it.
            if (res == null) {
                // A timeout is logged but not cached, so the next call checks storage again and
                // waits up to another 500 ms on the same lookup.
                L.nonFatal(
                    Exception("cannot get `isExpandedFold` in timeout: $IsExpandedFoldTimeout")
                )
            } else {
                isExpandedFoldFlow.value = res
            }

            return res ?: IS_EXPANDED_FOLD_DEFAULT
        }
    }

    override val bundleId: String
        get() = deviceService.bundleId

    override val currentTime: String
        get() = deviceService.currentTime

    override val deviceInchSize: Double
        get() = deviceService.deviceInchSize

    override val deviceManufacturer: String
        get() = deviceService.deviceManufacturer

    override val deviceModel: String
        get() = deviceService.deviceModel

    override val locale: Locale
        get() = deviceService.locale

    override fun getOrientation(): DeviceOrientation
        = deviceService.getOrientation()

    override val platform: Platform
        get() = deviceService.platform

    override val deviceResolution: Resolution
        get() = deviceService.deviceResolution

    override fun isNotificationEnabled(channelId: String) =
        deviceService.isNotificationEnabled(channelId)

    override val isBannerTablet: Boolean
        get() = deviceService.isBannerTablet

    companion object {
        /**
         * Returned when no cached value, stored value or finished lookup is available within the
         * timeout.
         */
        const val IS_EXPANDED_FOLD_DEFAULT = false
        /**
         * How long [isExpandedFold] waits for the device service before
         * returning [IS_EXPANDED_FOLD_DEFAULT].
         */
        const val IsExpandedFoldTimeout = 500L // 1/2s
    }
}
