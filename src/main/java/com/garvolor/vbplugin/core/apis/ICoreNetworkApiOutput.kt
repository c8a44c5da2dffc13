package com.garvolor.vbplugin.core.apis

/**
 * The type of ICoreNetworkApi.apiOutput. It declares no members.
 */
interface ICoreNetworkApiOutput {
    // currently no output from the network api is necessary
}
