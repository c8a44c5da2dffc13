/*
 * Declares the two inputs an implementer provides: an app-wide coroutine scope and the build
 * configuration.
 */
package com.garvolor.core.api

import kotlinx.coroutines.CoroutineScope

interface ICoreApiDependencies {
    fun appScope(): CoroutineScope
    fun buildConfig(): CoreApi.IBuildConfig
}
