/*
 * Tells whether a given activity class is at the top of the app's first task.
 * getActivityVisibility reads the top component from ActivityManager: appTasks on M and later,
 * otherwise getRunningTasks(1). It resolves that component through PackageManager and maps it to
 * FOREGROUND, BACKGROUND or UNKNOWN, logging a non-fatal when nothing resolves.
 * isActivityForeground folds this into a Boolean.
 */
package com.garvolor.core_ui

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.garvolor.logger.L

object ActivityUtils {

    fun isActivityForeground(
        context: Context,
        activityClass: Class<out AppCompatActivity>,
    ): Boolean {
        return when (getActivityVisibility(context, activityClass)) {
            ActivityVisibility.FOREGROUND -> true
            ActivityVisibility.BACKGROUND -> false
            // When the top activity can't be found, the caller is told the activity is visible.
            ActivityVisibility.UNKNOWN -> true
        }
    }

    fun getActivityVisibility(
        context: Context,
        activityClass: Class<out AppCompatActivity>
    ): ActivityVisibility {
        val activityInfo = try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val componentName: ComponentName? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.appTasks.firstOrNull()?.taskInfo?.topActivity
            } else {
                @Suppress("DEPRECATION")
                am.getRunningTasks(1).firstOrNull()?.topActivity
            }
            componentName?.let {
                context.packageManager.getActivityInfo(it, 0)
            }
        } catch (e: Exception) {
            // Any lookup failure becomes UNKNOWN below instead of propagating.
            null
        }
        // targetActivity is set only for activity aliases, so an alias is compared by the real
        // activity's class name.
        val topActivity = activityInfo?.targetActivity ?: activityInfo?.name
        val visibility = topActivity?.let {
            if (activityClass.name == it) {
                ActivityVisibility.FOREGROUND
            } else {
                ActivityVisibility.BACKGROUND
            }
        }
        if (visibility == null) {
            L.nonFatal(Exception("Cannot find top activity"))
        }
        return visibility ?: ActivityVisibility.UNKNOWN
    }

    enum class ActivityVisibility {
        FOREGROUND,
        BACKGROUND,
        UNKNOWN,
    }
}
