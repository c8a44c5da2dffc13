/*
 * Looks up the device advertising ID, yielding null when it is unavailable or ad tracking is
 * limited. getId tries the androidx provider first, through a future whose listener runs on a
 * private single thread. It then falls back to the blocking Play Services client on the IO
 * dispatcher. Both paths turn their own failures into null.
 */
package com.garvolor.vbplugin.data

import android.content.Context

import androidx.ads.identifier.AdvertisingIdClient

import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.garvolor.core.api.CoreApi
import com.garvolor.vbplugin.domain.data.IAdsClientDataSource

import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

import com.google.android.gms.ads.identifier.AdvertisingIdClient as GmsAdvertisingIdClient

class AdsClientDataSource @Inject constructor(
    private val dispatchers: CoreApi.IDispatcherProvider,
    internal val context: Context
) : IAdsClientDataSource {

    /**
     * One thread, shared by every getAdId call on this instance, runs the future's completion
     * listener.
     */
    private val singleExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    override suspend fun getId(): String? {
        return try {
            if (AdvertisingIdClient.isAdvertisingIdProviderAvailable(context)) {
                // A null from the provider, whether from a failure or from limited tracking, also
                // triggers the Play Services lookup.
                getAdId() ?: getAdIdInOldWay()
            } else {
                getAdIdInOldWay()
            }
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
            null
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private suspend fun getAdId(): String? {
        return suspendCancellableCoroutine { continuation ->
            val adIdInfoFuture = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // The listener must resume the continuation exactly once, unless the coroutine was
            // cancelled first.
            adIdInfoFuture.addListener({
                if (adIdInfoFuture.isDone) {
                    try {
                        adIdInfoFuture.get().let { adIdInfo ->
                            if (!continuation.isCancelled) {
                                // With limited tracking the ID is withheld and null is returned
                                // instead.
                                if (adIdInfo.isLimitAdTrackingEnabled.not()) {
                                    continuation.resume(adIdInfo.id)
                                } else {
                                    continuation.resume(null)
                                }
                            }
                        }
                        // Skips the null resume below, which would otherwise resume the
                        // continuation a second time.
                        return@addListener
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    } catch (e: ExecutionException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Reached when the future is not done or get threw, so the caller still gets null
                // rather than waiting forever.
                if (!continuation.isCancelled) {
                    continuation.resume(null)
                }
            }, singleExecutor)
            // Cancelling the coroutine cancels the pending lookup and allows its thread to be
            // interrupted.
            continuation.invokeOnCancellation {
                adIdInfoFuture.cancel(true)
            }
        }
    }

    private suspend fun getAdIdInOldWay(): String? = coroutineScope {
        // The Play Services call blocks, so it runs on the IO dispatcher, and await hands its
        // result back to the caller.
        async(dispatchers.io) {
            suspendCoroutine {
                fun getGoogleAdId(context: Context): String? {
                    return try {
                        GmsAdvertisingIdClient.getAdvertisingIdInfo(context).run {
                            return if (isLimitAdTrackingEnabled.not()) {
                                try {
                                    id
                                } catch (e: NullPointerException) {
                                    e.printStackTrace()
                                    null
                                }
                            } else {
                                null
                            }
                        }
                    } catch (e: GooglePlayServicesNotAvailableException) {
                        e.printStackTrace()
                        null
                    } catch (e: GooglePlayServicesRepairableException) {
                        e.printStackTrace()
                        null
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }

                // The local function catches every Exception, so the continuation is always
                // resumed synchronously with an ID or null.
                it.resume(getGoogleAdId(context))
            }
        }.await()
    }
}
