/*
 * Persists app state via suspend calls: an initialized flag, a gdid, a game-start count, and
 * interstitial and premium flags.
 */
package com.garvolor.vbplugin.domain.data

import com.garvolor.core.data.Result

interface IStorageDataSource {
    suspend fun isInitialized(): Boolean

    suspend fun setInitialized(): Result<Unit>

    suspend fun setGdid(gdid: String): Result<Unit>

    suspend fun getGdid(): Result<String?>

    /**
     * No stored count reads as zero.
     */
    suspend fun getGameStart(): Result<Int>

    suspend fun addGameStart(): Result<Unit>

    /**
     * Set without an argument, so no method here clears it again.
     */
    suspend fun setInterstitialsAllowed(): Result<Unit>

    suspend fun getInterstitialsAllowed(): Result<Boolean>

    suspend fun setPremiumUser(): Result<Unit>

    suspend fun isPremiumUser(): Result<Boolean>
}
