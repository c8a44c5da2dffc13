/*
 * Exposes a base domain, a common-header map and a suspend launch step.
 */
package com.garvolor.vbplugin.domain.manager

import kotlinx.coroutines.CoroutineScope

interface INetworkManager {

    val baseDomain: String
    val commonHeaders: Map<String, String>
    suspend fun launch(coroutineScope: CoroutineScope)
}
