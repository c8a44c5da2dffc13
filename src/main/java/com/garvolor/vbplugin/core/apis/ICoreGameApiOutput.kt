package com.garvolor.vbplugin.core.apis

/**
 * The type of ICoreGameApi.apiOutput. It declares no members.
 */
interface ICoreGameApiOutput {
  // currently no output from the game api is necessary
}
