/*
 * Wraps database queries so that failures come back as Result values instead of thrown exceptions,
 * for one-shot calls, retrying flows and single-row updates.
 */
package com.garvolor.core.utils

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.Result
import com.garvolor.core.data.toResult
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class SafeDbCall @Inject constructor() : CoreApi.ISafeDbCall {

	override suspend fun <T> wrap(query: suspend () -> T): Result<T> {
		return runCatching { query() }.toResult()
	}

	override fun <T> wrapFlow(retryDurationMs: Long, query: suspend () -> Flow<T>): Flow<Result<T>> {
		return callbackFlow {
			// Re-runs the query after every completion or failure, waiting retryDurationMs in between
			while (true) {
				try {
					query().collect { send(Result.Success(it)) }
				} catch (e: Exception) {
					// Once the channel is closed for sending, the error is not reported; the flow
					// closes and the retry loop stops.
					if (isClosedForSend) {
						close()
						break
					} else {
						send(Result.Error(e))
					}
				}
				delay(retryDurationMs)
			}
		}
	}

	override suspend fun wrapSingleUpdate(query: suspend () -> Int): Result<Unit> {
		kotlin.runCatching { query() }
			.onFailure { return Result.Error(Exception(it)) }
			.onSuccess {
				// Success needs exactly one changed row, so a count of 0 or 2 becomes an Error
				// that quotes that count.
				return if (it == 1) Result.Success(Unit)
				else Result.Error(Exception("updated rows count is `$it`"))
			}

		throw NotImplementedError()
	}
}
