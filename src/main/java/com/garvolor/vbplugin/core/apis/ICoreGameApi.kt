/*
 * Declares game lifecycle reports: start, pause, resume and complete, where complete carries the
 * game time and whether the game was won.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreGameApi {

    val apiOutput: ICoreGameApiOutput

    /**
     * Deprecated, and its message restricts use to migration.
     */
    @Deprecated("do not use it, except of migration")
    suspend fun getGamesStartedCount(): Int

    suspend fun reportStart()
    suspend fun reportComplete(gameTime: Double, hasWon: Boolean)
    suspend fun reportPause(gameTime: Double)
    suspend fun reportResume()

}
