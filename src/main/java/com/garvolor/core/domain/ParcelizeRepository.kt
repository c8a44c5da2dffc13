/*
 * Exposes the parcelize data source as the CoreApi repository by forwarding every interface member
 * to the injected instance, with no logic of its own.
 */
package com.garvolor.core.domain

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.state_aware.ICoreParcelizeDataSource
import javax.inject.Inject

internal class ParcelizeRepository @Inject constructor(
	private val parcelizeDataSource: ICoreParcelizeDataSource
) : CoreApi.ICoreParcelizeRepository, ICoreParcelizeDataSource by parcelizeDataSource
