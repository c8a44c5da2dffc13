/*
 * Copies build-state values from the old data source into the new storage in one call. If the
 * write returns an error, it is logged as non-fatal and not rethrown.
 */
package com.garvolor.core.domain

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.Result
import com.garvolor.logger.L
import javax.inject.Inject

internal class MigrationInteractor @Inject constructor(
	private val appBuildStateLocalDataSourceOld: CoreApi.IAppBuildStateLocalDataSourceOld,
	private val storageDependency: CoreApi.IStorageDependency
) : CoreApi.IMigrationInteractor {

	override suspend fun checkSharedPrefToDbMigration(currentMigrationVersion: Int) {
		// Runs only when the passed version is exactly 0. A value such as 1 or -1 returns at once.
		if (currentMigrationVersion != 0) return
		// The old source must report a positive migration version. A value of 0 or below skips the
		// copy.
		if (appBuildStateLocalDataSourceOld.getCurrentMigrationVersion() <= 0) return

		// Copies the old build state into the new storage.
		when (val result = storageDependency.setMigrationData(
			!appBuildStateLocalDataSourceOld.isFirstLaunch(),
			appBuildStateLocalDataSourceOld.getFirstLaunchVersionCode(),
			appBuildStateLocalDataSourceOld.getFirstLaunchVersionName(),
			appBuildStateLocalDataSourceOld.getCurrentMigrationVersion(),
			appBuildStateLocalDataSourceOld.isOldUser()
		)) {
			is Result.Error -> L.nonFatal(result.exception)
			is Result.Success -> Unit
		}
	}
}
