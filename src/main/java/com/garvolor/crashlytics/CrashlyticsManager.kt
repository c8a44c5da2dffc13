/*
 * Wraps Firebase Crashlytics behind ICrashlyticsManager and ties collection and upload to the GDPR
 * opt-in. init launches a coroutine that reads the opt-in, stores it in optIn, turns collection on
 * or off, and on opt-in attaches the device id as user id. nonFatal, log and setCustomKey call the
 * Crashlytics singleton directly, so they can run before that coroutine has finished.
 */
package com.garvolor.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garvolor.crash_reporting.api.CrashReportingDomainApi
import com.garvolor.crashlytics.api.CrashlyticsApi
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CrashlyticsManager @Inject constructor(
  private val gdprDependency: CrashlyticsApi.IGdprDependency,
  private val deviceDependency: CrashReportingDomainApi.IDeviceDependency,
): CrashlyticsApi.ICrashlyticsManager {
  /**
   * Stays false until initCrashlytics runs, so exceptions recorded before then are not force-sent.
   */
  private val optIn = AtomicBoolean(false)

  override fun init(coroutineScope: CoroutineScope) {
    coroutineScope.launch { initCrashlytics(gdprDependency.isCrashlyticsOptIn()) }
  }

  override fun nonFatal(e: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(e)
    // data is send if user confirms it (won't be sent without confirmation)
    if (optIn.get()) FirebaseCrashlytics.getInstance().sendUnsentReports()
  }

  override fun log(msg: String) = FirebaseCrashlytics.getInstance().log(msg)

  override fun setCustomKey(key: String, value: String) =
    FirebaseCrashlytics.getInstance().setCustomKey(key, value)

  private suspend fun initCrashlytics(optIn: Boolean) {
    this.optIn.set(optIn)
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(optIn)
    // Opted-out users never get the device id attached.
    if (!optIn) return

    val deviceGid = deviceDependency.getDeviceGid()

    try {
      FirebaseCrashlytics.getInstance().setUserId(deviceGid)
    } catch (ignored: IllegalStateException) {
      // a failure to set the user id is ignored
    }
  }
}
