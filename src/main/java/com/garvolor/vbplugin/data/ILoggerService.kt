/*
 * Declares logger setup for several modes and an opt-in switch.
 */
package com.garvolor.vbplugin.data

interface ILoggerService {
    fun initProdLogger()
    fun initDevLogger()
    fun initQaLogger()
    fun initSilentLogger()
    fun initCachedLogger()
    fun setOptIn(optIn: Boolean)
}
