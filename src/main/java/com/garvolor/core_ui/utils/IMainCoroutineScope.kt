package com.garvolor.core_ui.utils

import com.garvolor.core.coroutine.ICloseableCoroutineScope

/**
 * A scope whose coroutines run on [dispatcher], held until [resumeDispatcher].
 */
interface IMainCoroutineScope : ICloseableCoroutineScope {
    val dispatcher: FramedDispatcher

    fun resumeDispatcher()
}
