/*
 * Keeps the app's session record and active-day counter in a local data source and mirrors changes
 * into two shared flows that each replay their latest value. init must run first: it launches a
 * coroutine that stores the first-session start time if none exists, then emits the stored
 * session. The session mutators read the stored Data, build a changed copy, write it back and then
 * emit it. If the stored session is Undefined, they log a non-fatal error and return. updateValues
 * writes straight to storage without emitting anything.
 */
package com.garvolor.core_ui.repository

import com.garvolor.core.api.CoreApi.IAppSessionLocalDataSource
import com.garvolor.core.api.CoreApi.IAppSessionRepository
import com.garvolor.core.api.CoreApi.IDateTimeProvider
import com.garvolor.core.api.Time
import com.garvolor.core.api.getOrZero
import com.garvolor.logger.L
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class AppSessionRepository @Inject constructor(
    private val appSessionLocalDataSource: IAppSessionLocalDataSource,
    private val dateTimeProvider: IDateTimeProvider,
) : IAppSessionRepository {

    /**
     * A replay of one means each new collector, and getCurrentSession, gets the most recent
     * session instead of waiting for the next change.
     */
    private val sessionFlow = MutableSharedFlow<IAppSessionRepository.Session>(1)
    /**
     * Only incrementActiveDaysCount emits here; getActiveDaysCount reads storage directly.
     */
    private val activeDaysCountFlow = MutableSharedFlow<Int>(1)

    override fun getActiveDaysCountFlow(): MutableSharedFlow<Int> = activeDaysCountFlow

    override fun init(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            // The start time is stored once, so later launches keep the original value and
            // getDaysCountSinceFirstSession measures from the very first launch.
            if(appSessionLocalDataSource.getFirstSessionStartDateTime() == null) {
                val currentTime = dateTimeProvider.getCurrentTime()
                appSessionLocalDataSource.setFirstSessionStartDateTime(currentTime)
            }
            val session = appSessionLocalDataSource.getSession()
            sessionFlow.emit(session)
        }
    }

    override suspend fun initFirstSession(data: IAppSessionRepository.Session.Data) {
        appSessionLocalDataSource.updateSession(data)
        sessionFlow.emit(data)
    }

    override fun getSessionUpdates(): MutableSharedFlow<IAppSessionRepository.Session> = sessionFlow

    /**
     * Suspends until something has been emitted, that is, until init's coroutine, initFirstSession
     * or a mutator has run.
     */
    override suspend fun getCurrentSession(): IAppSessionRepository.Session = sessionFlow.first()

    override suspend fun getDaysCountSinceFirstSession(): Long {
        val firstDateTime = appSessionLocalDataSource.getFirstSessionStartDateTime()
            ?: throw RuntimeException("initFirstLaunchStartDateTime must be invoked on app startup")
        val currentTime = dateTimeProvider.getCurrentTime()
        // toDays truncates, so a gap of 36 hours (129,600,000 ms) gives 1.
        return TimeUnit.MILLISECONDS.toDays(currentTime.ms - firstDateTime.ms)
    }

    override suspend fun getFirstSessionStartDateTime(): Time =
        appSessionLocalDataSource.getFirstSessionStartDateTime()
            ?: throw RuntimeException("initFirstLaunchStartDateTime must be invoked on app startup")

    override suspend fun getActiveDaysCount(): Int =
        appSessionLocalDataSource.getActiveDaysCount()

    override suspend fun incrementSessionNumber() {
        // Reads storage, not the flow, so it works even before init has emitted; an Undefined
        // session ends the call with only a log entry.
        val data = getSessionData() ?: return L.nonFatal(Exception("cannot get session"))
        val currentTime = dateTimeProvider.getCurrentTime()
        // Starts the next session: the number goes up by one, the current time fills both time
        // arguments and Time.ZERO fills the last.
        val newData = IAppSessionRepository.Session.Data(
            currentTime,
            data.number + 1,
            currentTime,
            Time.ZERO
        )
        appSessionLocalDataSource.updateSession(newData)
        sessionFlow.emit(newData)
    }

    override suspend fun updateValues(
        sessionNumber: Int,
        lastUpdateTime: Time,
        firstSessionStartTime: Time,
        activeDaysCount: Int,
    ) {
        // Writes to storage only; neither flow emits, so collectors and getCurrentSession keep the
        // previous session until a later mutator emits.
        appSessionLocalDataSource.setFirstSessionStartDateTime(firstSessionStartTime)
        appSessionLocalDataSource.setActiveDaysCount(activeDaysCount)
        appSessionLocalDataSource.updateSession(
            IAppSessionRepository.Session.Data(
                Time.UNDEFINED,
                sessionNumber,
                lastUpdateTime,
                Time.ZERO
            )
        )
    }

    override suspend fun addSessionTime(timeInResumedState: Time) {
        val data = getSessionData() ?: return L.nonFatal(Exception("cannot get session"))
        val newData = data.copy(
            sessionTime = data.sessionTime.getOrZero().plus(timeInResumedState)
        )
        appSessionLocalDataSource.updateSession(newData)
        sessionFlow.emit(newData)
    }

    override suspend fun updateLastSessionDateTime() {
        val data = getSessionData() ?: return L.nonFatal(Exception("cannot get session"))
        val newData = data.copy(
            lastUpdateTime = dateTimeProvider.getCurrentTime()
        )
        appSessionLocalDataSource.updateSession(newData)
        sessionFlow.emit(newData)
    }

    override suspend fun incrementActiveDaysCount() {
        // Reads the stored count rather than the flow, so the flow need not have emitted before; a
        // stored 4 becomes 5, which is saved and then emitted.
        val updatedCount = getActiveDaysCount().plus(1)
        appSessionLocalDataSource.setActiveDaysCount(updatedCount)
        activeDaysCountFlow.emit(updatedCount)
    }

    private suspend fun getSessionData(): IAppSessionRepository.Session.Data? {
        // The when covers both session kinds, so only Undefined maps to null.
        return when(val session = appSessionLocalDataSource.getSession()) {
            is IAppSessionRepository.Session.Data -> session
            IAppSessionRepository.Session.Undefined -> null
        }
    }

}
