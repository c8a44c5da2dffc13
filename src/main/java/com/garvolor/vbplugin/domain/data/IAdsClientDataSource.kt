package com.garvolor.vbplugin.domain.data

interface IAdsClientDataSource {
    /**
     * Null when the id is withheld (limited ad tracking) or cannot be read.
     */
    suspend fun getId(): String?
}
