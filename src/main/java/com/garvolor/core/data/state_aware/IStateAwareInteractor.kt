/*
 * Describes an interactor that runs work per key through an IDependency and keeps each key's
 * result and params so they can be saved and restored. The dependency does the work in process,
 * reports results through its callback, supplies a restored result and registers a state holder.
 * Callers read results or full states per key as flows. Saved data is flattened into
 * IStateAwareData lists of channel and pending entries.
 */
package com.garvolor.core.data.state_aware

import kotlinx.coroutines.flow.Flow

interface IStateAwareInteractor<
        KEY : IStateAwareInteractor.IKey, RESULT : IStateAwareInteractor.IResult, PARAMS : IParcelable,
        PROCESS_RESULT
        > {
    interface IKey : IParcelable

    interface IResult : IParcelable

    interface IState<out RESULT, out PARAMS : IParcelable> {
        val result: RESULT
        val params: PARAMS
    }

    data class State<out RESULT, out PARAMS : IParcelable>(
        override val result: RESULT,
        override val params: PARAMS
    ) : IState<RESULT, PARAMS>

    // Snapshot of an interactor: channel entries carry key, result and params, while pending
    // entries carry only key and params, without a result.
    interface IStateAwareData<KEY : IKey, RESULT : IResult> : IParcelable {
        val savedStateId: String
        val channels: List<IChannelData<KEY, RESULT>>
        val pending: List<IPendingData<KEY>>
    }

    interface IChannelData<KEY : IKey, RESULT : IResult> : IParcelable {
        val key: KEY
        val result: RESULT
        val params: IParcelable
    }

    interface IPendingData<KEY : IKey> : IParcelable {
        val key: KEY
        val params: IParcelable
    }

    fun getResultFlow(
        key: KEY,
        restored: Boolean
    ): Flow<RESULT>

    fun <PARAMS : IParcelable> getStateFlow(
        key: KEY,
        restored: Boolean
    ): Flow<IState<RESULT, PARAMS>>

    fun init()

    suspend fun show(key: KEY, params: PARAMS): PROCESS_RESULT
    suspend fun showWithParams(key: KEY, params: PARAMS): PROCESS_RESULT

    interface IDependency<
            KEY : IKey, RESULT : IResult, PARAMS : IParcelable,
            PROCESS_RESULT
            > {
        val restoredResult: RESULT

        fun register(stateHolder: ICoreSavedStateDataSource.StateHolder<IParcelable>)

        // Results are delivered through callback, separately from the returned PROCESS_RESULT.
        suspend fun process(
            key: KEY,
            params: PARAMS,
            callback: (RESULT) -> Unit
        ): PROCESS_RESULT
    }
}

/**
 * Builds a new State with the mapped result and the same params, leaving the receiver unchanged.
 */
fun <RESULT, PARAMS : IParcelable> IStateAwareInteractor.IState<RESULT, PARAMS>.mapResult(
    mapper: (RESULT) -> RESULT
) = IStateAwareInteractor.State(
    result = mapper(this.result),
    params = this.params
)
