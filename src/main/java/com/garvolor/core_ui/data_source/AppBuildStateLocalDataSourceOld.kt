/*
 * Reads the same build-state values from a preferences store and never writes them. The store
 * comes from the provider for BuildPref, and the class delegates ISharedPrefsService to it. Each
 * getter reads one key, logs any error as non-fatal through L, and falls back to a fixed default.
 * Callers therefore always get a plain value rather than a Result.
 */
package com.garvolor.core_ui.data_source

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.Result
import com.garvolor.core.utils.ISharedPrefsService
import com.garvolor.logger.L
import javax.inject.Inject

internal class AppBuildStateLocalDataSourceOld @Inject constructor(
    private val sharedPrefsServiceProvider: CoreApi.ISharedPrefsServiceProvider
) : CoreApi.IAppBuildStateLocalDataSourceOld,
    ISharedPrefsService by sharedPrefsServiceProvider.getPrefs(BuildPref) {
    @Deprecated("")
    private companion object {
        /**
         * These key strings must match the names already stored, or existing values would read as
         * defaults.
         */
        const val FIRST_LAUNCH = "FIRST_LAUNCH_COMPLETED"
        const val FIRST_LAUNCH_VERSION_CODE = "FIRST_LAUNCH_VERSION_CODE"
        const val FIRST_LAUNCH_VERSION_NAME = "FIRST_LAUNCH_VERSION_NAME"

        const val BUILD_MIGRATION_VERSION = "BUILD_MIGRATION_VERSION"

        const val OLD_USER = "OLD_USER"
    }

    /**
     * A missing key or a failed read both count as a first launch.
     */
    override suspend fun isFirstLaunch(): Boolean {
        return getBoolean(
            key = FIRST_LAUNCH,
            defaultValue = true
        ).onError { L.nonFatal(it) }.valueOrDefault(default = true)
    }

    override suspend fun getFirstLaunchVersionCode(): Long {
        return getLong(
            key = FIRST_LAUNCH_VERSION_CODE,
            defaultValue = 0
        ).onError { L.nonFatal(it) }.valueOrDefault(default = 0)
    }

    /**
     * The trailing elvis maps a null stored string to an empty one.
     */
    override suspend fun getFirstLaunchVersionName(): String {
        return getString(
            key = FIRST_LAUNCH_VERSION_NAME,
            defaultValue = ""
        ).onError { L.nonFatal(it) }.valueOrDefault(default = "") ?: ""
    }

    override suspend fun getCurrentMigrationVersion(): Int {
        return getInt(
            key = BUILD_MIGRATION_VERSION,
            defaultValue = 0
        ).onError { L.nonFatal(it) }.valueOrDefault(default = 0)
    }

    override suspend fun isOldUser(): Boolean {
        // Users with no stored flag are treated as not old.
        return getBoolean(
            key = OLD_USER,
            defaultValue = false
        ).onError { L.nonFatal(it) }.valueOrDefault(default = false)
    }
}
