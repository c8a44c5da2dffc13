/*
 * Builds one crash-report entry describing the app's tasks and memory state, for the exception
 * handler to gather through its data-collector interface. On API 21 and up it first lists each app
 * task with its task info. It then appends system memory figures from ActivityManager and heap
 * figures from the Java runtime, all in whole megabytes, and returns the text as a single-element
 * list.
 */
package com.garvolor.core_ui.exception_data_collector

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build

import com.garvolor.core.utils.GarvolorExceptionHandler

import javax.inject.Inject

class AppStateDataCollector @Inject constructor(
    private val application: Application
) : GarvolorExceptionHandler.ExceptionHandlerDataCollector {

    override fun collect(): List<String> {
        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val builder = StringBuilder("AppTaskData:")

        // appTasks is only available from Lollipop on, so older devices get just the header and
        // the memory lines; task entries are appended back to back and end with one newline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (task in activityManager.appTasks) {
                builder.append("$task :INFO: ${task.taskInfo}")
            }
            builder.append("\n")
        }

        // Integer division by 1024 × 1024 truncates, so 3,000,000 bytes reports as 2 MB.
        fun Long.inMB(): Long {
            return this / 1048576
        }

        val runtime = Runtime.getRuntime()
        // Used heap is allocated minus free within the current heap, and totalMemory can grow up
        // to maxMemory.
        val usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()).inMB()
        val totalMemInMB = runtime.totalMemory().inMB()
        val freeMemInMB = runtime.freeMemory().inMB()
        val maxHeapSizeInMB = runtime.maxMemory().inMB()
        // Headroom before the heap limit, computed from already-truncated values: a max of 256 and
        // a used of 40 give 216.
        val availHeapSizeInMB = maxHeapSizeInMB - usedMemInMB

        val memoryInfo = ActivityManager.MemoryInfo()
        // getMemoryInfo fills the passed object in place, so its fields are read only after this
        // call.
        activityManager.getMemoryInfo(memoryInfo)

        builder.append(
            "MemoryInfo: " +
                    "availMem: ${memoryInfo.availMem.inMB()}, " +
                    "totalMem: ${memoryInfo.totalMem.inMB()}, " +
                    "threshold: ${memoryInfo.threshold.inMB()}, " +
                    "lowMemory: ${memoryInfo.lowMemory}\n" +
                    "RuntimeMemoryInfo: totalMemInMB: $totalMemInMB " +
                    "freeMemInMB: $freeMemInMB ," +
                    "usedMemInMB:$usedMemInMB ," +
                    "maxHeapSizeInMB: $maxHeapSizeInMB ," +
                    "availHeapSizeInMB: $availHeapSizeInMB\n"
        )

        return listOf(builder.toString())
    }

}
