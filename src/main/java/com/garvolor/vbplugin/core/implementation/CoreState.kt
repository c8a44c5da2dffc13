/*
 * Implements the state API holding only an injected output object, with no behaviour of its own.
 */
package com.garvolor.vbplugin.core.implementation

import com.garvolor.vbplugin.core.apis.ICoreStateApi
import com.garvolor.vbplugin.core.apis.ICoreStateApiOutput

import javax.inject.Inject

class CoreState @Inject constructor(
    override val apiOutput: ICoreStateApiOutput
) : ICoreStateApi {
}
