/*
 * Exposes a coroutine Mutex for callers to lock shared work.
 */
package com.garvolor.vbplugin.unity

import kotlinx.coroutines.sync.Mutex

interface IPluginMutex {
    val mutex: Mutex
}
