/*
 * Declares calls that open legal pages, a web view, the browser, the store and review. Only the
 * first three take an optional completion.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreExternalApi {

    val apiOutput: ICoreExternalApiOutput

    suspend fun openEULA(completion: (() -> Unit)?)
    suspend fun openPrivacyPolicy(completion: (() -> Unit)?)
    suspend fun openWebView(url: String, completion: (() -> Unit)?)
    suspend fun openBrowser(url: String)
    suspend fun openAppStore()
    suspend fun openAppReview()
}
