package com.garvolor.vbplugin.domain.data

/**
 * Plain read-only properties, readable without a coroutine.
 */
interface IDeviceService {
    val isTablet: Boolean
    val bundleId: String
    val deviceModel: String
    val osVersion: String
}
