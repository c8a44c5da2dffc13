/*
 * Persists the plugin's flags and counters in a private SharedPreferences file and exposes them as
 * suspend reads and writes. Every method switches to prefsDispatcher before touching the
 * preferences, so disk access runs outside the caller's context. Writes use commit, whose Boolean
 * outcome goes through check and is then reduced to Result<Unit> by toUnitResult. Reads wrap the
 * stored value with asResult and fall back to null, false or 0 when a key was never written.
 */
package com.garvolor.vbplugin.data

import android.content.Context
import android.content.SharedPreferences
import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.Result
import com.garvolor.core.data.asResult
import com.garvolor.vbplugin.domain.data.IStorageDataSource
import javax.inject.Inject
import kotlinx.coroutines.withContext

class StorageDataSource @Inject constructor(
    private val context: Context,
    private val dispatchers: CoreApi.IDispatcherProvider
) : IStorageDataSource {
    /**
     * These strings are the stored file and key names, so changing one makes existing installs
     * read defaults instead of their saved values.
     */
    companion object {
        private const val PREFS_NAME = "plugin_lite"
        private const val KEY_INITIALIZED = "init_done"
        private const val KEY_GDID = "gdid"
        private const val KEY_PREMIUM = "premium"
        private const val KEY_GAME_START = "game_start"
        private const val KEY_INTERSTITIALS_ALLOWED = "interstitials_allowed"
    }

    private val prefsDispatcher = dispatchers.singleThreadContextUnsafe("prefs")
    /**
     * Lazy, so the file is first opened by whichever method runs first, inside prefsDispatcher.
     */
    private val prefs: SharedPreferences by lazy<SharedPreferences> { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    // Drops the commit flag once it has been checked, keeping any error as is
    private fun Result<Boolean>.toUnitResult(): Result<Unit> = when (this) {
        is Result.Success -> Result.Success(Unit)
        is Result.Error -> Result.Error(exception)
    }

    override suspend fun isInitialized(): Boolean = withContext(prefsDispatcher) {
        // This tests presence only, so a stored false would still count as initialized.
        prefs.contains(KEY_INITIALIZED)
    }

    override suspend fun setInitialized(): Result<Unit> = withContext(prefsDispatcher) {
        // commit writes synchronously and returns whether the values reached persistent storage,
        // and check { it } tests that flag.
        prefs.edit().putBoolean(KEY_INITIALIZED, true).commit().asResult().check { it }.toUnitResult()
    }

    override suspend fun setGdid(gdid: String): Result<Unit> = withContext(prefsDispatcher) {
        prefs.edit().putString(KEY_GDID, gdid).commit().asResult().check { it }.toUnitResult()
    }

    override suspend fun getGdid(): Result<String?> = withContext(prefsDispatcher) {
        prefs.getString(KEY_GDID, null).asResult()
    }

    override suspend fun setPremiumUser(): Result<Unit> = withContext(prefsDispatcher) {
        prefs.edit().putBoolean(KEY_PREMIUM, true).commit().asResult().check { it }.toUnitResult()
    }

    override suspend fun isPremiumUser(): Result<Boolean> = withContext(prefsDispatcher) {
        prefs.getBoolean(KEY_PREMIUM, false).asResult()
    }

    override suspend fun addGameStart(): Result<Unit> = withContext(prefsDispatcher) {
        // The read and the increment are separate steps: a stored 4 becomes 5, and a missing key
        // reads as 0 and becomes 1.
        val currentStarts = prefs.getInt(KEY_GAME_START, 0)
        prefs.edit().putInt(KEY_GAME_START, currentStarts + 1).commit().asResult().check { it }.toUnitResult()
    }

    override suspend fun getGameStart(): Result<Int> = withContext(prefsDispatcher) {
        prefs.getInt(KEY_GAME_START, 0).asResult()
    }

    override suspend fun setInterstitialsAllowed(): Result<Unit> = withContext(prefsDispatcher) {
        prefs.edit().putBoolean(KEY_INTERSTITIALS_ALLOWED, true).commit().asResult().check { it }.toUnitResult()
    }

    override suspend fun getInterstitialsAllowed(): Result<Boolean> = withContext(prefsDispatcher) {
        prefs.getBoolean(KEY_INTERSTITIALS_ALLOWED, false).asResult()
    }
}
