/*
 * Toothpick module that binds the Unity delegate passed in by the caller. It maps the interop and
 * mutex interfaces to their concrete classes as singletons, so injections in the scope share one
 * InterOp and one PluginMutex.
 */
package com.garvolor.vbplugin.di.toothpick.module

import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.PluginMutex
import com.garvolor.vbplugin.unity.api.IVbPluginUnityDelegate
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import com.garvolor.vbplugin.unity.interop.core.InterOp
import toothpick.config.Module

class PluginUnityModule(
    delegate: IVbPluginUnityDelegate
) : Module() {
    init {
        bind(IVbPluginUnityDelegate::class.java)
            .toInstance(delegate)

        bind(VbPluginUnityApi.IInterOp::class.java)
            .to(InterOp::class.java)
            .singleton()

        bind(IPluginMutex::class.java)
            .to(PluginMutex::class.java)
            .singleton()
    }
}
