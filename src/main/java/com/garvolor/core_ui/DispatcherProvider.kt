/*
 * Supplies the app's coroutine dispatchers. Main, IO, Default and named single threads are wrapped
 * in FramedDispatcher, so their work queues until resumeDispatchers runs. framed() registers each
 * wrapper in a list guarded by that list's own lock. resumeDispatchers sets the flag and releases
 * the registered wrappers, and a wrapper made after that starts already resumed.
 */
package com.garvolor.core_ui

import com.garvolor.core.api.CoreApi
import com.garvolor.core_ui.utils.FramedDispatcher
import com.garvolor.core_ui.utils.IMainCoroutineScope
import com.garvolor.core_ui.utils.PausedCoroutineScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.newSingleThreadContext

/**
 * The `...Unsafe` dispatchers run work at once. [main], [io], [computation], [singleThreadContext]
 * and [appCoroutineScope] hold their work until [resumeDispatchers].
 */
class DispatcherProvider @Inject constructor() : CoreApi.IDispatcherProvider {

    private val framed = ArrayList<FramedDispatcher>()

    /**
     * Caches one thread per name, so the same name always maps to the same underlying thread.
     */
    private val threads = HashMap<String, CoroutineDispatcher>()

    private var resumed = false

    override val main: FramedDispatcher = framed(Dispatchers.Main)

    override val mainUnsafe: CoroutineDispatcher = Dispatchers.Main

    override val io: CoroutineDispatcher = framed(Dispatchers.IO)

    override val computation: CoroutineDispatcher = framed(Dispatchers.Default)

    /**
     * SupervisorJob keeps one child's failure from cancelling its siblings; the scope dispatches
     * through main, so nothing runs before resume.
     */
    val appCoroutineScope: IMainCoroutineScope =
        PausedCoroutineScope(main, SupervisorJob() + main + CoroutineName("app"))

    @Deprecated("use coroutineScope from ICoroutineScopeProvider")
    override val appScope: CoroutineScope get() = appCoroutineScope

    /**
     * Each call makes a new FramedDispatcher around the cached thread, so two calls with one name
     * share the thread but hold separate queues.
     */
    override fun singleThreadContext(name: String): CoroutineDispatcher = framed(singleThreadContextUnsafe(name))

    @OptIn(DelicateCoroutinesApi::class)
    override fun singleThreadContextUnsafe(name: String): CoroutineDispatcher =
        synchronized(threads) { threads.getOrPut(name) { newSingleThreadContext(name) } }

    override fun resumeDispatchers() {
        // The list is copied and cleared under the lock, and the wrappers are resumed after it is
        // released, so queued blocks are handed over without holding it.
        synchronized(framed) { resumed = true; framed.toList().also { framed.clear() } }.forEach { it.resume() }
    }

    /**
     * Checking resumed and adding to the list under the same lock as resumeDispatchers means a
     * wrapper created concurrently is either in the copied list or sees resumed true, never
     * neither.
     */
    private fun framed(dispatcher: CoroutineDispatcher): FramedDispatcher =
        FramedDispatcher(dispatcher).also { synchronized(framed) { if (resumed) it.resume() else framed.add(it) } }
}
