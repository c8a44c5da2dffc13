/*
 * Injectable mutable holder for an Activity, null until someone assigns it.
 */
package com.garvolor.core_ui.base.controller

import android.app.Activity
import javax.inject.Inject

class AssemblyActivityProvider @Inject constructor() {
    var activity: Activity? = null
}
