/*
 * Tests the core's state-aware interactor through a dependency whose process answers at once with
 * Shown(params.level). Flows are collected inside runBlocking, so each yield hands control between
 * the test and its collectors. register keeps the StateHolder the interactor passes in, and the
 * restore test uses it to feed in and read back saved state. Each test ends with cancelChildren so
 * that the still-collecting children let runBlocking return.
 */
package com.garvolor.vbplugin

import android.os.Parcelable
import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource
import com.garvolor.core.data.state_aware.IParcelable
import com.garvolor.core.data.state_aware.IStateAwareInteractor
import com.garvolor.core_ui.data.state_aware.StateAwareInteractorData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.parcelize.Parcelize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The core's state-aware interactor, as the app scope's factory makes it for a dependency. */
class StateAwareInteractorTest : PluginHost() {
    @Parcelize data class Key(val name: String) : IStateAwareInteractor.IKey, Parcelable
    @Parcelize data class Shown(val level: Int) : IStateAwareInteractor.IResult, Parcelable
    @Parcelize data class Params(val level: Int) : IParcelable, Parcelable

    private val menu = Key("menu")
    private lateinit var holder: ICoreSavedStateDataSource.StateHolder<IParcelable>

    /** A dependency whose request answers at once with its level; -1 stands in for a restored one. */
    private fun create() = Plugin.scope!!.getInstance(CoreApi.IStateAwareInteractorFactory::class.java).create(
        object : IStateAwareInteractor.IDependency<Key, Shown, Params, Unit> {
            override val restoredResult = Shown(-1)
            override fun register(stateHolder: ICoreSavedStateDataSource.StateHolder<IParcelable>) { holder = stateHolder }
            override suspend fun process(key: Key, params: Params, callback: (Shown) -> Unit) = callback(Shown(params.level))
        }
    ).apply { init() }

    /**
     * The list comes back before the launched collector has run; collecting starts only at the
     * next yield.
     */
    private fun <T> CoroutineScope.collect(flow: Flow<T>, onEach: suspend (T) -> Unit = {}) =
        mutableListOf<T>().also { got -> launch { flow.collect { got += it; onEach(it) } } }

    @Test
    fun aResultOfferedWhileTheCollectorIsEmittingIsDeliveredToo() = runBlocking {
        val interactor = create()
        val emitting = CompletableDeferred<Unit>()
        // The collector suspends in onEach on its first result, so Shown(2) is offered while it is
        // still emitting; emitting.complete then lets it continue.
        val got = collect(interactor.getResultFlow(menu, false)) { emitting.await() }
        yield()
        interactor.show(menu, Params(1))
        yield()
        interactor.show(menu, Params(2))
        emitting.complete(Unit)
        // Three yields let the collector finish the first onEach and then take Shown(2).
        repeat(3) { yield() }
        assertEquals(listOf(Shown(1), Shown(2)), got)
        coroutineContext.cancelChildren()
    }

    @Test
    fun aRejectedOrFailedCollectorLeavesTheKeyFreeForTheNext() = runBlocking {
        val interactor = create()
        val first = launch { interactor.getStateFlow<Params>(menu, false).collect {} }
        yield()
        // A second collector on a key that is already being collected fails.
        assertTrue(runCatching { interactor.getStateFlow<Params>(menu, false).collect {} }.isFailure)
        first.cancel()
        yield()
        interactor.show(menu, Params(1))
        // A collector that throws ends with that same exception, and the key must be free again
        // afterwards.
        val failure = runCatching { interactor.getStateFlow<Params>(menu, false).collect { error("screen gone") } }
        assertEquals("screen gone", failure.exceptionOrNull()?.message)

        val got = collect(interactor.getStateFlow<Params>(menu, false))
        yield()
        interactor.show(menu, Params(2))
        yield()
        // the result the failed screen did not take comes first
        assertEquals(listOf(Shown(1), Shown(2)).map { IStateAwareInteractor.State(it, Params(it.level)) }, got)
        coroutineContext.cancelChildren()
    }

    @Test
    fun aRestoredPendingRequestIsAnsweredOnceAndIsNotSavedAsPendingAgain() = runBlocking {
        create()
        // Seeds the holder with one pending request for menu and no results.
        holder.restoreState(StateAwareInteractorData(emptyList(), listOf(StateAwareInteractorData.Pending(menu, Params(1))), "earlier"))
        // The state read back here must hold that request only as answered, so that the next
        // interactor answers it once.
        val saved = holder.getState()

        // The new interactor's register replaces holder, so the restoreState below goes to it.
        val later = create()
        holder.restoreState(saved)
        val got = collect(later.getResultFlow(menu, true))
        yield()
        // A single Shown(-1) shows that the restored request was answered and was not pending a
        // second time.
        assertEquals(listOf(Shown(-1)), got)
        coroutineContext.cancelChildren()
    }
}
