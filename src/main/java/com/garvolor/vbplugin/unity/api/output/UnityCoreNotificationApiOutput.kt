/*
 * Unity-side notification output binding that takes no injected dependencies and declares no
 * members of its own.
 */
package com.garvolor.vbplugin.unity.api.output

import com.garvolor.vbplugin.core.apis.ICoreNotificationApiOutput
import javax.inject.Inject

internal class UnityCoreNotificationApiOutput @Inject constructor(

) : ICoreNotificationApiOutput
