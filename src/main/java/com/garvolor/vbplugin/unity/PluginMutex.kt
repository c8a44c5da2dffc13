/*
 * Each instance creates a separate Mutex, unlocked at start.
 */
package com.garvolor.vbplugin.unity

import javax.inject.Inject
import kotlinx.coroutines.sync.Mutex

class PluginMutex @Inject constructor() : IPluginMutex {

    override val mutex: Mutex = Mutex()

}
