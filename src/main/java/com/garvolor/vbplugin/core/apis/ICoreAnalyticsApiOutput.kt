package com.garvolor.vbplugin.core.apis

/**
 * The type of ICoreAnalyticsApi.apiOutput. It is empty, so implementations have nothing to
 * provide.
 */
interface ICoreAnalyticsApiOutput {
    // currently no output from the analytics api is necessary
}
