@file:JvmName("IStateAwareInteractorKt")

package com.garvolor.core.data.state_aware

/**
 * Builds a new State; only result is mapped, params carry over unchanged.
 */
fun <RESULT, PARAMS : IParcelable> IStateAwareInteractor.IState<RESULT, PARAMS>.mapResult(
    mapper: (RESULT) -> RESULT
) = IStateAwareInteractor.State(
    result = mapper(this.result),
    params = this.params
)
