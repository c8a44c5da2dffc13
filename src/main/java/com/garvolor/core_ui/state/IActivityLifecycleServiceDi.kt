/*
 * Marker type with no members of its own, implemented by ActivityLifecycleService.
 */
package com.garvolor.core_ui.state

import com.garvolor.core_ui.api.CoreUiApi

interface IActivityLifecycleServiceDi: CoreUiApi.IActivityLifecycleService
