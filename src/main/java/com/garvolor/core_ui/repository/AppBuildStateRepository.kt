/*
 * Keeps app build state (first-launch flag, first-launch version code and name, migration version,
 * old-user flag) behind the repository interface by delegating to a local data source. Any error
 * result is logged as non-fatal rather than thrown. Each read passes a default to the source and
 * falls back to that same default when no value comes back.
 */
package com.garvolor.core_ui.repository

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.Result
import com.garvolor.logger.L
import javax.inject.Inject

class AppBuildStateRepository @Inject constructor(
    private val appBuildStateLocalDataSource: CoreApi.IAppBuildStateLocalDataSource
) : CoreApi.IAppBuildStateRepository {
    override suspend fun isFirstLaunch(): Boolean {
        // A failed read counts as a first launch, so start-up work for new installs runs again
        // rather than being skipped.
        return appBuildStateLocalDataSource.isFirstLaunch(true).logNonFatal().valueOrNull() ?: true
    }

    override suspend fun setFirstLaunchSuccess() {
        // Write errors are logged and dropped, so callers cannot tell that a write failed.
        appBuildStateLocalDataSource.setFirstLaunchSuccess().logNonFatal()
    }
    override suspend fun setFirstLaunchVersionCode(versionCode: Long) {
        appBuildStateLocalDataSource.setFirstLaunchVersionCode(versionCode).logNonFatal()
    }
    override suspend fun setFirstLaunchVersionName(versionName: String) {
        appBuildStateLocalDataSource.setFirstLaunchVersionName(versionName).logNonFatal()
    }
    override suspend fun setCurrentMigrationVersion(migrationVersion: Int) {
        appBuildStateLocalDataSource.setCurrentMigrationVersion(migrationVersion).logNonFatal()
    }

    override suspend fun getCurrentMigrationVersion(): Int {
        // A failed read yields migration version 0.
        return appBuildStateLocalDataSource.getCurrentMigrationVersion(0).logNonFatal().valueOrNull() ?: 0
    }

    override suspend fun setOldUser(value: Boolean) {
        appBuildStateLocalDataSource.setOldUser(value).logNonFatal()
    }

    override suspend fun isOldUser(): Boolean {
        // A failed read treats the user as not old.
        return appBuildStateLocalDataSource.isOldUser(false).logNonFatal().valueOrNull() ?: false
    }

    // Reports a failed result as a non-fatal error and passes the result on unchanged.
    private fun <T> Result<T>.logNonFatal(): Result<T> {
        if (this is Result.Error) {
            L.nonFatal(exception)
        }
        return this
    }

}
