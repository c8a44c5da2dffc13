/*
 * Declares the core module's contracts: CoreApi hands out the build-state repository, device
 * repository, device service and migration interactor, and it nests interfaces for build flags,
 * storage, dispatchers, screens, sessions, statistics, dates, network, device data and wrapped
 * database and network calls. Storage-level interfaces return Result and often take a def
 * fallback, while the matching repository interfaces return plain values. Top-level extensions
 * treat Time.UNDEFINED (-1 ms) and Time.ZERO as missing values, and one narrows a Session to its
 * Data or null.
 */
package com.garvolor.core.api

import android.content.pm.PackageManager
import com.garvolor.core.coroutine.ICloseableCoroutineScope
import com.garvolor.core.data.Result
import com.garvolor.core.data.state_aware.ICoreParcelizeDataSource
import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource
import com.garvolor.core.data.state_aware.IParcelable
import com.garvolor.core.data.state_aware.IStateAwareInteractor
import com.garvolor.core.state.IState
import com.garvolor.core.utils.ISharedPrefsService
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Each accessor returns an interface type, so callers depend only on the contracts nested below.
 */
interface CoreApi {
    fun appBuildStateRepository(): IAppBuildStateRepository
    fun deviceRepository(): IDeviceRepository
    fun deviceService(): IDeviceService
    fun migrationInteractor(): IMigrationInteractor

    /**
     * Every member is a val, so callers can read these switches but cannot change them through
     * this interface.
     */
    interface IBuildConfig {
        val isShowLogs: Boolean
        val isShowTestAds: Boolean
        val isAdsDisabled: Boolean
        val isDevAdsEnabled: Boolean
        val isAnalyticsProdAdaptersEnabled: Boolean
        val isAnalyticsDummyAdapterEnabled: Boolean
        val isCrashReportingEnabled: Boolean

        val isThrowTestExceptions: Boolean

        /**
         * Store is separate from the Platform enum further down, which also has its own AMAZON
         * entry; moving between the two needs an explicit mapping.
         */
        enum class Store { GOOGLE, AMAZON }

        val applicationId: String
        val isDebugMenuEnabled: Boolean
        val isDebugMenuStrictMode: Boolean
        val isDetectAnr: Boolean
        val isShowGameDebugInfo: Boolean
        val isShowGameDebugButtons: Boolean
        val isShowFakeAppUpdates: Boolean
        val store: Store
        val isAppendTestPackageName: Boolean
        val isAdsTestModeEnabled: Boolean
        /**
         * bootstrapVersion and appInfo are the only nullable members here, so readers must handle
         * null for these two.
         */
        val bootstrapVersion: String?
        val appInfo: String?

    }

    /**
     * Every setter and the single getter report their outcome as a Result instead of a plain
     * value.
     */
    interface IStorageDependency {
        // region app state
        suspend fun setFirstLaunchCompleted(value: Boolean): Result<Unit>
        suspend fun setFirstLaunchVersionCode(versionCode: Long): Result<Unit>
        suspend fun setFirstLaunchVersionName(versionName: String): Result<Unit>
        /**
         * Writes all five migration fields in one call, instead of five separate Result-returning
         * calls to the single-field setters.
         */
        suspend fun setMigrationData(
            firstLaunchCompleted: Boolean,
            firstLaunchVersionCode: Long,
            firstLaunchVersionName: String,
            currentMigrationVersion: Int,
            oldUser: Boolean,
        ): Result<Unit>
        suspend fun setCurrentMigrationVersion(migrationVersion: Int): Result<Unit>
        suspend fun setIsExpandedFold(value: Boolean): Result<Unit>
        suspend fun setOldUser(value: Boolean): Result<Unit>
        /**
         * Returns the stored values together as one ICoreSettings object inside a Result.
         */
        suspend fun getCoreCurrent(): Result<ICoreSettings>
        // endregion
    }

    /**
     * Single access point through which the storage hooks above are obtained.
     */
    interface IDependencies {
        fun storageDependency(): IStorageDependency
    }

    /**
     * Every field is nullable, so each caller must decide what an absent value means.
     */
    interface ICoreSettings {
        // region app state
        val firstLaunchCompleted: Boolean?
        val firstLaunchVersionCode: Long?
        val firstLaunchVersionName: String?
        val isExpandedFold: Boolean?
        val oldUser: Boolean?
        val buildMigrationVersion: Int?
        // endregion
    }

    /**
     * Suspending, so it must run inside a coroutine, and the caller passes currentMigrationVersion
     * in rather than the interactor reading it.
     */
    interface IMigrationInteractor {
        suspend fun checkSharedPrefToDbMigration(currentMigrationVersion: Int)
    }


    /**
     * available and total are Float while the storage sizes are Long, so memory and storage
     * figures come in different numeric types; memoryInfoMessage gives the memory figures as text.
     */
    interface IMemoryInfoProvider {
        data class MemoryInfo(
            val available: Float,
            val total: Float,
            val largeMemoryClass: Int
        )

        val memoryInfoMessage: String
        val memoryInfo: MemoryInfo
        val availableStorageSize: Long
        val totalStorageSize: Long
    }


    /**
     * Groups dispatchers by role; main is typed as MainCoroutineDispatcher, which also exposes its
     * immediate variant.
     */
    interface IDispatcherProvider {
        @Deprecated("use coroutineScope from ICoroutineScopeProvider")
        val appScope: CoroutineScope
        val io: kotlinx.coroutines.CoroutineDispatcher
        val main: kotlinx.coroutines.MainCoroutineDispatcher
        val mainUnsafe: kotlinx.coroutines.CoroutineDispatcher

        val computation: kotlinx.coroutines.CoroutineDispatcher

        /**
         * Returns a dispatcher for the given name, with an Unsafe twin alongside, just as main has
         * mainUnsafe.
         */
        fun singleThreadContext(name: String): kotlinx.coroutines.CoroutineDispatcher

        fun singleThreadContextUnsafe(name: String): kotlinx.coroutines.CoroutineDispatcher

        fun resumeDispatchers()
    }

    /**
     * ISavedState extends IParcelable and mirrors current and prev, so both names can be kept in
     * saved state. changesFlow is typed as non-null names, while current and prev may be null.
     */
    interface IScreenTracker {
        interface ISavedState : IParcelable {
            val screenCurrent: IScreenName?
            val screenPrev: IScreenName?
        }

        interface IScreenName {
            val name: String
        }

        fun init()
        val changesFlow: Flow<IScreenName>
        val current: IScreenName?
        val prev: IScreenName?
    }

    /**
     * ActivityState wraps an IState.State, and both focus and lifecycle changes are exposed as
     * Flows instead of callbacks.
     */
    interface IActivityLifecycleService {
        interface ActivityState {
            val state: IState.State
        }

        val hasFocusFlow: Flow<Boolean>
        val activityStateFlow: Flow<ActivityState>
    }

    /**
     * getPrefs selects a preferences service by IPref.key, while appPrefs needs no key.
     */
    @Deprecated(message = "use DB provided from app")
    interface ISharedPrefsServiceProvider {
        fun getPrefs(pref: IPref): ISharedPrefsService
        val appPrefs: ISharedPrefsService
        interface IPref {
            val key: String
        }

    }

    /**
     * Unlike IAppBuildStateLocalDataSource below, these signatures return plain values and take no
     * def fallback, so an implementation must settle failures and defaults itself.
     */
    interface IAppBuildStateRepository {
        suspend fun setFirstLaunchSuccess()
        suspend fun setFirstLaunchVersionCode(versionCode: Long)

        suspend fun setFirstLaunchVersionName(versionName: String)
        suspend fun isFirstLaunch(): Boolean

        suspend fun setCurrentMigrationVersion(migrationVersion: Int)
        suspend fun getCurrentMigrationVersion(): Int

        suspend fun setOldUser(value: Boolean)
        suspend fun isOldUser(): Boolean
    }

    /**
     * A Session is either Data, holding start time, number, last update time and accumulated
     * session time, or the Undefined object; dataOrNull at the end of the file narrows it.
     */
    @Deprecated("SDK usage only, not with plugin!")
    interface IAppSessionRepository {
        sealed class Session {
            data class Data(
                val startTime: Time,
                val number: Int,
                val lastUpdateTime: Time,
                val sessionTime: Time,
            ) : Session()

            object Undefined : Session()
        }

        enum class SessionType {
            START,
            RESUME
        }

        /**
         * getSessionUpdates does not suspend and returns a Flow, while getCurrentSession suspends
         * to read a single value.
         */
        fun getSessionUpdates(): Flow<Session>

        suspend fun getCurrentSession(): Session
        suspend fun initFirstSession(data: Session.Data)
        suspend fun incrementSessionNumber()
        suspend fun addSessionTime(timeInResumedState: Time)
        suspend fun updateLastSessionDateTime()

        /**
         * The active-day count is available both as a Flow and as a one-shot suspending read.
         */
        fun getActiveDaysCountFlow(): Flow<Int>
        suspend fun getActiveDaysCount(): Int
        suspend fun incrementActiveDaysCount()
        suspend fun getFirstSessionStartDateTime(): Time
        suspend fun getDaysCountSinceFirstSession():Long
        /**
         * Sets four stored session values in one call.
         */
        @Deprecated(message = "This method is needed only for migration of Oil Painting.")
        suspend fun updateValues(
            sessionNumber: Int,
            lastUpdateTime: Time,
            firstSessionStartTime: Time,
            activeDaysCount: Int
        )

        fun init(coroutineScope: CoroutineScope)
    }

    /**
     * UserReturned has UNKNOWN besides YES and NO. The two no-argument setters record an answer by
     * which one is called, so this interface has no setter back to UNKNOWN.
     */
    interface IAppStatisticsRepository{
        suspend fun getTotalTimeInFirstDay(): Time
        suspend fun increaseTotalTimeInFirstDayBy(time: Time)
        suspend fun getTotalTime(): Time
        suspend fun increaseTotalTimeBy(time: Time)

        enum class UserReturned {
            YES, NO, UNKNOWN
        }

        suspend fun getUserReturnedOnNextDayAfterInstall(): UserReturned
        suspend fun userReturnedOnNextDayAfterInstall()
        suspend fun userNotReturnedOnNextDayAfterInstall()
    }

    /**
     * The calendar, boundary and day/month arithmetic methods default to UTC. The display
     * converters convertToDateString, convertToDateStringMMDDYYYY, convertToShortTimeString and
     * convertToDateTimeString default to LOCAL, and convertToYearMonthDayUtcString and
     * convertToYearMonthUtcString take no zone at all.
     */
    interface IDateTimeProvider {
        enum class TimeZone { LOCAL, UTC }

        fun timeToIso8601(time: Time, timeZone: TimeZone = TimeZone.UTC): String
        fun getDaysOfMonth(year: Int, month: Int): Int
        fun getDaysOfMonth(time: Time, timeZone: TimeZone = TimeZone.UTC): Int
        fun getDayOfMonth(time: Time, timeZone: TimeZone = TimeZone.UTC): Int
        fun getMonth(time: Time, timeZone: TimeZone = TimeZone.UTC): Int
        fun getYear(time: Time, timeZone: TimeZone = TimeZone.UTC): Int
        fun getDayOfWeek(time: Time, timeZone: TimeZone = TimeZone.UTC): Int
        fun getFirstDayOfWeek(): Int
        fun getWeekShortName(year: Int, month: Int, day: Int): String
        fun getWeekShort2Name(year: Int, month: Int, day: Int): String
        fun getMonthShortName(year: Int, month: Int): String
        fun getMonthFullName(year: Int, month: Int): String
        fun getMonthFullName(time: Time, timeZone: TimeZone = TimeZone.UTC): String
        fun getMonthShortName(time: Time, timeZone: TimeZone = TimeZone.UTC): String
        fun getMinutes(time: Time): Int
        fun parseDateStringToUtcTime(date: String): Time
        fun parseFullDateStringToUtcTime(date: String): Time
        /**
         * These conversions take and return raw millisecond Longs and ThreeTen backport types
         * instead of Time.
         */
        fun convertToLocalDateTime(ms: Long): org.threeten.bp.LocalDateTime
        fun convertToLocalDate(ms: Long): org.threeten.bp.LocalDate
        fun convertToMs(localDateTime: org.threeten.bp.LocalDateTime): Long
        fun convertToDateString(time: Time, timeZone: TimeZone = TimeZone.LOCAL): String
        fun convertToYearMonthDayUtcString(time: Time): String
        fun convertToYearMonthUtcString(time: Time): String
        fun convertToDateStringMMDDYYYY(time: Time, timeZone: TimeZone = TimeZone.LOCAL): String
        fun convertToShortTimeString(time: Time, timeZone: TimeZone = TimeZone.LOCAL): String
        fun convertToDateTimeString(ms: Long, timeZone: TimeZone = TimeZone.LOCAL): String
        fun getBeginningOfDay(time: Time, timeZone: TimeZone = TimeZone.UTC): Time
        fun getEndingOfDay(time: Time, timeZone: TimeZone = TimeZone.UTC): Time
        fun getBeginningOfMonth(time: Time, timeZone: TimeZone = TimeZone.UTC): Time
        fun getBeginningOfDay(year: Int, month: Int, day: Int, timeZone: TimeZone = TimeZone.UTC): Time
        fun getBeginningOfMonth(year: Int, month: Int, timeZone: TimeZone = TimeZone.UTC): Time
        fun isSameDay(time: Time): Boolean
        fun getCurrentTime(): Time
        fun getTimeDiffMs(time: Time): Long
        fun isTimeNotExpired(time: Time): Boolean
        @Suppress("DeprecatedCallableAddReplaceWith")
        @Deprecated("should be replaced with `isYesterdayLocal`?")
        fun isYesterday(
            date: Time,
            compareTo: Time = getCurrentTime(),
        ): Boolean

        /**
         * The default compareTo = getCurrentTime() is evaluated on every call that omits it, so each
         * call compares against the time at that call.
         */
        fun isYesterdayLocal(date: Time, compareTo: Time = getCurrentTime()): Boolean

        fun createTimeDiffMs(deltaMs: Long): Time

        fun withMinutes(time: Time, minutes: Int): Time
        /**
         * addDay and addMonth take a signed Int delta, so a negative value moves back in time. Day
         * and month boundaries follow UTC unless LOCAL is passed.
         */
        fun addDay(
            time: Time,
            delta: Int,
            timeZone: TimeZone = TimeZone.UTC,
        ): Time

        fun addMonth(
            time: Time,
            delta: Int,
            timeZone: TimeZone = TimeZone.UTC,
        ): Time

        /**
         * Takes the outer com.garvolor.core.api.Time and returns a Long day count.
         */
        fun getDaysBetweenTimes(time1: com.garvolor.core.api.Time, time2: com.garvolor.core.api.Time): Long

        /**
         * gameTimeToString and both interval formatters default to Locale.ENGLISH unless a locale
         * is passed explicitly.
         */
        fun gameTimeToString(gameTime: Long, locale: java.util.Locale = java.util.Locale.ENGLISH): String

        /**
         * Both interval formatters return one of these two shapes, either a ready string or a
         * days-and-hours pair, so a caller's when must handle both.
         */
        sealed class FormattedInterval {
            /**
             * Inside FormattedInterval the name Time means this data class, not
             * com.garvolor.core.api.Time, so code nested here has to spell out the outer type.
             */
            data class Time(val time: String) : FormattedInterval()
            data class DaysHours(val days: Int, val hours: Int) : FormattedInterval()
        }

        fun intervalToFormattedInterval(time: Long, locale: java.util.Locale = java.util.Locale.ENGLISH): FormattedInterval
        fun expiredTimeToFormattedInterval(
            expiredTime: com.garvolor.core.api.Time,
            locale: java.util.Locale = java.util.Locale.ENGLISH
        ): FormattedInterval

        fun getDeviceElapsedTime(): com.garvolor.core.api.Time

        fun updateLocale(locale: java.util.Locale)

        fun currentTimeFullString(): String
    }

    /**
     * updateSession accepts only Session.Data, so Undefined can never be written through it.
     * getFirstSessionStartDateTime may return null, while its setter takes a non-null Time.
     */
    interface IAppSessionLocalDataSource {
        suspend fun getSession(): IAppSessionRepository.Session
        suspend fun updateSession(session: IAppSessionRepository.Session.Data)
        suspend fun getActiveDaysCount(): Int
        suspend fun setActiveDaysCount(activeDaysCount: Int)
        suspend fun getFirstSessionStartDateTime(): Time?
        suspend fun setFirstSessionStartDateTime(time: Time)
    }

    /**
     * Unlike IAppStatisticsRepository, setUserReturnedOnNextDayAfterInstall here accepts any of
     * the three UserReturned values, including UNKNOWN.
     */
    interface IAppStatisticsLocalDataSource{
        suspend fun getTotalTime(): Time
        suspend fun setTotalTime(time: Time)
        suspend fun getTotalTimeInFirstDay(): Time
        suspend fun setTotalTimeInFirstDay(time: Time)
        suspend fun getUserReturnedOnNextDayAfterInstall(): IAppStatisticsRepository.UserReturned
        suspend fun setUserReturnedOnNextDayAfterInstall(returned: IAppStatisticsRepository.UserReturned)
    }

    /**
     * Has getters only and returns plain values, with no Result and no def fallbacks.
     */
    @Deprecated("migration only usage")
    interface IAppBuildStateLocalDataSourceOld {
        suspend fun isFirstLaunch(): Boolean
        suspend fun getFirstLaunchVersionCode(): Long
        suspend fun getFirstLaunchVersionName(): String
        suspend fun getCurrentMigrationVersion(): Int
        suspend fun isOldUser(): Boolean
    }

    /**
     * Each getter takes a def argument alongside its Result return, so the caller names the
     * fallback value; every setter returns Result<Unit>.
     */
    interface IAppBuildStateLocalDataSource {
        suspend fun setFirstLaunchSuccess(): Result<Unit>
        suspend fun setFirstLaunchVersionCode(versionCode: Long): Result<Unit>
        suspend fun setFirstLaunchVersionName(versionName: String): Result<Unit>
        suspend fun isFirstLaunch(def: Boolean): Result<Boolean>

        suspend fun setCurrentMigrationVersion(migrationVersion: Int): Result<Unit>
        suspend fun getCurrentMigrationVersion(def: Int): Result<Int>

        suspend fun setOldUser(value: Boolean): Result<Unit>
        suspend fun isOldUser(def: Boolean): Result<Boolean>
    }

    /**
     * updates is a StateFlow, so it always holds a current NetworkStatus. init takes its scope
     * from the caller, and waitForFinalState suspends.
     */
    interface INetworkManager {

        enum class NetworkStatus {
            DISCONNECTED,
            METERED,
            UNMETERED
        }

        fun init(coroutineScope: CoroutineScope)
        val updates: StateFlow<NetworkStatus>

        suspend fun waitForFinalState()
    }

    interface IDeviceService {
        val deviceManufacturer: String
        val osVersion: String

        fun isNotificationEnabled(channelId: String): Boolean
        val platform: Platform
        @get:Throws(PackageManager.NameNotFoundException::class)
        val appVersion: String
        @get:Throws(PackageManager.NameNotFoundException::class)
        val appVersionCode: Long
        val bundleId: String
        val locale: java.util.Locale
        val currentTime: String
        val deviceModel: String
        val deviceResolution: Resolution

        val deviceInchSize: Double
        val isBannerTablet: Boolean

        val isTablet: Boolean
        fun getOrientation(): DeviceOrientation

        suspend fun isExpandedFold(): Boolean
        /**
         * These strings equal DeviceOrientation.LANDSCAPE.value and PORTRAIT.value, so the
         * constant and the enum value compare equal as text.
         */
        companion object {
            const val ORIENTATION_LANDSCAPE = "landscape"
            const val ORIENTATION_PORTRAIT = "portrait"
        }
    }

    /**
     * Re-declares several IDeviceService members with the same types and annotations, then adds a
     * nullable locale lookup, deviceType, and an orientation getter whose phoneAsPortrait defaults
     * to false.
     */
    interface IDeviceRepository : IDeviceService {
        @get:Throws(PackageManager.NameNotFoundException::class)
        override val appVersion: String
        @get:Throws(PackageManager.NameNotFoundException::class)
        override val appVersionCode: Long
        override val deviceResolution: Resolution
        override val osVersion: String
        override val platform: Platform
        override suspend fun isExpandedFold(): Boolean
        suspend fun getDeviceLocale(): String?
        val deviceType: DeviceType
        fun getDeviceOrientation(phoneAsPortrait: Boolean = false): DeviceOrientation
    }

    data class Resolution(val width: Int, val height: Int)
    enum class DeviceOrientation(val value: String) {
        LANDSCAPE("landscape"),
        PORTRAIT("portrait")
    }

    /**
     * rawValue holds the lowercase text form of each entry, for example "android" for ANDROID.
     */
    enum class Platform(val rawValue: String) {
        ANDROID("android"),
        AMAZON("amazon");
    }

    enum class DeviceType(val value: String) {
        TABLET("tablet"),
        PHONE("phone"),
    }

    /**
     * Extends IState; startedWithFocusFlow reports one of the three AppStateWithFocus values
     * instead of a Boolean.
     */
    interface IAppStateRepository : IState {
        enum class AppStateWithFocus {
            LOST_FOCUS, STARTED_FROM_NOT_STARTED, NOT_STARTED
        }

        @Deprecated("resumedFlow doesn't work correctly. If opens another activity, we will received resumedFlow = fasle and then resumedFlow = true")
        val resumedFlow: Flow<Boolean>
        val startedFlow: Flow<Boolean>
        val startedWithFocusFlow: Flow<AppStateWithFocus>
    }

    interface IMainActivityStateRepository : IState {
        val updates: Flow<IState.State>
    }

    /**
     * Neither repository interface adds members; each only re-exposes a data-source interface
     * under a repository name.
     */
    interface ICoreSavedStateRepository : ICoreSavedStateDataSource

    interface ICoreParcelizeRepository : ICoreParcelizeDataSource

    /**
     * All four type parameters are fixed by the dependency argument, so Kotlin can infer them from
     * it at the call site.
     */
    interface IStateAwareInteractorFactory {
        fun <
                KEY : IStateAwareInteractor.IKey,
                RESULT : IStateAwareInteractor.IResult,
                PARAMS : IParcelable,
                PROCESS_RESULT
                > create(
                dependency: IStateAwareInteractor.IDependency<
                        KEY, RESULT, PARAMS, PROCESS_RESULT
                        >
        ): IStateAwareInteractor<KEY, RESULT, PARAMS, PROCESS_RESULT>
    }

    interface IOpenPlayMarketService {
        fun openPlayMarket(): Boolean
    }

    interface IOpenUrlService {
        fun openUrl(url: String): Boolean
    }

    interface IShowToastService {
        fun showToast(message: String)
    }

    /**
     * Returns an instance of the given class type T; useMoshiConverterFactory defaults to false
     * when omitted.
     */
    interface IRemoteApiCreator {
        fun <T> create(clazz: Class<T>, useMoshiConverterFactory: Boolean = false): T
    }

    /**
     * Suspends and returns a Job that the caller can cancel or join; interval is a raw Long with
     * no unit in the signature.
     */
    interface ITimerScheduler {
        suspend fun execute(
            coroutineScope: CoroutineScope,
            interval: Long,
            callback: suspend () -> Unit,
        ): Job
    }

    interface ICoroutineScopeProvider {
        val coroutineScope: ICloseableCoroutineScope
    }

    /**
     * Each method turns a suspend query into a Result. wrapFlow takes a lambda that builds the
     * Flow, so building it happens inside the wrapper. wrapSingleUpdate turns an Int-returning
     * query into Result<Unit>, so the Int is not part of its result.
     */
    interface ISafeDbCall {
        suspend fun <T> wrap(query: suspend () -> T): Result<T>

        fun <T> wrapFlow(
            retryDurationMs: Long = 5000,
            query: suspend () -> Flow<T>
        ): Flow<Result<T>>

        suspend fun wrapSingleUpdate(query: suspend () -> Int): Result<Unit>
    }

    /**
     * ResponseModel keeps the headers as a map from name to a list of values, next to the body.
     * StreamData pairs an InputStream with its content length, and wrapWithStream takes a raw
     * okhttp3.Response instead of a Retrofit Response.
     */
    interface ISafeApiCall {
        data class ResponseModel<T>(val headers: Map<String, List<String>>, val body: T)
        data class StreamData(val inputStream: InputStream, val contentLength: Long)

        suspend fun <T> wrap(errorMessage: String? = null, call: suspend () -> Response<T>): Result<T>

        suspend fun <T : Any> wrapWithHeaders(
            call: suspend () -> Response<T>,
            errorMessage: String,
        ): Result<ResponseModel<T>>

        suspend fun wrapWithStream(call: suspend () -> okhttp3.Response, errorMessage: String): Result<StreamData>
        /**
         * This overload returns whatever mapping produces from the Result, not the Result itself.
         */
        suspend fun <T : Any, R> wrap(
            errorMessage: String? = null,
            call: suspend () -> Response<T>,
            mapping: suspend (Result<T>) -> R,
        ): R
    }
}

/**
 * For example, 1500L.toTime() equals Time.ms(1500L) and Time(1500).
 */
@Deprecated("use Time.ms()", ReplaceWith("Time.ms(this)"))
fun Long.toTime() = Time.ms(this)

/**
 * Widens the Int first, so 90.toTime() equals Time(90).
 */
@Deprecated("use Time.ms()", ReplaceWith("Time.ms(this)"))
fun Int.toTime() = Time.ms(this.toLong())

/**
 * Truncates toward zero, giving the same value as the sec property: Time(1999) gives 1, and
 * Time.UNDEFINED gives 0.
 */
fun Time.seconds(): Long {
    return TimeUnit.MILLISECONDS.toSeconds(ms)
}

/**
 * Only the exact -1 ms sentinel is replaced, because data class equality compares ms; Time(-5)
 * comes back unchanged.
 */
fun Time.getOrZero(): Time {
    return if (this == Time.UNDEFINED) Time.ZERO else this
}

/**
 * Both sentinels count as empty: Time(0) and Time(-1) call default(), while Time(250) calls map
 * with that Time as receiver. Only the lambda on the taken branch runs.
 */
inline fun <T : Any?> Time.mapNonZeroOrDefault(map: Time.() -> T, default: () -> T): T {
    return if (this == Time.UNDEFINED || this == Time.ZERO) default() else map()
}

/**
 * Passes an identity map, so a non-empty Time comes back as itself, and only zero or undefined
 * values reach default.
 */
fun Time.getNonZeroOrDefault(default: () -> Time): Time {
    return mapNonZeroOrDefault({ this }, default)
}

/**
 * The when covers the sealed Session without an else; Undefined is an object, so it is matched by
 * equality rather than by is.
 */
fun CoreApi.IAppSessionRepository.Session.dataOrNull() = when (this) {
    is CoreApi.IAppSessionRepository.Session.Data -> this
    CoreApi.IAppSessionRepository.Session.Undefined -> null
}
