/*
 * Extends the domain API's dependencies with a required Android Context.
 */
package com.garvolor.crash_reporting.api

import android.content.Context

interface CrashReportingApi : CrashReportingDomainApi {

    interface IDependencies : CrashReportingDomainApi.IDependencies {
        fun context(): Context
    }
}
