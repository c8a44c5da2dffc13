/*
 * Keeps app usage statistics through the injected local data source: the overall usage time, the
 * usage time on the first day, and whether the user came back the day after install. Each increase
 * method reads the stored total, adds the given time and writes the sum back, or stores the given
 * time alone when nothing was stored yet.
 */
package com.garvolor.core_ui.repository

import com.garvolor.core.UNDEFINED_TIME
import com.garvolor.core.api.CoreApi
import com.garvolor.core.api.CoreApi.IAppStatisticsRepository.UserReturned
import com.garvolor.core.api.Time
import com.garvolor.core.api.toTime
import javax.inject.Inject

class AppStatisticsRepository @Inject constructor(
    private val appStatisticsLocalDataSource: CoreApi.IAppStatisticsLocalDataSource
) : CoreApi.IAppStatisticsRepository {

    /**
     * The undefined case writes the time directly so the marker value is never added into the sum;
     * for example, a stored 5000 ms plus 300 ms writes 5300 ms.
     */
    override suspend fun increaseTotalTimeBy(time: Time) {
        val totalTime = appStatisticsLocalDataSource.getTotalTime()
        // -1 means no total has been stored yet
        if (totalTime.ms != UNDEFINED_TIME) {
            appStatisticsLocalDataSource.setTotalTime(
                time = (totalTime.ms + time.ms).toTime()
            )
        } else {
            appStatisticsLocalDataSource.setTotalTime(time)
        }
    }

    /**
     * Returns the stored value unchanged, so callers can get the undefined marker when no time has
     * been recorded yet.
     */
    override suspend fun getTotalTime(): Time =
        appStatisticsLocalDataSource.getTotalTime()

    /**
     * Follows the same read-add-write steps as increaseTotalTimeBy, but on the first-day value,
     * which is stored separately from the overall total.
     */
    override suspend fun increaseTotalTimeInFirstDayBy(time: Time) {
        val totalTime = appStatisticsLocalDataSource.getTotalTimeInFirstDay()
        // -1 means no total has been stored yet
        if (totalTime.ms != UNDEFINED_TIME) {
            appStatisticsLocalDataSource.setTotalTimeInFirstDay(
                time = (totalTime.ms + time.ms).toTime()
            )
        } else {
            appStatisticsLocalDataSource.setTotalTimeInFirstDay(time)
        }
    }

    override suspend fun getTotalTimeInFirstDay(): Time =
        appStatisticsLocalDataSource.getTotalTimeInFirstDay()

    override suspend fun getUserReturnedOnNextDayAfterInstall(): UserReturned =
        appStatisticsLocalDataSource.getUserReturnedOnNextDayAfterInstall()

    /**
     * This method and userNotReturnedOnNextDayAfterInstall overwrite the same stored flag, so
     * whichever is called last decides the value that is read back.
     */
    override suspend fun userReturnedOnNextDayAfterInstall() {
        appStatisticsLocalDataSource.setUserReturnedOnNextDayAfterInstall(UserReturned.YES)
    }

    override suspend fun userNotReturnedOnNextDayAfterInstall() {
        appStatisticsLocalDataSource.setUserReturnedOnNextDayAfterInstall(UserReturned.NO)
    }
}
