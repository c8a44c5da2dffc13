/*
 * Reports device RAM, app heap usage and internal storage space. Every property is a getter that
 * queries the system on each read, so nothing is cached. RAM and heap values are floats in
 * megabytes, and storage values stay in bytes.
 */
package com.garvolor.core_ui.data

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Environment
import android.os.StatFs
import com.garvolor.core.api.CoreApi
import javax.inject.Inject

class MemoryInfoProvider @Inject constructor(
    private val application: Application
): CoreApi.IMemoryInfoProvider {

    private companion object {
        /**
         * This is 1024 × 1024, so 536870912 bytes gives 512.0.
         */
        const val BYTES_IN_MB = 1048576.0f
    }

    override val memoryInfo: CoreApi.IMemoryInfoProvider.MemoryInfo get() =
        with(application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager) {

            val memoryInfo = ActivityManager.MemoryInfo()
                .apply { getMemoryInfo(this) }

            CoreApi.IMemoryInfoProvider.MemoryInfo(
                available        = memoryInfo.availMem.toFloat() / BYTES_IN_MB,
                total            = memoryInfo.totalMem.toFloat() / BYTES_IN_MB,
                largeMemoryClass = largeMemoryClass
            )
        }

    override val memoryInfoMessage: String get() =
        with(Runtime.getRuntime()) {
            val usedMemInMB        = (totalMemory() - freeMemory()) / BYTES_IN_MB
            val maxHeapSizeInMB    = maxMemory() / BYTES_IN_MB
            // This is the headroom left before the heap reaches its maximum. For example, a max of
            // 256 and a used value of 40 give 216.
            val availHeapSizeInMB  = maxHeapSizeInMB - usedMemInMB

            "(availHeapSizeInMB = $availHeapSizeInMB, usedMemInMB = $usedMemInMB, maxHeapSizeInMB = $maxHeapSizeInMB)"
        }

    override val availableStorageSize: Long get() =
        StatFs(Environment.getDataDirectory().path).availableBytes

    override val totalStorageSize: Long get() =
        StatFs(Environment.getDataDirectory().path).totalBytes

}
