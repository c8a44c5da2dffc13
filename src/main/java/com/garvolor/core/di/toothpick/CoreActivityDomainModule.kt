/*
 * Toothpick module that binds IDataCommandExecutor to DataCommandExecutor; this binding is not
 * marked as a singleton.
 */
package com.garvolor.core.di.toothpick

import com.garvolor.core.domain.DataCommandExecutor
import com.garvolor.core.domain.IDataCommandExecutor
import toothpick.config.Module

internal class CoreActivityDomainModule : Module() {
	init {
		bind(IDataCommandExecutor::class.java).to(DataCommandExecutor::class.java)
	}
}
