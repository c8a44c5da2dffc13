/*
 * Extends the domain-level plugin API so its dependencies also supply Android Context, Application
 * and build configuration.
 */
package com.garvolor.vbplugin.api

import android.app.Application
import android.content.Context
import com.garvolor.core.api.CoreApi

interface PluginLiteApi : PluginLiteDomainApi {
    interface IDependencies : PluginLiteDomainApi.IDependencies {
        val buildConfig: CoreApi.IBuildConfig
        val context: Context
        val application: Application
    }
}
