/*
 * Exposes read-only values: a base domain string and a map of common header names to values.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreNetworkApi {
    val apiOutput: ICoreNetworkApiOutput
    val baseDomain: String
    val commonHeaders: Map<String, String>

}
