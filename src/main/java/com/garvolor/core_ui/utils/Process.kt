/*
 * Reads the current process name, through the public API on Android P and newer and a reflective
 * ActivityThread lookup before that, to detect secondary processes.
 */
package com.garvolor.core_ui.utils

import android.app.Application
import android.os.Build
import com.garvolor.logger.L

fun getProcessNameBackport(): String? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
    } else {
        try {
            val clazz = Class.forName("android.app.ActivityThread")
            val method = clazz.getDeclaredMethod("currentProcessName")
            (method.invoke(null) as? String)
        } catch (e: Exception) {
            L.nonFatal(e)
            null
        }
    }
}

fun isNotAllowedToStartProcess(): Boolean {
    val processName = getProcessNameBackport()
    // A null name, such as after a failed lookup, is treated as allowed.
    return processName != null && processName.contains(":")
}
