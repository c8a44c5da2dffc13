/*
 * Holds an optional previous and an optional current screen name and parcels them. Each field is
 * written as an int flag, 1 or 0, followed by the value only when the flag is 1. createFromParcel
 * reads flag and value in the same order, so a missing screen takes one int and comes back as
 * null.
 */
package com.garvolor.core_ui.data.state_aware

import android.os.Parcel
import android.os.Parcelable

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.state_aware.IParcelable

data class TrackerScreenData(
    override val screenPrev: ScreenNameData?,
    override val screenCurrent: ScreenNameData?,
) : CoreApi.IScreenTracker.ISavedState, IParcelable, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a null screenPrev and a set screenCurrent write 0, then 1, then the current
        // screen.
        screenPrev?.let {
            parcel.writeInt(1)
            parcel.writeParcelable(screenPrev, flags)
        } ?: parcel.writeInt(0)

        screenCurrent?.let {
            parcel.writeInt(1)
            parcel.writeParcelable(screenCurrent, flags)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<TrackerScreenData> {
        override fun createFromParcel(parcel: Parcel): TrackerScreenData = with(parcel) {
            return TrackerScreenData(
                readInt().takeIf { it != 0 }?.let {
                    parcel.readParcelable<ScreenNameData>(ScreenNameData::class.java.classLoader)
                },
                readInt().takeIf { it != 0 }?.let {
                    parcel.readParcelable<ScreenNameData>(ScreenNameData::class.java.classLoader)
                },
            )
        }

        override fun newArray(size: Int): Array<TrackerScreenData?> {
            return arrayOfNulls(size)
        }
    }
}
