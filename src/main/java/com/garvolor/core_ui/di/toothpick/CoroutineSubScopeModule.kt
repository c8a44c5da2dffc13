/*
 * Binds a scope provider whose coroutine context is a child of the context already resolvable from
 * the given Toothpick scope, so closing it stops only this child's work.
 */
package com.garvolor.core_ui.di.toothpick

import com.garvolor.core.api.CoreApi
import com.garvolor.core.coroutine.ICloseableCoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import toothpick.Scope
import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.extension.getInstance

class CoroutineSubScopeModule(
    toothpickScope: Scope,
    coroutineName: String = "${toothpickScope.name}_coroutine"
) : Module() {

    init {
        // Resolved while the module is being built, so the given scope or one of its ancestors
        // must already bind a scope provider.
        val parentContext: CoroutineContext = toothpickScope.getInstance<CoreApi.ICoroutineScopeProvider>()
            .coroutineScope
            .coroutineContext

        bind<CoreApi.ICoroutineScopeProvider>().toInstance(object : CoreApi.ICoroutineScopeProvider {
            override val coroutineScope: ICloseableCoroutineScope = object : ICloseableCoroutineScope {
                // The new SupervisorJob is parented to the parent's Job, so cancelling the parent
                // cancels it, while one failing coroutine here does not cancel its siblings or the
                // parent.
                override val coroutineContext: CoroutineContext = parentContext
                    .plus(SupervisorJob(parentContext[Job]))
                    .plus(CoroutineName(coroutineName))

                // Cancels only the SupervisorJob added above, leaving the parent context running.
                override fun close() = coroutineContext.cancel()
            }
        })
    }
}
