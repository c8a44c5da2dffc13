/*
 * Describes an outgoing Unity call: target method, payload, optional reply callback.
 */
package com.garvolor.vbplugin.unity.interop.core

interface InterOpCallProtocol {
    fun getUnityMethod(): String
    fun getCallback(): ((encodedData: String) -> Unit)?
    fun getEncodedData(): String?
}
