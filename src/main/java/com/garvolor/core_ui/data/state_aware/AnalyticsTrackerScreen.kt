/*
 * Parcelable value holding the current, previous and previous-but-one analytics sources as the
 * tracker's saved-state type.
 */
package com.garvolor.core_ui.data.state_aware

import android.os.Parcelable

import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource

import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalyticsTrackerScreen(
    override val currentSource: String,
    override val prevSource: String,
    override val prevPrevSource: String
) : ICoreSavedStateDataSource.IAnalyticsScreenTrackerSavedState, Parcelable
