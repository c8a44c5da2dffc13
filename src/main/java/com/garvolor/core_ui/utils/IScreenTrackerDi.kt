package com.garvolor.core_ui.utils

import com.garvolor.core.api.CoreApi
import com.garvolor.core_ui.api.CoreUiApi

/**
 * The screen tracker under both of its interfaces, bound once so both resolve to one instance.
 */
interface IScreenTrackerDi : CoreApi.IScreenTracker, CoreUiApi.IControllerTracker
