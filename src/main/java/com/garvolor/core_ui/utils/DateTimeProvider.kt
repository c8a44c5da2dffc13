/*
 * Provides the app's date and time service: it formats instants as strings, parses date strings
 * into UTC milliseconds, does calendar arithmetic, and measures countdowns. String formatting goes
 * through immutable threeten formatters, held in a `Formatters` set for the system zone and
 * another for UTC. Calendar work and localized month and weekday names go through a
 * `LocalizedFormatters` set per zone, each holding one mutable `Calendar` and several
 * `SimpleDateFormat`s that many calls reuse. Those calls are `@Synchronized` so they don't
 * interleave on the shared objects. Countdown helpers run on the device's elapsed-since-boot
 * clock, not the wall clock, so their `Time` values only compare with each other.
 */
package com.garvolor.core_ui.utils

import android.content.res.Resources
import android.os.SystemClock
import androidx.core.os.ConfigurationCompat
import com.garvolor.core.api.CoreApi.IDateTimeProvider
import com.garvolor.core.api.CoreApi.IDateTimeProvider.FormattedInterval
import com.garvolor.core.api.CoreApi.IDateTimeProvider.TimeZone
import com.garvolor.core.api.Time
import com.garvolor.core.api.toTime
import com.garvolor.logger.L
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit.DAYS
import org.threeten.bp.temporal.ChronoUnit.HOURS
import org.threeten.bp.temporal.ChronoUnit.MINUTES
import org.threeten.bp.temporal.ChronoUnit.SECONDS

const val DATE_PATTERN = "yyyy-MM-dd"
const val MM_DD_YYYY_DATE_PATTERN = "MM/dd/yyyy"
/**
 * The single `X` prints the zone offset as hours, adding minutes only when they are non-zero
 * (`+03`, `+0530`), and prints `Z` for a zero offset.
 */
const val DATE_TIME_FULL_PATTERN = "yyyy-MM-dd'T'HH:mm:ssX"
const val YEAR_MONTH_PATTERN = "yyyy-MM"
const val TIME_SHORT_PATTERN = "HH:mm"

class DateTimeProvider @Inject constructor() : IDateTimeProvider {

    companion object {
        /**
         * Margin used by `isTimeNotExpired`: a deadline counts as not expired only while more than
         * this many milliseconds remain.
         */
        private const val ONE_SECOND = 1000L
    }

    /**
     * Captures `ZoneId.systemDefault()` once, on first access, so later changes to the device zone
     * are not seen by these formatters.
     */
    private val localFormatters: Formatters by lazy { Formatters(ZoneId.systemDefault()) }
    private val utcFormatters: Formatters by lazy { Formatters(ZoneId.of("Z")) }
    /**
     * Assigned in `init` through `updateLocale`, so every method can read it once construction has
     * finished.
     */
    private lateinit var localLocalizedFormatters: LocalizedFormatters
    private lateinit var utcLocalizedFormatters: LocalizedFormatters

    init {
        // Takes the first system locale, and falls back to the JVM default (after logging) when
        // the list yields no locale.
        val locale =
            ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0] ?: run {
                L.nonFatal(Exception("no locale?"))
                Locale.getDefault()
            }
        updateLocale(locale)
    }

    private fun getFormatters(timeZone: TimeZone): Formatters {
        return when(timeZone) {
            TimeZone.LOCAL -> localFormatters
            TimeZone.UTC -> utcFormatters
        }
    }

    private fun getLocalizedFormatters(timeZone: TimeZone): LocalizedFormatters {
        return when(timeZone) {
            TimeZone.LOCAL -> localLocalizedFormatters
            TimeZone.UTC -> utcLocalizedFormatters
        }
    }

    /**
     * Holds the same lock as the calendar methods, so a locale swap cannot replace the `Calendar`
     * while another call is using it. `java.util.TimeZone.getDefault()` is read again here, unlike
     * the lazily built `localFormatters`.
     */
    @Synchronized
    override fun updateLocale(locale: Locale) {
        localLocalizedFormatters =
            LocalizedFormatters(locale, java.util.TimeZone.getDefault())
        utcLocalizedFormatters =
            LocalizedFormatters(locale, java.util.TimeZone.getTimeZone("UTC"))
    }

    /**
     * Wall-clock time, which can move when the user changes the clock; countdowns use
     * `getDeviceElapsedTime` instead.
     */
    override fun getCurrentTime() = System.currentTimeMillis().toTime()

    override fun currentTimeFullString(): String =
        localFormatters.dateTimeFormatterFull.format(Instant.now())

    override fun convertToDateTimeString(ms: Long, timeZone: TimeZone): String =
        getFormatters(timeZone).dateTimeFormatterFull.format(Instant.ofEpochMilli(ms))

    override fun convertToShortTimeString(time: Time, timeZone: TimeZone): String =
        getFormatters(timeZone).timeShortFormatter.format(Instant.ofEpochMilli(time.ms))

    override fun convertToDateString(time: Time, timeZone: TimeZone): String =
        getFormatters(timeZone).yearMonthDayFormatter.format(Instant.ofEpochMilli(time.ms))

    override fun convertToDateStringMMDDYYYY(time: Time, timeZone: TimeZone): String =
        getFormatters(timeZone).monthDayYearDateFormatter.format(Instant.ofEpochMilli(time.ms))

    override fun convertToYearMonthUtcString(time: Time): String =
        utcFormatters.yearMonthFormatter.format(Instant.ofEpochMilli(time.ms))

    override fun convertToYearMonthDayUtcString(time: Time): String =
        utcFormatters.yearMonthDayFormatter.format(Instant.ofEpochMilli(time.ms))

    /**
     * Splits a millisecond span into display parts. It measures from `Instant.now()` to `now +
     * time`, and an `Instant` has no zone, so a day is always 24 hours. Each smaller unit is taken
     * modulo the next larger one. Example: 3_725_000 ms gives days 0, hours 1, minutes 62 % 60 = 2
     * and seconds 3725 % 60 = 5.
     */
    override fun intervalToFormattedInterval(
        time: Long,
        locale: Locale
    ): FormattedInterval {
        val now = Instant.now()
        val requiredTime = now.plusMillis(time)

        val days = DAYS.between(now, requiredTime)
        val hours = HOURS.between(now, requiredTime) % TimeUnit.DAYS.toHours(1)
        val minutes = MINUTES.between(now, requiredTime) % TimeUnit.HOURS.toMinutes(1)
        val sec = SECONDS.between(now, requiredTime) % TimeUnit.MINUTES.toSeconds(1)

        // Picks the coarsest non-zero unit. 90_061_000 ms gives `DaysHours(1, 1)`, 3_725_000 gives
        // "1:02:05", 65_000 gives "1:05", and 5_000 or 0 give "5" or "0".
        return when {
            days >= 1 -> FormattedInterval.DaysHours(days.toInt(), hours.toInt())
            hours != 0L -> "%d:%02d:%02d".format(locale, hours, minutes, sec)
                .let(FormattedInterval::Time)
            minutes != 0L -> "%d:%02d".format(locale, minutes, sec)
                .let(FormattedInterval::Time)
            else -> sec.toString().let(FormattedInterval::Time)
        }
    }

    /**
     * Builds a deadline `deltaMs` ahead on the elapsed-realtime clock. Example: elapsed 10_000
     * with delta 5_000 gives `Time(15_000)`.
     */
    override fun createTimeDiffMs(deltaMs: Long) = (getDeviceElapsedTime().ms + deltaMs).toTime()

    /**
     * Subtracts the same elapsed clock used by `createTimeDiffMs`. Example: deadline 15_000 at
     * elapsed 14_500 leaves 500, which is not above 1000, so the result is false.
     */
    override fun isTimeNotExpired(time: Time) = time.ms - getDeviceElapsedTime().ms > ONE_SECOND

    /**
     * Positive while the elapsed-clock deadline is still ahead, negative once it has passed.
     */
    override fun getTimeDiffMs(time: Time) = time.ms - getDeviceElapsedTime().ms

    /**
     * Compares calendar dates in the system zone rather than 24-hour spans, so 23:59 and 00:01 of
     * the next day are different days.
     */
    override fun isSameDay(time: Time): Boolean {
        val date1 = convertToLocalDate(getCurrentTime().ms)
        val date2 = convertToLocalDate(time.ms)
        return date1.dayOfMonth == date2.dayOfMonth && date1.month == date2.month && date1.year == date2.year
    }

    /**
     * Unlike `intervalToFormattedInterval`, hours are not wrapped at 24, so 25 hours prints
     * "25:00:00". Under an hour, minutes are zero-padded too: 307_000 ms gives "05:07".
     */
    override fun gameTimeToString(gameTime: Long, locale: Locale): String {
        val now = Instant.now()
        val requiredTime = now.plusMillis(gameTime)

        val hours = HOURS.between(now, requiredTime)
        val minutes = MINUTES.between(now, requiredTime) % TimeUnit.HOURS.toMinutes(1)
        val sec = SECONDS.between(now, requiredTime) % TimeUnit.MINUTES.toSeconds(1)

        return if (hours != 0L) {
            "%d:%02d:%02d".format(locale, hours, minutes, sec)
        } else {
            "%02d:%02d".format(locale, minutes, sec)
        }
    }

    /**
     * `SystemClock.elapsedRealtime` counts milliseconds since boot, including deep sleep, and is
     * not affected by wall-clock changes.
     */
    override fun getDeviceElapsedTime(): Time = Time(SystemClock.elapsedRealtime())

    override fun convertToLocalDateTime(ms: Long) = ms.toLocalDateTime()

    override fun convertToLocalDate(ms: Long) = ms.toLocalDateTime().toLocalDate()

    override fun convertToMs(localDateTime: LocalDateTime) = localDateTime.toDateTimeLong()

    /**
     * Remaining time until a deadline made by `createTimeDiffMs`, formatted as by
     * `intervalToFormattedInterval`.
     */
    override fun expiredTimeToFormattedInterval(expiredTime: Time, locale: Locale): FormattedInterval =
        intervalToFormattedInterval(getTimeDiffMs(expiredTime), locale)

    /**
     * Parses "yyyy-MM-dd" and returns midnight UTC of that date in epoch milliseconds. Whole
     * seconds come from `toEpochSecond` and are scaled to ms.
     */
    override fun parseDateStringToUtcTime(date: String): Time =
        LocalDate.parse(date, utcFormatters.yearMonthDayFormatter)
            .atStartOfDay(utcFormatters.zoneId)
            .toEpochSecond().let(TimeUnit.SECONDS::toMillis).toTime()

    /**
     * The parse result is narrowed to a `LocalDate`, so the returned value is midnight UTC of that
     * date with no time-of-day part.
     */
    override fun parseFullDateStringToUtcTime(date: String): Time =
        LocalDate.parse(date, utcFormatters.dateTimeFormatterFull)
            .atStartOfDay(utcFormatters.zoneId)
            .toEpochSecond().let(TimeUnit.SECONDS::toMillis).toTime()

    @Synchronized
    override fun getDaysOfMonth(
        time: Time,
        timeZone: TimeZone
    ): Int {
        val calendar = getLocalizedFormatters(timeZone).calendar
        // The shared calendar keeps fields from earlier calls; setting `time` overwrites all of
        // them before the query.
        calendar.time = Date(time.ms)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    @Synchronized
    override fun getDaysOfMonth(year: Int, month: Int): Int {
        val calendar = utcLocalizedFormatters.calendar
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        // Day 1 is forced so a day left over from an earlier call (say 31) cannot roll a lenient
        // calendar into the following month.
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar.setBeggingOfADay()
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    @Synchronized
    override fun getYear(
        time: Time,
        timeZone: TimeZone
    ): Int {
        val calendar = getLocalizedFormatters(timeZone).calendar
        calendar.time = Date(time.ms)
        return calendar[Calendar.YEAR]
    }

    @Synchronized
    override fun getMonth(
        time: Time,
        timeZone: TimeZone
    ): Int {
        val calendar = getLocalizedFormatters(timeZone).calendar
        calendar.time = Date(time.ms)
        // 0-based, as `Calendar.MONTH`: January is 0.
        return calendar[Calendar.MONTH]
    }

    @Synchronized
    override fun getDayOfMonth(
        time: Time,
        timeZone: TimeZone
    ): Int {
        val calendar = getLocalizedFormatters(timeZone).calendar
        calendar.time = Date(time.ms)
        return calendar[Calendar.DAY_OF_MONTH]
    }

    @Synchronized
    override fun getBeginningOfMonth(time: Time, timeZone: TimeZone): Time {
        val calendar = getLocalizedFormatters(timeZone).calendar
        calendar.time = Date(time.ms)
        // Moves to the first of the same month; `setBeggingOfADay` then clears the clock fields so
        // the result is that day's first millisecond in the chosen zone.
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar.setBeggingOfADay()
        return calendar.timeInMillis.toTime()
    }

    @Synchronized
    override fun getBeginningOfMonth(
        year: Int,
        month: Int,
        timeZone: TimeZone
    ): Time {
        val calendar = getLocalizedFormatters(timeZone).calendar
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        // Without this, the day of month would be whatever the shared calendar held from its
        // previous use.
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar.setBeggingOfADay()
        return calendar.timeInMillis.toTime()
    }

    @Synchronized
    override fun getBeginningOfDay(time: Time, timeZone: TimeZone): Time {
        val calendar = getLocalizedFormatters(timeZone).calendar
        calendar.time = Date(time.ms)
        calendar.setBeggingOfADay()
        return calendar.timeInMillis.toTime()
    }

    /**
     * Midnight of the next day minus 1 ms, so the result is the last millisecond of the day
     * (23:59:59.999) even when a DST change makes the day longer or shorter than 24 hours.
     */
    @Synchronized
    override fun getEndingOfDay(time: Time, timeZone: TimeZone): Time {
        val calendar = getLocalizedFormatters(timeZone).calendar
        calendar.time = Date(time.ms)
        calendar.setBeggingOfADay()
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.MILLISECOND, -1)
        return calendar.timeInMillis.toTime()
    }

    @Synchronized
    override fun addMonth(
        time: Time,
        delta: Int,
        timeZone: TimeZone
    ): Time {
        val calendar = getLocalizedFormatters(timeZone).calendar
        calendar.time = Date(time.ms)
        // `Calendar.add` clamps the day when the target month is shorter, so the 31st plus one
        // month becomes that month's last day. Negative `delta` moves backwards.
        calendar.add(Calendar.MONTH, delta)
        return calendar.timeInMillis.toTime()
    }

    @Synchronized
    override fun getDayOfWeek(
        time: Time,
        timeZone: TimeZone
    ): Int {
        val calendar = getLocalizedFormatters(timeZone).calendar
        calendar.time = Date(time.ms)
        // `Calendar` numbering: 1 is Sunday through 7 is Saturday.
        return calendar[Calendar.DAY_OF_WEEK]
    }

    @Synchronized
    override fun addDay(
        time: Time,
        delta: Int,
        timeZone: TimeZone
    ): Time {
        val calendar = getLocalizedFormatters(timeZone).calendar
        calendar.time = Date(time.ms)
        // Rolls across month and year ends; the time of day stays the same in the chosen zone.
        calendar.add(Calendar.DAY_OF_MONTH, delta)
        return calendar.timeInMillis.toTime()
    }

    @Synchronized
    override fun getBeginningOfDay(year: Int, month: Int, day: Int, timeZone: TimeZone): Time {
        val calendar = getLocalizedFormatters(timeZone).calendar
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        calendar.setBeggingOfADay()
        return calendar.timeInMillis.toTime()
    }

    @Synchronized
    override fun getFirstDayOfWeek(): Int {
        val calendar = utcLocalizedFormatters.calendar
        // Depends only on the locale given to `updateLocale`, so the UTC calendar serves for both
        // zones.
        return calendar.firstDayOfWeek
    }

    @Synchronized
    override fun getMonthFullName(time: Time, timeZone: TimeZone): String {
        val formatters = getLocalizedFormatters(timeZone)
        // Synchronized because `SimpleDateFormat` keeps mutable state during `format`. "LLLL" is
        // the stand-alone full month name, the nominative form used outside a full date.
        val name = formatters.monthFullFormatter.format(Date(time.ms))
        // Capitalizes the first letter using the locale's case rules.
        return name.capitalize(formatters.locale)
    }

    @Synchronized
    override fun getMonthFullName(year: Int, month: Int): String {
        // Builds the first of the month in UTC and formats it with the UTC formatter, so the
        // device zone cannot shift it into a neighbouring month.
        val calendar = utcLocalizedFormatters.calendar
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar.setBeggingOfADay()
        val time = calendar.timeInMillis
        val name = utcLocalizedFormatters.monthFullFormatter.format(Date(time))
        return name.capitalize(utcLocalizedFormatters.locale)
    }

    @Synchronized
    override fun getWeekShortName(
        year: Int,
        month: Int,
        day: Int
    ): String {
        // Midnight UTC of the given day formatted in UTC, so the weekday shown always matches the
        // given date.
        val calendar = utcLocalizedFormatters.calendar
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        calendar.setBeggingOfADay()
        val time = calendar.timeInMillis
        val name = utcLocalizedFormatters.weekShortFormatter.format(Date(time))
        return name.capitalize(utcLocalizedFormatters.locale)
    }

    @Synchronized
    override fun getWeekShort2Name(
        year: Int,
        month: Int,
        day: Int
    ): String {
        val calendar = utcLocalizedFormatters.calendar
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        calendar.setBeggingOfADay()
        val time = calendar.timeInMillis
        val name = utcLocalizedFormatters.weekShort2Formatter.format(Date(time))
        return name.capitalize(utcLocalizedFormatters.locale)
    }

    @Synchronized
    override fun getMonthShortName(time: Time, timeZone: TimeZone): String {
        val formatters = getLocalizedFormatters(timeZone)
        val name = formatters.monthShortFormatter.format(Date(time.ms))
        return name.capitalize(formatters.locale)
    }

    @Synchronized
    override fun getMonthShortName(year: Int, month: Int): String {
        val calendar = utcLocalizedFormatters.calendar
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar.setBeggingOfADay()
        val time = calendar.timeInMillis
        val name = utcLocalizedFormatters.monthShortFormatter.format(Date(time))
        return name.capitalize(utcLocalizedFormatters.locale)
    }

    /**
     * Both times are turned into system-zone `LocalDateTime`s, and `Duration.toDays` counts whole
     * 24-hour blocks truncated toward zero. 47 hours apart gives 1, and the result is negative
     * when `time2` is earlier.
     */
    override fun getDaysBetweenTimes(
        time1: Time,
        time2: Time
    ): Long {
        val dateTime1 = convertToLocalDateTime(time1.ms)
        val dateTime2 = convertToLocalDateTime(time2.ms)
        val duration = Duration.between(dateTime1, dateTime2)
        return duration.toDays()
    }

    override fun getMinutes(time: Time): Int = convertToLocalDateTime(time.ms).minute

    /**
     * `withMinute` runs outside the `try` in `toDateTimeLong`, so a value outside 0..59 throws to
     * the caller rather than using the fallback.
     */
    override fun withMinutes(time: Time, minutes: Int): Time =
        convertToLocalDateTime(time.ms).withMinute(minutes).toDateTimeLong().toTime()

    /**
     * Clears only the time-of-day fields; year, month and day stay as set.
     */
    private fun Calendar.setBeggingOfADay() {
        this[Calendar.HOUR_OF_DAY] = 0
        this[Calendar.MINUTE] = 0
        this[Calendar.SECOND] = 0
        this[Calendar.MILLISECOND] = 0
    }

    /**
     * `ISO_DATE_TIME` appends the zone ID in brackets when the zone is a region, so local output
     * may end like "+03:00[Region/City]". The UTC zone is a plain offset and ends in `Z`.
     */
    override fun timeToIso8601(
        time: Time,
        timeZone: TimeZone
    ): String =
        DateTimeFormatter.ISO_DATE_TIME.format(
            ZonedDateTime.ofInstant(
                Instant.ofEpochMilli(time.ms),
                getFormatters(timeZone).zoneId
            )
        )

    /**
     * True when `compareTo` falls on the UTC calendar day right after `date`. `calendar2` is the
     * same object as `calendar`; this is correct only because `nextDay` is copied out as a `Date`
     * before the calendar is reused.
     */
    @Synchronized
    override fun isYesterday(date: Time, compareTo: Time): Boolean {
        val calendar = utcLocalizedFormatters.calendar
        calendar.time = Date(date.ms)
        calendar.add(Calendar.DATE, 1)
        calendar.setBeggingOfADay()
        val nextDay = calendar.time
        val calendar2 = utcLocalizedFormatters.calendar
        calendar2.time = Date(compareTo.ms)
        calendar2.setBeggingOfADay()
        return nextDay == calendar2.time
    }

    /**
     * Same check as `isYesterday`, but day boundaries come from the system zone held by the local
     * calendar.
     */
    @Synchronized
    override fun isYesterdayLocal(date: Time, compareTo: Time): Boolean {
        val calendar = localLocalizedFormatters.calendar
        calendar.time = Date(date.ms)
        calendar.add(Calendar.DATE, 1)
        calendar.setBeggingOfADay()
        val nextDay = calendar.time
        val calendar2 = localLocalizedFormatters.calendar
        calendar2.time = Date(compareTo.ms)
        calendar2.setBeggingOfADay()
        return nextDay == calendar2.time
    }

    /**
     * Interprets the local date-time in the system zone; `ZonedDateTime.of` picks an offset itself
     * for times in DST gaps or overlaps. On failure it logs and returns the current wall-clock
     * time.
     */
    private fun LocalDateTime.toDateTimeLong(): Long =
        try {
            ZonedDateTime.of(this, ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
        } catch (e: Exception) {
            L.nonFatal(
                Exception(
                    "DateTimeProvider: error in local date convert: toDateTimeLong()",
                    e
                )
            )
            getCurrentTime().ms
        }

    /**
     * The fallback converts the current time through `convertToLocalDateTime`, which runs this
     * extension again.
     */
    private fun Long.toLocalDateTime(): LocalDateTime =
        try {
            LocalDateTime.ofInstant(Instant.ofEpochMilli(this), ZoneId.systemDefault())
        } catch (e: Exception) {
            L.nonFatal(
                Exception(
                    "DateTimeProvider: error in local date convert: toLocalDateTime()",
                    e
                )
            )
            convertToLocalDateTime(getCurrentTime().ms)
        }

    private class LocalizedFormatters(
        val locale: Locale,
        timeZone: java.util.TimeZone
    ) {
        val monthFullFormatter = SimpleDateFormat("LLLL", locale)
            .also { it.timeZone = timeZone }
        val monthShortFormatter = SimpleDateFormat("MMM", locale)
            .also { it.timeZone = timeZone }
        val weekShortFormatter = SimpleDateFormat("EEEEE", locale)
            .also { it.timeZone = timeZone }
        val weekShort2Formatter = SimpleDateFormat("EE", locale)
            .also { it.timeZone = timeZone }
        val calendar: Calendar = Calendar.getInstance(timeZone, locale)
    }

    /**
     * Holds immutable threeten formatters bound to one zone, so they can be shared without
     * locking.
     */
    private class Formatters(val zoneId: ZoneId) {
        val dateTimeFormatterFull: DateTimeFormatter =
            DateTimeFormatter.ofPattern(DATE_TIME_FULL_PATTERN)
                .withZone(zoneId)
        val timeShortFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern(TIME_SHORT_PATTERN).withZone(zoneId)
        val yearMonthFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern(YEAR_MONTH_PATTERN).withZone(zoneId)
        val yearMonthDayFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern(DATE_PATTERN).withZone(zoneId)
        val monthDayYearDateFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern(MM_DD_YYYY_DATE_PATTERN).withZone(zoneId)
    }

}
