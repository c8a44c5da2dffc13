package com.garvolor.vbplugin.core.apis

/**
 * The type of ICoreAppApi.apiOutput. It declares no members.
 */
interface ICoreAppApiOutput {
    // currently no output from the app api is necessary
}
