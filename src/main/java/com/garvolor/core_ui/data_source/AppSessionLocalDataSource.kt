/*
 * Keeps app session bookkeeping in a shared-preferences store obtained for SessionPref, with the
 * class delegating the key-value calls to it. The first launch time and the active days count are
 * stored as plain numbers. The current session is written as Moshi JSON and read back the same
 * way, with both directions running on one dedicated context. Read failures from the store are
 * logged as non-fatal and replaced by a default or Session.Undefined, so callers get a fallback
 * instead of an error.
 */
package com.garvolor.core_ui.data_source

import com.squareup.moshi.Moshi
import com.garvolor.core.UNDEFINED_TIME
import com.garvolor.core.api.CoreApi.IAppSessionLocalDataSource
import com.garvolor.core.api.CoreApi.IAppSessionRepository.Session
import com.garvolor.core.api.CoreApi.IDispatcherProvider
import com.garvolor.core.api.CoreApi.ISharedPrefsServiceProvider
import com.garvolor.core.api.Time
import com.garvolor.core.data.Result
import com.garvolor.core.data.valueOrUndefinedAsNull
import com.garvolor.core.utils.ISharedPrefsService
import com.garvolor.core_ui.data_source.entity.SessionEntity
import com.garvolor.logger.L
import javax.inject.Inject
import kotlinx.coroutines.withContext

internal class AppSessionLocalDataSource @Inject constructor(
    private val sharedPrefsServiceProvider: ISharedPrefsServiceProvider,
    private val dispatchers: IDispatcherProvider,
    private val moshi: Moshi
): IAppSessionLocalDataSource, ISharedPrefsService by sharedPrefsServiceProvider.getPrefs(SessionPref) {

    /**
     * Encoding in updateSession and decoding in getSession both switch to this single-thread
     * context.
     */
    private val jsonDispatcher = dispatchers.singleThreadContextUnsafe("AppSessionLocalDataSource")

    override suspend fun getFirstSessionStartDateTime(): Time? {

        // UNDEFINED_TIME is both the read default and the value given to valueOrUndefinedAsNull,
        // so a missing key ends as null rather than a Time.
        return getLong(FIRST_LAUNCH_DATE, UNDEFINED_TIME)
            .also { if (it is Result.Error) L.nonFatal(it.exception) }
            .valueOrUndefinedAsNull(UNDEFINED_TIME)
            ?.let { Time.ms(it) }
    }

    override suspend fun setFirstSessionStartDateTime(time: Time) {
        putLong(FIRST_LAUNCH_DATE, time.ms)
    }

    override suspend fun getActiveDaysCount(): Int {
        // A missing key and a failed read both give 1, so the count starts at one, not zero.
        return getInt(ACTIVE_DAYS_COUNT, 1)
            .also { if (it is Result.Error) L.nonFatal(it.exception) }
            .valueOrNull() ?: 1
    }

    override suspend fun setActiveDaysCount(activeDaysCount: Int) {
        setInt(ACTIVE_DAYS_COUNT, activeDaysCount)
    }

    override suspend fun updateSession(session: Session.Data) {

        val json = session
            .toEntity()
            .let { sessionEntity ->
                withContext(jsonDispatcher) {
                    moshi.adapter(SessionEntity::class.java).toJson(sessionEntity)
                }
            }

        // The whole session is kept as one JSON string, and each update replaces the previous one.
        putString(SESSION, json)
    }

    override suspend fun getSession(): Session {

        val json = getString(SESSION, null)
            .also { if (it is Result.Error) L.nonFatal(it.exception) }
            .valueOrNull()

        // No stored string, a failed read, a parse exception or a null parse result all lead to
        // Session.Undefined.
        return if (json == null) Session.Undefined
        else withContext(jsonDispatcher) {
            runCatching { moshi.adapter(SessionEntity::class.java).fromJson(json) }.getOrNull()?.toModel()
        } ?: Session.Undefined
    }

    companion object {
        private const val FIRST_LAUNCH_DATE = "FIRST_LAUNCH_DATE"
        private const val ACTIVE_DAYS_COUNT = "ACTIVE_DAYS_COUNT"
        private const val SESSION = "SESSION"
        private const val DEFAULT_SESSION_NUMBER = 0
        private const val DEFAULT_LAST_LAUNCH_DATE_MS = 0L
    }

    private fun Session.Data.toEntity(): SessionEntity {
        return SessionEntity(startTime, number, lastUpdateTime, sessionTime)
    }

    private fun SessionEntity.toModel(): Session {
        // A null startTime or sessionTime becomes Time.UNDEFINED, while number and lastUpdateTime
        // are copied as they are.
        return Session.Data(startTime ?: Time.UNDEFINED, number, lastUpdateTime, sessionTime ?: Time.UNDEFINED)
    }
}
