/*
 * A success-or-failure wrapper for chaining: the sealed Result holds either a value or a
 * Throwable, and its operators transform, recover from, validate or observe that state without
 * throwing until value() forces it. The suspend inline operators take crossinline lambdas, so
 * suspending mappers can run inside them. Top-level extensions turn plain values and kotlin.Result
 * into this type and pass errors to L.nonFatal.
 */
package com.garvolor.core.data

import com.garvolor.logger.L
import java.util.concurrent.CancellationException

sealed class Result<T> {
    data class Success<T>(val value: T): Result<T>()
    data class Error<T>(val exception: Throwable): Result<T>()

    suspend inline fun <R> map(
        crossinline mapper: suspend (T) -> R
    ): Result<R> {
        /**
         * Error<T> cannot stand in for Error<R>, so map, mapNotNull and flatMap rewrap the
         * exception in a new Error of the target type.
         */
        return when (this) {
            is Success -> Success(mapper(this.value))
            is Error -> Error(this.exception)
        }
    }

    suspend inline fun flatMapError(
        crossinline mapper: suspend (Throwable) -> Result<T>
    ): Result<T> {
        // Only an Error calls mapper, which can recover into a Success or replace the failure.
        return when (this) {
            is Success -> this
            is Error -> mapper(this.exception)
        }
    }

    suspend inline fun <R> mapNotNull(crossinline mapper: suspend (T) -> R?): Result<R> {
        return when (this) {
            is Success -> {
                // A null from mapper becomes an Error, so the returned Success never holds null.
                val result = mapper(this.value)
                if (result != null) {
                    Success(result)
                } else {
                    Error(Exception("value is null"))
                }
            }

            is Error -> Error(this.exception)
        }
    }

    suspend inline fun <R> flatMap(
        crossinline mapper: suspend (T) -> Result<R>
    ): Result<R> {
        return when (this) {
            is Success -> mapper(this.value)
            is Error -> Error(this.exception)
        }
    }

    suspend inline fun <R, E> flatMapWithError(
        errorMapper: (Throwable) -> E,
        crossinline mapper: suspend (T) -> ResultWithError<R, E>
    ): ResultWithError<R, E> {
        // An Error converts through errorMapper into ResultWithError.Error, while a Success
        // delegates to mapper.
        return when (this) {
            is Success -> mapper(this.value)
            is Error -> ResultWithError.Error(errorMapper(this.exception))
        }
    }

    /**
     * onSuccess, onError and onNullOrError return the same instance, so calls chain.
     */
    inline fun onSuccess(
        block: (data: T) -> Unit
    ): Result<T> {
        if (this is Success) {
            block(this.value)
        }
        return this
    }

    inline fun onError(
        block: (exception: Throwable) -> Unit
    ): Result<T> {
        if (this is Error) {
            block(this.exception)
        }
        return this
    }

    inline fun onNullOrError(
        block: (exception: Throwable) -> Unit
    ): Result<T> {
        if (this is Error) {
            block(this.exception)
        } else if (this.valueOrNull() == null) {
            block(Exception("null value"))
        }
        return this
    }

    /**
     * Returns null for both Success(null) and Error, so the two cannot be told apart here.
     */
    fun valueOrNull(): T? {
        return when(this) {
            is Success -> this.value
            is Error -> null
        }
    }

    fun valueOrDefault(default: T): T {
        return when(this) {
            is Success -> this.value
            is Error -> default
        }
    }

    /**
     * Throws IllegalStateException with the stored exception as its cause.
     */
    fun value(): T {
        return when(this) {
            is Success -> this.value
            is Error -> throw IllegalStateException(exception)
        }
    }

    inline fun check(
        block: (value: T) -> Boolean
    ): Result<T> {
        // An Error passes through untouched; a Success whose value fails the predicate becomes
        // Error("check failed").
        if (this is Success) {
            if (!block(this.value)) {
                return Error(Exception("check failed"))
            }
        }
        return this
    }

    inline fun mapError(
        block: (exception: Throwable) -> T
    ): Result<T> {
        // Turns an Error into a Success holding block's value, and returns a Success as it is.
        return when (this) {
            is Success -> {
                this
            }
            is Error -> {
                Success(block(this.exception))
            }
        }
    }

    fun nullAsError(): Result<T> {
        return if (this is Success && this.valueOrNull() == null) {
            Error(Exception("null value"))
        } else {
            this
        }
    }

    override fun toString(): String {
        return when (this) {
            is Success<T> -> "Success[data=${this.value}]"
            is Error<T> -> "Error[exception=${this.exception}]"
        }
    }

    fun isSuccess() = this is Success
}

fun <T> T.asResult(errorDescription: String? = null): Result<T> {
    // A null receiver becomes an Error carrying errorDescription or "null value"; anything else
    // becomes Success.
    return if (this == null) {
        Result.Error(Exception(errorDescription ?: "null value"))
    } else {
        Result.Success(this)
    }
}

fun <T> kotlin.Result<T>.toResult(errorDescription: String? = null): Result<T> {
    return getOrNull().let {
            // Both a failure and a successful null become Error; for null, exceptionOrNull() is
            // null, so a new exception is built from errorDescription.
            if (this.isFailure || it == null) {
                val exception = exceptionOrNull() ?: Exception(errorDescription ?: "null value")
                // cancellation must propagate instead of being wrapped
                if (exception is CancellationException) throw exception
                Result.Error(exception)
            } else {
                Result.Success(it)
            }
        }
}

fun <T> kotlin.Result<T?>.toNullableResult(errorDescription: String? = null): Result<T?> {
    // Null successes stay Success(null), and unlike toResult, a CancellationException failure is
    // wrapped rather than rethrown.
    return if (this.isFailure) {
        Result.Error(exceptionOrNull() ?: Exception(errorDescription ?: "null value"))
        } else {
            Result.Success(getOrNull())
        }
}

/**
 * Returns null for an Error, for a null value, and for a value equal to undefined.
 */
fun <T> Result<T>.valueOrUndefinedAsNull(undefined: T): T? = valueOrNull().let { if  (it == null || it == undefined) null else it }

fun <T> Result<T>.valueOrNullWithNonFatal() = when (this) {
    is Result.Success -> value
    is Result.Error -> {
        // Passes the exception to L.nonFatal, then yields null.
        L.nonFatal(exception)
        null
    }
}

/**
 * Returns the same result after passing any exception to L.nonFatal.
 */
fun <T> Result<T>.nonFatalOnError() = this.apply {
    if (this is Result.Error) L.nonFatal(exception)
}
