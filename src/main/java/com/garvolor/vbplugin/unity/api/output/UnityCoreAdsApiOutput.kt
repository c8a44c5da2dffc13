/*
 * Unity-side ads output binding that takes no injected dependencies and declares no members of its
 * own.
 */
package com.garvolor.vbplugin.unity.api.output

import com.garvolor.vbplugin.core.apis.ICoreAdsApiOutput
import javax.inject.Inject

internal class UnityCoreAdsApiOutput @Inject constructor(

) : ICoreAdsApiOutput
