/*
 * Declares no members; serves as the type of ICoreStateApi.apiOutput.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreStateApiOutput {

}
