package com.garvolor.core.api

import java.util.concurrent.TimeUnit

interface CoreApi {

    interface IBuildConfig {
        val appVersionCode: Long
        val appVersionName: String
        val appBuildDate: String
        val isDebugBuild: Boolean
    }

    interface IAppSessionRepository {
        var sessionId: String?
        var session: Session

        /**
         * Undefined stands for no session data; dataOrNull turns it into null.
         */
        sealed class Session {
            class Data(
                val gid: String,
                val uid: String,
                val startInstMs: Long,
                val startAt: Time
            ) : Session()

            object Undefined : Session()
        }
    }

}

@Deprecated("use Time.ms()", ReplaceWith("Time.ms(this)"))
fun Long.toTime() = Time.ms(this)

@Deprecated("use Time.ms()", ReplaceWith("Time.ms(this)"))
fun Int.toTime() = Time.ms(this.toLong())

fun Time.seconds(): Long {
    return TimeUnit.MILLISECONDS.toSeconds(ms)
}

/**
 * Only UNDEFINED becomes ZERO; other negative values pass through unchanged.
 */
fun Time.getOrZero(): Time {
    return if (this == Time.UNDEFINED) Time.ZERO else this
}

/**
 * Both UNDEFINED and ZERO count as missing and produce default().
 */
inline fun <T : Any?> Time.mapNonZeroOrDefault(map: Time.() -> T, default: () -> T): T {
    return if (this == Time.UNDEFINED || this == Time.ZERO) default() else map()
}

fun Time.getNonZeroOrDefault(default: () -> Time): Time {
    return mapNonZeroOrDefault({ this }, default)
}

fun CoreApi.IAppSessionRepository.Session.dataOrNull() = when (this) {
    is CoreApi.IAppSessionRepository.Session.Data -> this
    CoreApi.IAppSessionRepository.Session.Undefined -> null
}
