/*
 * Persists three app statistics in the preference store chosen by StatisticsPref: total time,
 * total time on the first day, and whether the user came back the day after install. The class
 * gets getLong, putLong, getInt and setInt by delegating to the service that the provider returns
 * once, at construction. Each getter logs a read error as non-fatal instead of throwing, then
 * falls back to UNDEFINED_TIME or UNKNOWN. The returned-user state is saved as an Int code from a
 * private enum and mapped back when read.
 */
package com.garvolor.core_ui.data_source

import com.garvolor.core.UNDEFINED_TIME
import com.garvolor.core.api.CoreApi.IAppStatisticsLocalDataSource
import com.garvolor.core.api.CoreApi.IAppStatisticsRepository
import com.garvolor.core.api.CoreApi.ISharedPrefsServiceProvider
import com.garvolor.core.api.Time
import com.garvolor.core.api.toTime
import com.garvolor.core.data.Result
import com.garvolor.core.utils.ISharedPrefsService
import com.garvolor.logger.L
import javax.inject.Inject

class AppStatisticsLocalDataSource @Inject constructor(
    private val sharedPrefsServiceProvider: ISharedPrefsServiceProvider
) : IAppStatisticsLocalDataSource,
    ISharedPrefsService by sharedPrefsServiceProvider.getPrefs(StatisticsPref) {

    // Values persisted in preferences for UserReturned
    private enum class UserReturnedEntity(val value: Int) {
        /**
         * These codes are what gets stored, so changing one makes earlier saved states read back
         * differently; for example, a stored 2 reads as YES.
         */
        UNKNOWN(1),
        YES(2),
        NO(3)
    }

    override suspend fun getTotalTime(): Time =
        getLong(TOTAL_TIME, UNDEFINED_TIME)
            .also {
                // A read error is only logged here; valueOrDefault then supplies UNDEFINED_TIME,
                // which becomes the Time that is returned.
                if (it is Result.Error) L.nonFatal(it.exception)
            }.valueOrDefault(UNDEFINED_TIME)
            .toTime()

    override suspend fun setTotalTime(time: Time) {
        // Writes to the same key that getTotalTime reads, storing the raw millisecond count.
        putLong(TOTAL_TIME, time.ms)
    }

    override suspend fun getTotalTimeInFirstDay(): Time =
        getLong(TOTAL_TIME_IN_FIRST_DAY, UNDEFINED_TIME)
            .also {
                if (it is Result.Error) L.nonFatal(it.exception)
            }.valueOrDefault(UNDEFINED_TIME)
            .toTime()

    override suspend fun setTotalTimeInFirstDay(time: Time) {
        putLong(TOTAL_TIME_IN_FIRST_DAY, time.ms)
    }

    override suspend fun getUserReturnedOnNextDayAfterInstall(): IAppStatisticsRepository.UserReturned =
        getInt(USER_RETURNED_ON_NEXT_DAY_AFTER_INSTALL, UserReturnedEntity.UNKNOWN.value)
            .also {
                if (it is Result.Error) L.nonFatal(it.exception)
            }.valueOrDefault(UserReturnedEntity.UNKNOWN.value)
            .toUserReturned()

    override suspend fun setUserReturnedOnNextDayAfterInstall(returned: IAppStatisticsRepository.UserReturned) {
        // Stores the enum's own code rather than its ordinal; for example, NO is saved as 3.
        setInt(
            USER_RETURNED_ON_NEXT_DAY_AFTER_INSTALL,
            returned.toEntity().value
        )
    }

    private fun IAppStatisticsRepository.UserReturned.toEntity() = when (this) {
        IAppStatisticsRepository.UserReturned.YES -> UserReturnedEntity.YES
        IAppStatisticsRepository.UserReturned.NO -> UserReturnedEntity.NO
        IAppStatisticsRepository.UserReturned.UNKNOWN -> UserReturnedEntity.UNKNOWN
    }

    /**
     * Any code other than 2 or 3, including the default 1 and values such as 0, reads as UNKNOWN.
     */
    private fun Int.toUserReturned() = when (this) {
        UserReturnedEntity.YES.value -> IAppStatisticsRepository.UserReturned.YES
        UserReturnedEntity.NO.value -> IAppStatisticsRepository.UserReturned.NO
        else -> IAppStatisticsRepository.UserReturned.UNKNOWN
    }

    /**
     * Renaming a key leaves values saved under the old name unread.
     */
    private companion object {
        const val TOTAL_TIME = "TOTAL_TIME"
        const val TOTAL_TIME_IN_FIRST_DAY = "TOTAL_TIME_IN_FIRST_DAY"
        const val USER_RETURNED_ON_NEXT_DAY_AFTER_INSTALL = "USER_RETURNED_ON_NEXT_DAY_AFTER_INSTALL"
    }
}
