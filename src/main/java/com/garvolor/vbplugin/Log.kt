package com.garvolor.vbplugin

import com.garvolor.logger.L

/**
 * Debug log line naming the calling method ("Class.method"), with the message when there is one.
 */
internal object Log {

    fun verbose() = L.d(caller())

    fun verbose(message: String) = L.d(caller(), message)

    private fun caller(): String {
        val frame = Thread.currentThread().stackTrace
            .firstOrNull { it.className != Thread::class.java.name && it.className != Log::class.java.name }
        return frame?.let { "${it.className.substringAfterLast('.')}.${it.methodName}" } ?: ""
    }
}
