/*
 * Answers device, app and platform questions by reading Android state on every access, with no
 * caching. Values come from Build, the Application's package and resources, and system services,
 * as well as the injected build config and date-time provider. The activity lifecycle service
 * supplies an activity where window information is needed. deviceResolution prefers the current
 * activity over the application context, and isExpandedFold suspends until an activity is
 * available.
 */
package com.garvolor.core_ui.utils

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

import androidx.core.app.NotificationManagerCompat
import androidx.core.os.LocaleListCompat
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker

import com.garvolor.core.api.CoreApi
import com.garvolor.core_ui.R
import com.garvolor.core_ui.api.CoreUiApi

import java.util.Locale

import javax.inject.Inject

import kotlin.math.pow
import kotlin.math.sqrt

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take

class DeviceService @Inject constructor(
    private val application: Application,
    private val buildConfig: CoreApi.IBuildConfig,
    private val dateTimeProvider: CoreApi.IDateTimeProvider,
    private val activityProvider: CoreUiApi.IActivityLifecycleService,
) : CoreApi.IDeviceService {

    override val deviceManufacturer: String get() = Build.MANUFACTURER

    override val deviceModel: String get() = Build.MODEL

    /**
     * versionName can be null, and orEmpty turns that into an empty string.
     */
    override val appVersion: String get() = application.packageManager.getPackageInfo(application.packageName, 0).versionName.orEmpty()

    /**
     * From API 28 (P) the long version code is used. Older APIs only have the int versionCode,
     * which is widened to Long.
     */
    override val appVersionCode: Long get() =
        application.packageManager.getPackageInfo(application.packageName, 0).let { packageInfo ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        }

    /**
     * getRealSize measures the whole display, including system bars. When no activity is current,
     * the application context is used instead.
     */
    override val deviceResolution: CoreApi.Resolution get() =
        (activityProvider.activity ?: application)
            .getSystemService(Context.WINDOW_SERVICE).let { it as WindowManager }
            .defaultDisplay.let { display -> Point().also(display::getRealSize) }
            .let { point -> CoreApi.Resolution(point.x, point.y) }

    /**
     * Pixels divided by dots per inch give each side in inches, and Pythagoras gives the diagonal.
     * For example, 1080x1920 at 420 dpi gives sides of about 2.571 and 4.571 inches, so sqrt(6.612
     * + 20.898) ≈ 5.245.
     */
    override val deviceInchSize: Double get() =
        application.resources.displayMetrics.let { dm ->
            deviceResolution.let { resolution ->
                sqrt((resolution.width / dm.xdpi).toDouble().pow(2) + (resolution.height / dm.ydpi).toDouble().pow(2))
            }
        }

    /**
     * Takes the user's first preferred locale and falls back to the JVM default when the list
     * yields none.
     */
    override val locale: Locale get() = LocaleListCompat.getDefault()[0] ?: Locale.getDefault()

    /**
     * This is the numeric API level as text, such as "33", not the release name.
     */
    override val osVersion: String get() = Build.VERSION.SDK_INT.toString()

    override val bundleId: String get() = application.packageName

    override fun getOrientation() =
        if (application.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            CoreApi.DeviceOrientation.LANDSCAPE
        } else {
            CoreApi.DeviceOrientation.PORTRAIT
        }

    /**
     * This when expression has no else branch, so adding a Store constant means adding a branch
     * here before it compiles.
     */
    override val platform get() = when (buildConfig.store) {
        CoreApi.IBuildConfig.Store.GOOGLE -> CoreApi.Platform.ANDROID
        CoreApi.IBuildConfig.Store.AMAZON -> CoreApi.Platform.AMAZON
    }

    override val currentTime: String get() = dateTimeProvider.currentTimeFullString()

    /**
     * A channel counts only when notifications are enabled app-wide. Below API 26 (O) there are no
     * channels, so the app-wide setting alone decides.
     */
    override fun isNotificationEnabled(channelId: String): Boolean {
        return if (NotificationManagerCompat.from(application).areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                (application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).let {
                    it.getNotificationChannel(channelId).let { channel ->
                        // An unknown channel counts as enabled; only a blocked channel disables it
                        channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
                    }
                }
            } else {
                true
            }
        } else {
            false
        }
    }

    override val isTablet: Boolean
        get() = application.resources.getBoolean(R.bool.is_tablet)

    override val isBannerTablet: Boolean
        get() = application.resources.getBoolean(R.bool.is_banner_tablet)

    /**
     * Waits for the first non-null activity, then reads a single window layout snapshot. The
     * result is true when any FoldingFeature is present, whatever its state. It never returns if
     * no activity ever appears.
     */
    override suspend fun isExpandedFold() = activityProvider.activityStateFlow
        .mapNotNull { it.activity }
        .first()
        .let {
            WindowInfoTracker.getOrCreate(it)
                .windowLayoutInfo(it)
                .take(1)
                .first()
        }.displayFeatures.any { it is FoldingFeature }
}
