/*
 * Exposes a given coroutine context as a Closeable scope, so it works in use blocks. Calling close
 * cancels the context's Job and, with it, that Job's child coroutines.
 */
package com.garvolor.core

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CustomCoroutineScope(override val coroutineContext: CoroutineContext) : Closeable, CoroutineScope {

    override fun close() {
        coroutineContext.cancel()
    }

}
