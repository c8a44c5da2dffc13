/*
 * Wraps Android SharedPreferences in suspend functions that each switch to a dedicated
 * single-thread dispatcher before touching the store. Calls through one instance therefore run one
 * at a time and off the caller's thread. The dispatcher and the preferences are both created
 * lazily, on the first call. Reads return failures as a Result, while writes commit synchronously
 * and turn a false commit into Result.Error. Doubles are kept as plain decimal strings, and
 * migrateDouble converts keys that hold the older long-bits encoding.
 */
package com.garvolor.core_ui.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.Result
import com.garvolor.core.data.toNullableResult
import com.garvolor.core.data.toResult
import com.garvolor.core.utils.ISharedPrefsService
import com.garvolor.logger.L

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SharedPrefsService : ISharedPrefsService {

    /**
     * Lazy, so constructing the service creates no thread; the first suspend call creates it.
     */
    private val dispatcher: Lazy<CoroutineDispatcher>

    private val preferences: Lazy<SharedPreferences>

    constructor(context: Context, dispatchers: CoreApi.IDispatcherProvider, preferenceName: String) {
        // The dispatcher label includes preferenceName, so each named store gets its own labelled
        // thread.
        dispatcher = lazy { dispatchers.singleThreadContextUnsafe("$preferenceName shared prefs") }
        preferences = lazy { context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE) }
    }

    constructor(context: Context, dispatchers: CoreApi.IDispatcherProvider) {
        dispatcher = lazy { dispatchers.singleThreadContextUnsafe("common shared prefs") }
        // Uses the app-wide default preferences file instead of a named one.
        preferences = lazy { PreferenceManager.getDefaultSharedPreferences(context) }
    }

    override suspend fun getString(key: String, default: String?): Result<String?> =
        withContext(dispatcher.value) {
            // Returns default when the key is absent. A key stored as another type makes getString
            // throw ClassCastException, which runCatching turns into an error result.
            runCatching { preferences.value.getString(key, default) }.toNullableResult()
        }

    /**
     * Unlike the other methods, this returns a plain Boolean, not a Result.
     */
    override suspend fun hasKey(key: String): Boolean =
        withContext(dispatcher.value) { preferences.value.contains(key) }

    override suspend fun removeKey(key: String): Result<Unit> =
        withContext(dispatcher.value) {
            // commit blocks until the write finishes, which is why it runs on the dispatcher. It
            // returns false when the write fails.
            preferences.value.edit().remove(key).commit().asResult()
        }

    override suspend fun getInt(key: String, default: Int): Result<Int> =
        withContext(dispatcher.value) {
            runCatching { preferences.value.getInt(key, default) }.toResult()
        }

    override suspend fun getLong(key: String, default: Long): Result<Long> =
        withContext(dispatcher.value) {
            runCatching { preferences.value.getLong(key, default) }.toResult()
        }

    override suspend fun getBoolean(key: String, default: Boolean): Result<Boolean> =
        withContext(dispatcher.value) {
            runCatching { preferences.value.getBoolean(key, default) }.toResult()
        }

    // Doubles are stored as plain decimal strings.
    override suspend fun getDouble(key: String, default: Double): Result<Double> =
        withContext(dispatcher.value) {
            // A stored "0.1" parses to 0.1. A missing or unparsable string yields default, not an
            // error. A key still holding long bits throws ClassCastException and yields an error.
            runCatching {
                preferences.value.getString(key, null)
                        ?.toBigDecimalOrNull()
                        ?.toDouble() ?: default
            }.toResult()
        }

    override suspend fun setInt(key: String, value: Int): Result<Unit> =
        withContext(dispatcher.value) {
            preferences.value.edit().putInt(key, value).commit().asResult()
        }

    override suspend fun putString(key: String, value: String): Result<Unit> =
        withContext(dispatcher.value) {
            preferences.value.edit().putString(key, value).commit().asResult()
        }

    override suspend fun putBoolean(key: String, value: Boolean): Result<Unit> =
        withContext(dispatcher.value) {
            preferences.value.edit().putBoolean(key, value).commit().asResult()
        }

    override suspend fun putLong(key: String, value: Long): Result<Unit> =
        withContext(dispatcher.value) {
            preferences.value.edit().putLong(key, value).commit().asResult()
        }

    override suspend fun putDouble(key: String, value: Double): Result<Unit> =
        withContext(dispatcher.value) {
            preferences
                .value
                .edit()
                .putString(key, value.toBigDecimal().toPlainString())
                .commit()
                .asResult()
        }

    // Rewrites a double stored as raw long bits into the plain decimal string format.
    override suspend fun migrateDouble(key: String) {
        withContext(dispatcher.value) {
            // Absent keys are left untouched.
            if (preferences.value.contains(key)) {
                try {
                    // A successful string read means the key already has the new format.
                    preferences.value.getString(key, null)
                    // no need to migrate because all good
                } catch (_: ClassCastException) {
                    val oldDoubleValue = try {
                        // Reinterprets the stored long's raw bits as a Double.
                        Double.fromBits(preferences.value.getLong(key, 0))
                    } catch (e: ClassCastException) {
                        // Any other stored type, such as int or boolean, is logged and left as it
                        // is.
                        L.nonFatal(e)
                        return@withContext
                    }
                    // we need to migrate the value
                    if (preferences.value.edit().remove(key).commit()) {
                        if (!preferences.value
                                .edit()
                                .putString(key, oldDoubleValue.toBigDecimal().toPlainString())
                                .commit()
                        ) {
                            // could not put the value with the new format
                            L.nonFatal(Exception("cannot update key: $key"))
                        }
                    } else {
                        L.nonFatal(Exception("cannot remove key: $key"))
                    }
                }
            }
        }
    }

    /**
     * Maps the Boolean from commit to a Result; false becomes an Error with a generic message.
     */
    private fun Boolean.asResult(): Result<Unit> =
        if (this) Result.Success(Unit) else Result.Error(Exception("result is false"))
}
