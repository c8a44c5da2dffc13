/*
 * Wraps a given closeable coroutine scope so it can serve as the core coroutine-scope provider.
 */
package com.garvolor.core_ui.di.toothpick

import com.garvolor.core.api.CoreApi
import com.garvolor.core.coroutine.ICloseableCoroutineScope

class CoroutineScopeProvider(
    override val coroutineScope: ICloseableCoroutineScope
) : CoreApi.ICoroutineScopeProvider
