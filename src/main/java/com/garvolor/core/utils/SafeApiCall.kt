/*
 * Turns Retrofit and OkHttp calls into Result values. Each wrapper runs the supplied call under a
 * timeout taken from the client's connect timeout. A successful response with a body becomes
 * Success, while a failing code, a missing body, a thrown exception or a timeout becomes
 * Result.Error wrapping an IOException. The mapping overload of wrap delegates to the plain wrap
 * and then applies the caller's transform. wrap and wrapWithStream switch to the io dispatcher,
 * but wrapWithHeaders stays on the caller's context.
 */
package com.garvolor.core.utils

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.Result
import com.garvolor.logger.L
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import retrofit2.Response

/**
 * Capsulated api call with [Result] type as the result body
 * Provide success response body if the api call is successful
 */
class SafeApiCall @Inject constructor(
    private val dispatchers: CoreApi.IDispatcherProvider,
    okHttpClient: OkHttpClient
) : CoreApi.ISafeApiCall {

    /**
     * The connect timeout, an Int in OkHttp, is widened to Long for withTimeout, where it bounds
     * the whole suspending call rather than only the connection phase.
     */
    private val timeOut = okHttpClient.connectTimeoutMillis.toLong()

    override suspend fun <T : Any, R> wrap(
        errorMessage: String?,
        call: suspend () -> Response<T>,
        mapping: suspend (Result<T>) -> R
    ): R {
        // The mapping receives Error results as well as Success, and runs after the io context has
        // been left.
        return mapping(wrap(errorMessage, call))
    }

    override suspend fun <T> wrap(
        errorMessage: String?,
        call: suspend () -> Response<T>
    ): Result<T> {
        return withContext(dispatchers.io) {
            try {
                withTimeout(timeOut) {
                    val response = call()
                    // A failing code and a missing body give the same message, for example "Load
                    // failed / code: 404, message: Not Found". A null errorMessage appears as
                    // "null".
                    response.body()?.let {
                        if (response.isSuccessful)
                            Result.Success(it)
                        else
                            Result.Error(IOException("$errorMessage / code: ${response.code()}, message: ${response.message()}"))
                    } ?: run {
                        Result.Error(IOException("$errorMessage / code: ${response.code()}, message: ${response.message()}"))
                    }
                }
            } catch (e: Exception) {
                // A timeout from withTimeout is an Exception too, so it lands here and is returned
                // as an Error whose cause is the original exception.
                L.p(e)
                Result.Error(IOException(errorMessage, e))
            }
        }
    }

    override suspend fun <T : Any> wrapWithHeaders(
        call: suspend () -> Response<T>,
        errorMessage: String
    ): Result<CoreApi.ISafeApiCall.ResponseModel<T>> {
        // No withContext here, so the call runs on whatever dispatcher the caller uses.
        return try {
            withTimeout(timeOut) {
                val response = call()
                response.body()?.let {
                    if (response.isSuccessful)
                        // toMultimap keeps repeated headers, so two Set-Cookie lines give one key
                        // with two values.
                        Result.Success(CoreApi.ISafeApiCall.ResponseModel(response.headers().toMultimap(), it))
                    else
                        Result.Error(IOException("$errorMessage / code: ${response.code()}, message: ${response.message()}"))
                } ?: run {
                    Result.Error(IOException("$errorMessage / code: ${response.code()}, message: ${response.message()}"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Result.Error(IOException(errorMessage, e))
        }
    }

    override suspend fun wrapWithStream(
        call: suspend () -> okhttp3.Response,
        errorMessage: String
    ): Result<CoreApi.ISafeApiCall.StreamData> {
        return withContext(dispatchers.io) {
            try {
                withTimeout(timeOut) {
                    val response = call()
                    if (response.isSuccessful) {
                        // On success the caller owns the byte stream and must close it;
                        // contentLength is -1 when the length is unknown.
                        val body = response.body
                        if (body != null) {
                            Result.Success(
                                CoreApi.ISafeApiCall.StreamData(
                                    body.byteStream(),
                                    body.contentLength(),
                                )
                            )
                        } else {
                            Result.Error(IOException("$errorMessage / code: ${response.code}, message: ${response.message}"))
                        }
                    } else {
                        // No stream reaches the caller to close, so the body and its connection
                        // are released here.
                        response.close()
                        Result.Error(IOException("$errorMessage / code: ${response.code}, message: ${response.message}"))
                    }
                }
            } catch (e: Exception) {
                Result.Error(IOException(errorMessage, e))
            }
        }
    }
}
