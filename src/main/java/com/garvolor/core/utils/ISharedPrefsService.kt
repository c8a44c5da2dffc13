/*
 * A suspend-only key-value contract. Each typed getter pairs a key with a fallback, and each
 * writer returns Result<Unit>, so callers can tell a failed write from success without catching
 * exceptions.
 */
package com.garvolor.core.utils

import com.garvolor.core.data.Result

/**
 * Key-value storage; reads give defaultValue for a missing key and failures come back as
 * Result.Error.
 */
interface ISharedPrefsService {
    suspend fun getString(key: String, defaultValue: String?): Result<String?>
    /**
     * Unlike the other calls, hasKey and migrateDouble return no Result, so they have no
     * Result.Error path to report failure through.
     */
    suspend fun hasKey(key: String): Boolean
    suspend fun removeKey(key: String): Result<Unit>
    suspend fun getInt(key: String, defaultValue: Int): Result<Int>
    suspend fun getLong(key: String, defaultValue: Long): Result<Long>
    suspend fun getBoolean(key: String, defaultValue: Boolean): Result<Boolean>
    suspend fun getDouble(key: String, defaultValue: Double): Result<Double>
    suspend fun setInt(key: String, value: Int): Result<Unit>
    suspend fun putString(key: String, value: String): Result<Unit>
    suspend fun putBoolean(key: String, value: Boolean): Result<Unit>
    suspend fun putLong(key: String, value: Long): Result<Unit>
    suspend fun putDouble(key: String, value: Double): Result<Unit>
    suspend fun migrateDouble(key: String)
}
