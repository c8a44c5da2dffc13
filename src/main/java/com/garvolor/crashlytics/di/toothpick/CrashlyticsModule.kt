/*
 * Binds ICrashlyticsManager to CrashlyticsManager as a singleton, so each lookup in the scope
 * holding this module returns one instance.
 */
package com.garvolor.crashlytics.di.toothpick

import com.garvolor.crashlytics.CrashlyticsManager
import com.garvolor.crashlytics.api.CrashlyticsApi
import toothpick.config.Module

internal class CrashlyticsModule : Module() {
  init {
    bind(CrashlyticsApi.ICrashlyticsManager::class.java)
      .to(CrashlyticsManager::class.java)
      .singleton()
  }
}
