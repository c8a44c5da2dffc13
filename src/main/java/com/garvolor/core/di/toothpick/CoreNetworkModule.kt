/*
 * Toothpick module that binds the API-call wrapper interface to SafeApiCall as a singleton.
 */
package com.garvolor.core.di.toothpick

import com.garvolor.core.api.CoreApi
import com.garvolor.core.utils.SafeApiCall
import toothpick.config.Module

internal class CoreNetworkModule : Module() {
	init {
		bind(CoreApi.ISafeApiCall::class.java).to(SafeApiCall::class.java).singleton()
	}
}
