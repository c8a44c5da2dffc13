/*
 * Unity-side GDPR output binding that takes no injected dependencies and declares no members of
 * its own.
 */
package com.garvolor.vbplugin.unity.api.output

import com.garvolor.vbplugin.core.apis.ICoreGDPRApiOutput
import javax.inject.Inject

internal class UnityCoreGDPRApiOutput @Inject constructor(

) : ICoreGDPRApiOutput
