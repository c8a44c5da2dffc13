/*
 * Reads and writes the app's build state through the injected storage dependency, wrapping every
 * outcome in Result. Each getter fetches the whole current core record with getCoreCurrent, then
 * picks one nullable field and uses the caller's default when that field is null. A storage error
 * is passed on as a new Result.Error carrying the same exception. Each setter forwards its value
 * to the matching dependency call and returns that call's Result unchanged.
 */
package com.garvolor.core_ui.data_source

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.Result
import javax.inject.Inject

internal class AppBuildStateLocalDataSource @Inject constructor(
    private val dependency: CoreApi.IStorageDependency
) : CoreApi.IAppBuildStateLocalDataSource {
    override suspend fun isFirstLaunch(_default: Boolean): Result<Boolean> {
        return when (val result = dependency.getCoreCurrent()) {
            is Result.Error -> {
                // A new Error is built because the incoming result has a different value type from
                // Result<Boolean>.
                Result.Error(result.exception)
            }

            is Result.Success -> {
                val res = with(result.value) {
                    // The stored field records completion, so it is inverted: true gives false,
                    // false gives true, and null gives _default.
                    firstLaunchCompleted?.not() ?: _default
                }
                Result.Success(res)
            }
        }
    }

    /**
     * Stores true, so a later isFirstLaunch yields false instead of falling back to its default.
     */
    override suspend fun setFirstLaunchSuccess(): Result<Unit> {
        return dependency.setFirstLaunchCompleted(value = true)
    }

    override suspend fun setFirstLaunchVersionCode(versionCode: Long): Result<Unit> {
        return dependency.setFirstLaunchVersionCode(versionCode = versionCode)
    }

    override suspend fun setFirstLaunchVersionName(versionName: String): Result<Unit> {
        return dependency.setFirstLaunchVersionName(versionName = versionName)
    }

    override suspend fun setCurrentMigrationVersion(migrationVersion: Int): Result<Unit> {
        return dependency.setCurrentMigrationVersion(migrationVersion = migrationVersion)
    }

    override suspend fun getCurrentMigrationVersion(_default: Int): Result<Int> {
        return when (val result = dependency.getCoreCurrent()) {
            is Result.Error -> {
                Result.Error(result.exception)
            }

            is Result.Success -> {
                val res = with(result.value) {
                    // A record with no migration version yet yields _default, for example 0 if the
                    // caller passes 0.
                    buildMigrationVersion ?: _default
                }
                Result.Success(res)
            }
        }
    }

    override suspend fun setOldUser(value: Boolean): Result<Unit> {
        return dependency.setOldUser(value = value)
    }

    override suspend fun isOldUser(_default: Boolean): Result<Boolean> {
        return when (val result = dependency.getCoreCurrent()) {
            is Result.Error -> {
                Result.Error(result.exception)
            }

            is Result.Success -> {
                val res = with(result.value) {
                    oldUser ?: _default
                }
                Result.Success(res)
            }
        }
    }
}
