/*
 * An AppCompatActivity base that records system bar visibility and passes window focus changes to
 * weakly held listeners. It also decides, early in creation, whether this instance should be
 * relaunched in a fresh task or finished. Listeners get the current focus as soon as they are
 * added, then every later change from onWindowFocusChanged. isNeedToFinishCurrentActivity calls
 * super.onCreate(null) itself on each path that returns true.
 */
package com.garvolor.core_ui.base.activity

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import java.lang.ref.WeakReference
import java.util.Collections

open class BaseCommonActivity : AppCompatActivity() {

    companion object {

        private const val BUNDLE_IS_RESTARTED_ACTIVITY = "IS_RESTARTED_ACTIVITY"

        private const val BUNDLE_NOTIFICATION_ID = "BUNDLE_NOTIFICATION_ID"
    }

    /**
     * Weak references keep a listener only while something else holds it strongly; cleared entries
     * stay in the list and are skipped on dispatch.
     */
    private val onFocusChangeListeners: MutableCollection<WeakReference<(Boolean) -> Unit>> =
        Collections.synchronizedCollection(mutableListOf<WeakReference<(Boolean) -> Unit>>())

    /**
     * Changed only by the change methods, so it reflects the last request rather than what the
     * window currently shows.
     */
    var isStatusBarVisible: Boolean = true
        private set

    var isNavigationBarVisible: Boolean = true
        private set

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        onFocusChangeListeners.forEach {
            it.get()?.invoke(hasFocus)
        }
    }

    fun addOnFocusChangeListener(listener: (Boolean) -> Unit) {
        onFocusChangeListeners.add(WeakReference(listener))
        // Immediate call so a new listener starts from the current focus instead of waiting for
        // the next change.
        listener.invoke(hasWindowFocus())
    }

    fun removeOnFocusChangeListener(listener: (Boolean) -> Unit) {
        // Matches by equality with the referenced lambda, so the same instance that was added must
        // be passed.
        onFocusChangeListeners.removeAll { it.get() == listener }
    }

    fun changeNavigationBarVisibility(isVisible: Boolean) {
        isNavigationBarVisible = isVisible
        WindowCompat.getInsetsController(window, window.decorView)?.also {
            if (isVisible) {
                it.show(WindowInsetsCompat.Type.navigationBars())
            } else {
                // Set before hiding so a swipe shows the hidden bars temporarily.
                it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                it.hide(WindowInsetsCompat.Type.navigationBars())
            }
        }
    }

    fun changeStatusBarVisibility(isVisible: Boolean) {
        isStatusBarVisible = isVisible
        WindowCompat.getInsetsController(window, window.decorView)?.also {
            if (isVisible) {
                it.show(WindowInsetsCompat.Type.statusBars())
            } else {
                it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                it.hide(WindowInsetsCompat.Type.statusBars())
            }
        }
    }

    // Relaunches the activity in a fresh task when opened with FLAG_ACTIVITY_NEW_DOCUMENT or from a
    // notification, and finishes duplicate non-root instances otherwise.
    fun isNeedToFinishCurrentActivity(): Boolean {
        // A notification id counts only when it is positive: 7 qualifies, while the default -1 and
        // 0 do not.
        val intentHasOptions = (intent.flags and Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0
                || intent.getLongExtra(BUNDLE_NOTIFICATION_ID, -1) > 0
        return if (intentHasOptions) {
            // The relaunched copy carries this extra, which stops it from relaunching again.
            if (intent.getBooleanExtra(BUNDLE_IS_RESTARTED_ACTIVITY, false))
                false
            else {
                // super.onCreate runs with no state, since this instance is finishing at once.
                super.onCreate(null)
                // Zero transitions around finish and start keep the swap free of animation.
                overridePendingTransition(0, 0)
                finish()
                overridePendingTransition(0, 0)
                startActivity(Intent(this, javaClass).apply {
                    // The new instance becomes the only activity in a cleared new task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    data = intent.data
                    // Copies all the original extras, including the notification id, before
                    // marking the copy as relaunched.
                    replaceExtras(intent)
                    putExtra(BUNDLE_IS_RESTARTED_ACTIVITY, true)
                })
                true
            }
        } else if (!isTaskRoot){
            // Without those options, an instance that is not its task's root is finished as a
            // duplicate.
            super.onCreate(null)
            finish()
            true
        } else
            false
    }
}
