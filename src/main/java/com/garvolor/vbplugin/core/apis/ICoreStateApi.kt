/*
 * Exposes only the state API's output object, apiOutput.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreStateApi {

    val apiOutput: ICoreStateApiOutput

}
