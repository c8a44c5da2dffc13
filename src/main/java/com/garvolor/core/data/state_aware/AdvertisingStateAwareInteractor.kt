/*
 * Keeps one buffered result channel per key, fed by requests that the dependency processes, and
 * can save and restore that state across a save/restore cycle. init registers the interactor with
 * the dependency and must come before every flow or show call. showWithParams records the params
 * as pending and then hands the request to the dependency, whose callback pushes a State into the
 * key's StateChannel. Collectors read that channel through getStateFlow or getResultFlow. getState
 * parcelizes the channels and pending maps under a fresh id, and restoreState replays a foreign
 * bundle into the channels.
 */
package com.garvolor.core.data.state_aware

import com.garvolor.core.api.CoreApi
import java.util.Collections
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion

class AdvertisingStateAwareInteractor<KEY : IStateAwareInteractor.IKey, RESULT : IStateAwareInteractor.IResult, PARAMS : IParcelable, PROCESS_RESULT> @Inject constructor(
    private val dependency: IStateAwareInteractor.IDependency<KEY, RESULT, PARAMS, PROCESS_RESULT>,
    private val parcelizeRepository: CoreApi.ICoreParcelizeRepository,
    private val dispatchers: CoreApi.IDispatcherProvider
) : IStateAwareInteractor<KEY, RESULT, PARAMS, PROCESS_RESULT>, ICoreSavedStateDataSource.StateHolder<IParcelable> {
    private var isInitCalled = false
    override fun init() {
        this.isInitCalled = true
        dependency.register(this)
    }

    private fun checkInitCalled() {
        if (!isInitCalled) throw RuntimeException("please call `init`")
    }

    /**
     * Id of the last state saved or applied here, so restoreState can spot a bundle it has already
     * seen.
     */
    private var savedStateId : String? = null
    private val channels = HashMap<KEY, IStateChannel<IStateAwareInteractor.IState<RESULT, IParcelable>>>()
    private val pending = HashMap<KEY, IParcelable>()

    override fun <PARAMS : IParcelable> getStateFlow(
        key: KEY,
        restored: Boolean
    ): Flow<IStateAwareInteractor.State<RESULT, PARAMS>> {
        checkInitCalled()
        // The channel is created if it is absent, whatever restored is.
        return getChannel(key, !restored).asFlow()
            .run {
                map {
                    IStateAwareInteractor.State(
                        it.result,
                        it.params as PARAMS
                    )
                }
            }
    }

    override fun getResultFlow(key: KEY, restored: Boolean): Flow<RESULT> {
        checkInitCalled()
        return getStateFlow<IParcelable>(key, restored)
            .map { it.result }
            .onCompletion {
                // Dropping the channel when collection ends means the next call for this key
                // starts from an empty buffer, and anything not yet delivered is lost.
                channels.remove(key)
            }
    }

    override suspend fun showWithParams(key: KEY, params: PARAMS): PROCESS_RESULT {
        checkInitCalled()
        // Results still buffered from an earlier request for this key are dropped, so the
        // collector sees only this request's outcome.
        getChannel(key, false).clear()
        pending[key] = params
        return dependency.process(key, params) {
            // Pending is removed before the offer, so a getState made after the result arrives
            // saves it as a channel value rather than as pending.
            pending.remove(key)
            getChannel(key, false).offer(
                IStateAwareInteractor.State(
                    it,
                    params
                )
            )
        }
    }

    override suspend fun show(key: KEY, params: PARAMS): PROCESS_RESULT {
        return showWithParams(key, params)
    }

    override fun getState(): IParcelable {
        // Each save gets a new id, so two saves never match each other in restoreState.
        val savedStateId = UUID.randomUUID().toString()
        this.savedStateId = savedStateId
        return parcelizeRepository.parcelizeStateAwareInteractor(channels, pending, savedStateId)
    }

    override fun <R : IParcelable> restoreState(state: R) {
        @Suppress("UNCHECKED_CAST")
        val state = state as? IStateAwareInteractor.IStateAwareData<KEY, RESULT> ?: return
        // A matching id means this bundle was saved by this instance or already applied, and
        // replaying it would duplicate states.
        if (savedStateId == state.savedStateId) return
        savedStateId = state.savedStateId
        // Saved results are re-offered, so a collector attached later still receives them.
        state.channels.forEach {
            getChannel(it.key, false).offer(
                IStateAwareInteractor.State(
                    it.result,
                    it.params
                )
            )
        }
        state.pending.forEach {
            val key = it.key
            pending[key] = it.params

            // A restored pending request's callback will not fire here, so
            // dependency.restoredResult stands in for its result and the request is no longer
            // pending.
            getChannel(key, false).offer(
                IStateAwareInteractor.State(
                    dependency.restoredResult,
                    it.params
                )
            )
            pending.remove(key)
        }
    }

    private fun getChannel(key: KEY, forceCreate: Boolean): IStateChannel<IStateAwareInteractor.IState<RESULT, IParcelable>> {
        if (forceCreate && !channels.containsKey(key)) channels[key] = StateChannel(key)
        return channels[key] ?: StateChannel<IStateAwareInteractor.IState<RESULT, IParcelable>>(key).also { channels[key] = it }
    }

    class StateChannel<T : Any>(private val key: Any): IStateChannel<T> {
        private var currentState: T? = null
        override val valueOrNull: T? get() {
            return currentState
        }

        /**
         * The counter gives every offer a distinct value; a StateFlow ignores assignments equal to
         * its current value. After offers 1 and 2, a collector that attaches late gets 2 at once
         * and drains both buffered values. Before any offer, null is filtered out, so the
         * collector waits.
         */
        private val notifyFlow = MutableStateFlow<Int?>(null)
        private val counter = AtomicInteger(0)
        private val values = Collections.synchronizedList(LinkedList<T>())
        private val collectors = Collections.synchronizedList(mutableListOf<FlowCollector<T>>())

        override fun offer(element: T) {
            currentState = element
            values.add(element)
            notifyFlow.value = counter.incrementAndGet()
        }

        override fun clear() {
            // notifyFlow is left untouched, so the next notification finds an empty buffer and
            // emits nothing stale.
            currentState = null
            values.clear()
        }

        override fun asFlow(): Flow<T> {
            return object : AbstractFlow<T>() {
                override suspend fun collectSafely(collector: FlowCollector<T>) {
                    collectors.add(collector)
                    // Adding first and then checking the size on the synchronized list means a
                    // second collector sees two entries, takes itself out and fails.
                    if (collectors.size > 1) {
                        collectors.remove(collector)
                        throw Exception("cannot have more then one collector at same time, key $key")
                    }
                    try {
                        // On each notification, hand every buffered value to the collector, then drop them
                        notifyFlow.filterNotNull().collect {
                            // Iterating over a copy keeps offers made during an emit from
                            // disturbing the loop.
                            values.toList().forEach {
                                collectors.first().emit(it)
                                // Only what was emitted leaves the buffer: an offer made meanwhile
                                // stays for the notification it raised.
                                values.remove(it)
                            }
                            // Once drained, valueOrNull reports null, because only undelivered
                            // state counts as current.
                            if (values.isEmpty()) currentState = null
                        }
                    } finally {
                        // However collection ends, this frees the slot so another collector can
                        // attach.
                        collectors.remove(collector)
                    }
                }
            }
        }
    }
}
