/*
 * Fetches the Firebase installation id and the remote config, then decodes the "ApplovinAdUnitIds"
 * JSON value into a Config. The remote config instance is created lazily. Its first use also turns
 * on analytics collection and sets the fetch interval. getRemoteConfig calls
 * fetchAndActivateConfig, which turns the Firebase task callbacks into a cancellable coroutine. It
 * then decodes the value on the computation dispatcher. Fetch and decode failures both come back
 * as Result.Error and pass through nonFatalOnError.
 */
package com.garvolor.vbplugin.data

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.Result
import com.garvolor.core.data.nonFatalOnError
import com.garvolor.core.data.toResult
import com.garvolor.logger.L
import com.garvolor.vbplugin.domain.data.IFirebaseDataSource
import com.garvolor.vbplugin.domain.manager.IRemoteConfigManager
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class FirebaseDataSource @Inject constructor(
    private val appContext: Context,
    private val json: Json,
    private val dispatchers: CoreApi.IDispatcherProvider,
    private val buildConfig: CoreApi.IBuildConfig
) : IFirebaseDataSource {

    private val remoteConfig: Lazy<FirebaseRemoteConfig> = lazy {
        initFirebaseAnalytics()
        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(remoteConfigSettings {
                // With logs shown, the interval is 1 second; otherwise it is
                // TimeUnit.MINUTES.toSeconds(15), which is 900 seconds.
                minimumFetchIntervalInSeconds = if (buildConfig.isShowLogs) 1 else TimeUnit.MINUTES.toSeconds(15)
            })
        }
    }

    override suspend fun getInstallationId(): String {
        return suspendCoroutine { continuation: Continuation<String> ->
            FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    continuation.resume(task.result)
                } else {
                    // A failed task resumes with the literal "error" instead of throwing, so
                    // callers get a string in both cases.
                    continuation.resume("error")
                }
            }
        }
    }

    override suspend fun getRemoteConfig(): Result<IRemoteConfigManager.IConfig> =
        when (val result = fetchAndActivateConfig()) {
            is Result.Success -> {
                val config = result.value
                runCatching<IRemoteConfigManager.IConfig> {
                    withContext(dispatchers.computation) {
                        // Any exception thrown while decoding, such as malformed JSON, is caught
                        // by runCatching and converted by toResult.
                        json.decodeFromString(
                            deserializer = Config.serializer(),
                            string = config.getString("ApplovinAdUnitIds")
                        )
                    }
                }.toResult()
            }
            is Result.Error -> Result.Error(result.exception)
        }.nonFatalOnError()

    private suspend fun fetchAndActivateConfig() =
        suspendCancellableCoroutine<Result<FirebaseRemoteConfig>> { continuation ->
            val cancelled = AtomicBoolean(false)

            // The cancelled flag stops both listeners from resuming a coroutine that has already
            // been cancelled.
            remoteConfig.value.fetchAndActivate()
                .addOnCompleteListener {
                    // An unsuccessful completion does nothing here and is left to the failure
                    // listener below.
                    if (it.isSuccessful && !cancelled.get()) {
                        // Resumes with the same lazily created instance, after activation.
                        continuation.resume(Result.Success(remoteConfig.value))
                    }
                }
                .addOnFailureListener {
                    if (!cancelled.get()) {
                        L.nonFatal(it)
                        continuation.resume(Result.Error(it))
                    }
                }

            continuation.invokeOnCancellation {
                cancelled.set(true)
            }
        }

    /**
     * Enables Firebase analytics collection.
     */
    private fun initFirebaseAnalytics() {
        // Runs only inside the lazy remoteConfig initializer, on its first access.
        FirebaseAnalytics.getInstance(appContext).setAnalyticsCollectionEnabled(true)
    }
}
