/*
 * Parcelable wrapper of one screen name, serving as both a tracker screen name and an IParcelable.
 */
package com.garvolor.core_ui.data.state_aware

import android.os.Parcelable

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.state_aware.IParcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ScreenNameData(override val name: String) : CoreApi.IScreenTracker.IScreenName, IParcelable, Parcelable
