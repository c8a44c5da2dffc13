package com.garvolor.vbplugin.core.apis

/**
 * The type of ICoreExternalApi.apiOutput. It declares no members.
 */
interface ICoreExternalApiOutput {
    // currently no output from the external api is necessary
}
