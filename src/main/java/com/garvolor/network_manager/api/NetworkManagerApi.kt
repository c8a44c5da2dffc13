package com.garvolor.network_manager.api

import android.content.Context
import com.garvolor.core.api.CoreApi

/**
 * Entry point for the network manager; implementations read Android context and coroutine
 * dispatchers only through Dependencies.
 */
interface NetworkManagerApi {
    /**
     * Provides an instance of [CoreApi.INetworkManager].
     */
    fun networkManager(): CoreApi.INetworkManager

    /**
     * Holds all necessary dependencies for [NetworkManagerApi] to function.
     */
    interface Dependencies {

        /**
         * Android's context instance.
         */
        fun context(): Context

        /**
         * A dispatcher provider to have the ability to manage coroutines dispatchers.
         */
        fun dispatcherProvider(): CoreApi.IDispatcherProvider
    }
}
