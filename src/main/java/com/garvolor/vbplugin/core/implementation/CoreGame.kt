/*
 * Forwards game-start reports to the ad manager and reads the started-games count back from it.
 * The pause, resume and complete reports have empty bodies here.
 */
package com.garvolor.vbplugin.core.implementation

import com.garvolor.vbplugin.core.apis.ICoreGameApi
import com.garvolor.vbplugin.core.apis.ICoreGameApiOutput
import com.garvolor.vbplugin.domain.manager.IAdManager
import javax.inject.Inject

internal class CoreGame @Inject constructor(
    override val apiOutput: ICoreGameApiOutput,
    private val adManager: IAdManager,
) : ICoreGameApi {

    override suspend fun reportStart() {
        // Passing the start to the ad manager is what lets getGamesStartedCount reflect started
        // games.
        adManager.reportGameStart()
    }

    override suspend fun reportPause(gameTime: Double) {
    }

    override suspend fun reportResume() {
    }

    override suspend fun reportComplete(
        gameTime: Double,
        hasWon: Boolean,
    ) {
    }

    override suspend fun getGamesStartedCount(): Int {
        return adManager.getGamesStartedCount()
    }
}
