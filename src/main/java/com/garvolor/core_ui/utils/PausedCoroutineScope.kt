/*
 * Pairs a framed dispatcher with a coroutine context: resumeDispatcher resumes the dispatcher, and
 * close cancels the context's job if it has one.
 */
package com.garvolor.core_ui.utils

import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

internal class PausedCoroutineScope(
    override val dispatcher: FramedDispatcher,
    private val context: CoroutineContext
) : IMainCoroutineScope {

    override val coroutineContext: CoroutineContext = context

    override fun resumeDispatcher() {
        dispatcher.resume()
    }

    override fun close() {
        coroutineContext.cancel()
    }
}
