/*
 * Receives remote config as a JSON string through update.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreRemoteConfigApiOutput {

    fun update(json: String)

}
