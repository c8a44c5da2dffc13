/*
 * Native handler contract: a method-name key plus an invoke entry point.
 */
package com.garvolor.vbplugin.unity.interop.core

interface InterOpHandlerProtocol {
    val method: String
    fun invoke(encodedData: String? = null, callback: (encodedData: String) -> Unit)
}
