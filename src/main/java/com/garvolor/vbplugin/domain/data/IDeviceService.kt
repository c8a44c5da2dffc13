package com.garvolor.vbplugin.domain.data

/**
 * Plain getters, callable without a coroutine.
 */
interface IDeviceService {
    fun isTablet(): Boolean
    fun getBundleId(): String
    fun getDeviceModel(): String
    fun getOsVersion(): String
}
