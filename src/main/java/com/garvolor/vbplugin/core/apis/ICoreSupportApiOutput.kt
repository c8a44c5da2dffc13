/*
 * Declares no members; serves as the type of ICoreSupportApi.apiOutput.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreSupportApiOutput {

}
