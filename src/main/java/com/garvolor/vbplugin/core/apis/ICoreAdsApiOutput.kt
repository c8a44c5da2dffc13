package com.garvolor.vbplugin.core.apis

/**
 * The type returned by ICoreAdsApi.apiOutput. It declares no members.
 */
interface ICoreAdsApiOutput {
    // currently no output from the ads api is necessary
}
