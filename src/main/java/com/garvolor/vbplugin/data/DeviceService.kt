/*
 * Reports device facts through IDeviceService: the numeric OS API level, the hardware model, the
 * app package name and whether AppLovin classes the device as a tablet.
 */
package com.garvolor.vbplugin.data

import android.app.Application
import android.content.Context
import android.os.Build
import com.applovin.sdk.AppLovinSdkUtils
import com.garvolor.vbplugin.domain.data.IDeviceService
import javax.inject.Inject

class DeviceService @Inject constructor(
    private val application: Application,
    private val context: Context
) : IDeviceService {

    /**
     * Returns the integer API level as text, for example "34", not the release name.
     */
    override fun getOsVersion(): String = Build.VERSION.SDK_INT.toString()

    override fun getDeviceModel(): String = Build.MODEL

    override fun getBundleId(): String = application.packageName

    override fun isTablet(): Boolean = AppLovinSdkUtils.isTablet(context)

}
