/*
 * Exposes the saved-state data source as the CoreApi repository by forwarding every data-source
 * member to the injected instance.
 */
package com.garvolor.core.domain

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource
import javax.inject.Inject

internal class CoreSavedStateRepository @Inject constructor(
	private val dataSource: ICoreSavedStateDataSource
) : CoreApi.ICoreSavedStateRepository, ICoreSavedStateDataSource by dataSource
