/*
 * Renders the view hierarchy of each living activity as XML-like text for crash reports. A
 * lifecycle callback registered at construction keeps weak references to created activities and
 * drops them on destroy. collect copies that list under its lock, walks each window's root view
 * depth first, and returns the text split into chunks of roughly 500 characters. ImageViews also
 * report whether their background and source bitmaps are recycled.
 */
package com.garvolor.core_ui.exception_data_collector

import android.app.Activity
import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.children

import com.garvolor.core.utils.GarvolorExceptionHandler

import java.lang.ref.WeakReference
import java.util.Collections

import javax.inject.Inject

class ViewTreeDataCollector @Inject constructor(
    private val application: Application
) : GarvolorExceptionHandler.ExceptionHandlerDataCollector {

    companion object {
        /**
         * Soft limit per chunk: it is checked only when a view is entered, so a chunk can run past
         * it by the lines written before the next check.
         */
        private const val MAX_MSG_SIZE = 500
    }

    /**
     * Weak references let destroyed activities be garbage collected, and the synchronized wrapper
     * guards adds and removes from the lifecycle callbacks against the copy taken in collect.
     */
    private val weakActivities = Collections.synchronizedList(mutableListOf<WeakReference<Activity>>())

    /**
     * Activities created before this object is constructed are never recorded.
     */
    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                weakActivities.add(WeakReference(activity))
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Matches on the referent itself; references already cleared never match and stay
                // in the list, where collect skips them.
                weakActivities.firstOrNull { it.get() == activity }?.let(weakActivities::remove)
            }

            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
        })
    }

    override fun collect(): List<String> {
        val result = mutableListOf<String>()
        // A copy under the list's lock, since a crash may be collected off the main thread.
        for (weakActivity in synchronized(weakActivities) { weakActivities.toList() }) {
            val activity = weakActivity.get()

            if (activity != null) {
                // Each activity's text starts in a fresh chunk headed by the activity's toString,
                // and getViewTree may add more chunks after it.
                val viewTree = mutableListOf(StringBuilder("${activity}\n"))
                val decorRootView = activity.window.decorView.rootView
                result.addAll(getViewTree(viewTree, decorRootView).map { it.toString() })
            }
        }

        // When no tracked activity is still alive, one error line is returned instead of an empty
        // list.
        if (result.isEmpty()) {
            return listOf("ViewTreeTask: error: activity is not available!")
        }

        return result
    }

    /**
     * Recursive depth-first walk that always appends to treeList.last() and returns the same list
     * it was given.
     */
    private fun getViewTree(
        treeList: MutableList<StringBuilder>,
        view: View,
        counter: Int = 0
    ): List<StringBuilder> {
        // Start a new chunk once the current one grows past the size limit
        if (treeList.last().length > MAX_MSG_SIZE) {
            // For example, if the current chunk holds 510 characters when a child is entered, a
            // new empty builder is started, so that child's tag and its parent's closing tag land
            // in the next chunk.
            treeList.add(StringBuilder())
        }

        // Views without an id carry View.NO_ID, for which getResourceEntryName throws
        // Resources.NotFoundException, so they report unknown.
        val viewIdName = try {
            application.resources.getResourceEntryName(view.id) ?: "unknown"
        } catch (e: Exception) {
            "unknown"
        }

        if (view is ViewGroup) {
            treeList.last().append("<${view::class.java.simpleName} id=$viewIdName>\n")
            // Children are written between the group's opening and closing tags; the closing tag
            // goes into whichever chunk is last after the children finish.
            view.children.forEach { getViewTree(treeList, it, counter + 1) }
            treeList.last().append("</${view::class.java.simpleName}>\n")
        } else {
            // Only ImageViews add drawable details; other leaf views get an empty slot before the
            // closing slash.
            val imageInfo = if (view is ImageView) getImageInfo(view) else ""
            treeList.last().append("<${view::class.java.simpleName} id=$viewIdName $imageInfo/>\n")
        }

        return treeList
    }

    /**
     * Both tags use the same cases: a null drawable, a BitmapDrawable with no bitmap, a recycled
     * or live bitmap, or the class name for any other drawable type.
     */
    private fun getImageInfo(view: ImageView): String {
        val bgTag = view.background?.let { bg ->
            if (bg is BitmapDrawable) {
                bg.bitmap?.let { bitmap ->
                    if (bitmap.isRecycled) {
                        "bg=recycled"
                    } else {
                        "bg=not_recycled"
                    }
                } ?: "bg=no_bitmap"
            } else {
                "bg_${bg::class.java.simpleName}"
            }
        } ?: "bg=null"

        val srcTag = view.drawable?.let { srcDrawable ->
            if (srcDrawable is BitmapDrawable) {
                srcDrawable.bitmap?.let { bitmap ->
                    if (bitmap.isRecycled) {
                        "src=recycled"
                    } else {
                        "src=not_recycled"
                    }
                } ?: "src=no_bitmap"
            } else {
                "src_${srcDrawable::class.java.simpleName}"
            }
        } ?: "src=null"

        // For example, a ColorDrawable background and a live bitmap source give "bg_ColorDrawable
        // , src=not_recycled".
        return "$bgTag , $srcTag"
    }

}
