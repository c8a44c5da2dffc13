package com.garvolor.vbplugin.domain.data

interface IAdsClientDataSource {
    /**
     * Returns a bare String, so any failure surfaces as an exception, not a Result.
     */
    suspend fun getId(): String
}
