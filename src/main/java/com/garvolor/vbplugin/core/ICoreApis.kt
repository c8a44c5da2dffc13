/*
 * Contract for starting the core in a scope with two callbacks.
 */
package com.garvolor.vbplugin.core

import kotlinx.coroutines.CoroutineScope

interface ICoreApis {
    fun launch(
        coroutineScope: CoroutineScope,
        preInitDone: () -> Unit,
        completion: () -> Unit,
    )
}
