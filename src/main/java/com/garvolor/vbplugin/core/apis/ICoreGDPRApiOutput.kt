package com.garvolor.vbplugin.core.apis

/**
 * The type of ICoreGDPRApi.apiOutput. It declares no members.
 */
interface ICoreGDPRApiOutput {
    // currently no output from the gdpr api is necessary
}
