package com.garvolor.core.data

import com.garvolor.logger.L
import java.util.concurrent.CancellationException

/**
 * A null receiver becomes an Error carrying errorDescription, or "null value" when no description
 * is given.
 */
fun <T> T.asResult(errorDescription: String? = null): Result<T> {
    return if (this == null) {
        Result.Error(Exception(errorDescription ?: "null value"))
    } else {
        Result.Success(this)
    }
}

fun <T> kotlin.Result<T>.toResult(errorDescription: String? = null): Result<T> {
    return getOrNull().let {
            // A successful but null value is also treated as an Error here.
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

/**
 * Unlike toResult, a successful null stays Success(null); only failures become Error.
 */
fun <T> kotlin.Result<T?>.toNullableResult(errorDescription: String? = null): Result<T?> {
    return if (this.isFailure) {
        Result.Error(exceptionOrNull() ?: Exception(errorDescription ?: "null value"))
        } else {
            Result.Success(getOrNull())
        }
}

/**
 * The undefined sentinel is compared with ==, so an equal value is reported as absent.
 */
fun <T> Result<T>.valueOrUndefinedAsNull(undefined: T): T? = valueOrNull().let { if  (it == null || it == undefined) null else it }

fun <T> Result<T>.valueOrNullWithNonFatal() = when (this) {
    is Result.Success -> value
    is Result.Error -> {
        L.nonFatal(exception)
        null
    }
}

/**
 * Returns the same receiver, so calls can keep chaining after logging.
 */
fun <T> Result<T>.nonFatalOnError() = this.apply {
    if (this is Result.Error) L.nonFatal(exception)
}
