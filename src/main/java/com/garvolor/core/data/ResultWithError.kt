/*
 * Holds either a success value of type S or an error of type E, so callers can chain suspend
 * transformations without checking the case at each step. The map and flatMap overloads run their
 * lambdas only on the matching branch and pass the other branch along. Errors change type only
 * when an error mapper is given. The remaining methods read the value out or run side effects.
 */
package com.garvolor.core.data

sealed class ResultWithError<out S, E> {
    data class Success<S, E>(val data: S) : ResultWithError<S, E>()
    data class Error<E>(val error: E) : ResultWithError<Nothing, E>()

    suspend fun <R> map(mapper: suspend (S) -> R): ResultWithError<R, E> =
        when (this) {
            is Success -> Success(mapper(data))
            is Error -> Error(error)
        }

    suspend fun <R, M> map(
        successMapper: suspend (S) -> R,
        errorMapper: suspend (E) -> M,
    ): ResultWithError<R, M> =
        when (this) {
            is Success -> Success(successMapper(data))
            is Error -> Error(errorMapper(error))
        }

    /**
     * Passes an Error on as the same object, which type-checks because Error is a ResultWithError
     * of Nothing.
     */
    suspend fun <RS> flatMap(
        mapper: suspend (S) -> ResultWithError<RS, E>,
    ): ResultWithError<RS, E> =
        when (this) {
            is Success -> mapper(data)
            is Error -> this
        }

    suspend fun <RS, RE> flatMap(
        successMapper: suspend (S) -> ResultWithError<RS, RE>,
        errorMapper: suspend (E) -> ResultWithError<RS, RE>,
    ): ResultWithError<RS, RE> =
        when (this) {
            is Success -> successMapper(data)
            is Error -> errorMapper(error)
        }

    /**
     * An Error becomes a Result.Error holding an Exception whose message is the error's toString
     * text, so the typed error value is lost.
     */
    suspend fun <RS> flatMapResult(mapper: suspend (S) -> Result<RS>): Result<RS> =
        when (this) {
            is Success -> mapper(data)
            is Error -> Result.Error(Exception(error.toString()))
        }

    suspend fun onSuccess(block: suspend (S) -> Unit) {
        if (this is Success) block(data)
    }

    suspend fun onError(block: suspend (E) -> Unit) {
        if (this is Error) block(error)
    }

    fun valueOrNull(): S? =
        when (this) {
            is Success -> data
            is Error -> null
        }

    /**
     * Throws IllegalStateException naming the error for an Error, so call it only where success is
     * assured; valueOrNull returns null instead.
     */
    fun value(): S =
        when (this) {
            is Success -> data
            is Error -> throw IllegalStateException("error: $error")
        }

    fun get(): S? = when (this) {
        is Success -> data
        is Error -> null
    }

    override fun toString(): String =
        when (this) {
            is Success -> "Success[data=$data]"
            is Error -> "Error[error=$error]"
        }
}
