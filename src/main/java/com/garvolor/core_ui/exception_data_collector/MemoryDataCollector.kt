/*
 * Writes an hprof heap dump of the process to heap-dump.hprof under the app's data directory each
 * time crash data is collected.
 */
package com.garvolor.core_ui.exception_data_collector

import android.app.Application
import android.os.Debug

import com.garvolor.core.utils.GarvolorExceptionHandler

import java.io.File
import java.io.IOException

import javax.inject.Inject

class MemoryDataCollector @Inject constructor(
    private val application: Application
) : GarvolorExceptionHandler.ExceptionHandlerDataCollector {

    override fun collect(): List<String> {
        val filePath = File(application.applicationInfo.dataDir, "heap-dump.hprof").absolutePath
        // A failed dump is only printed, and the collector returns no text either way, so the dump
        // file is its only output.
        try {
            Debug.dumpHprofData(filePath)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return emptyList()
    }

}
