/*
 * Packs a list of channel entries, a list of pending entries and a saved-state id into an Android
 * Parcel and rebuilds them from it. Each entry type writes its own fields with writeParcelable.
 * The outer writeToParcel writes each list as an int count followed by each element written
 * inline, without a class name, and then the id. Because of this, the outer createFromParcel must
 * read in exactly the same order.
 */
package com.garvolor.core_ui.data.state_aware

import android.os.Parcel
import android.os.Parcelable

import com.garvolor.core.data.state_aware.IParcelable
import com.garvolor.core.data.state_aware.IStateAwareInteractor

data class StateAwareInteractorData(
    override val channels: List<Channel>,
    override val pending: List<Pending>,
    override val savedStateId: String,
) : IStateAwareInteractor.IStateAwareData<IStateAwareInteractor.IKey, IStateAwareInteractor.IResult>, Parcelable {
    data class Channel(
        val _key: Parcelable,
        val _result: Parcelable,
        val _params: Parcelable?,
    ) : IStateAwareInteractor.IChannelData<IStateAwareInteractor.IKey, IStateAwareInteractor.IResult>, Parcelable {
        /**
         * The cast runs when a Channel is built, including inside createFromParcel, so a _key or
         * _result of another type throws ClassCastException right away.
         */
        override val key: IStateAwareInteractor.IKey = _key as IStateAwareInteractor.IKey
        override val result: IStateAwareInteractor.IResult = _result as IStateAwareInteractor.IResult
        /**
         * Cast when read: a missing _params, or one that is not an IParcelable, throws only then;
         * _params is still written to the parcel as it is.
         */
        override val params: IParcelable get() = _params as IParcelable

        override fun describeContents(): Int = 0

        /**
         * The write order is key, result, params, and it must match the read order in
         * createFromParcel; a null _params is still written.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(_key, flags)
            parcel.writeParcelable(_result, flags)
            parcel.writeParcelable(_params, flags)
        }

        companion object CREATOR : Parcelable.Creator<Channel> {
            override fun createFromParcel(parcel: Parcel): Channel {
                return Channel(
                    parcel.readParcelable<Parcelable>(Channel::class.java.classLoader)!!,
                    parcel.readParcelable<Parcelable>(Channel::class.java.classLoader)!!,
                    parcel.readParcelable<Parcelable>(Channel::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<Channel?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Pending(
        val _key: Parcelable,
        val _params: Parcelable?,
    ) : IStateAwareInteractor.IPendingData<IStateAwareInteractor.IKey>, Parcelable {
        override val key: IStateAwareInteractor.IKey = _key as IStateAwareInteractor.IKey
        /**
         * As with Channel.params, the cast runs only when read, so a null or non-IParcelable
         * _params throws at that point and not at construction.
         */
        override val params: IParcelable get() = _params as IParcelable

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(_key, flags)
            parcel.writeParcelable(_params, flags)
        }

        companion object CREATOR : Parcelable.Creator<Pending> {
            override fun createFromParcel(parcel: Parcel): Pending {
                return Pending(
                    parcel.readParcelable<Parcelable>(Pending::class.java.classLoader)!!,
                    parcel.readParcelable<Parcelable>(Pending::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<Pending?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Elements go in without class names, so the count tells the reader how many to rebuild;
        // for example, two channels write 2 and then two key/result/params groups, and an empty
        // list writes only 0.
        parcel.writeInt(channels.size)
        channels.forEach { channel ->
            channel.writeToParcel(parcel, flags)
        }
        parcel.writeInt(pending.size)
        pending.forEach { pending ->
            pending.writeToParcel(parcel, flags)
        }
        parcel.writeString(savedStateId)
    }

    companion object CREATOR : Parcelable.Creator<StateAwareInteractorData> {
        override fun createFromParcel(parcel: Parcel): StateAwareInteractorData {
            // Kotlin evaluates these arguments left to right, so the channel count and channels
            // are read before the pending count, matching writeToParcel.
            return StateAwareInteractorData(
                (0 until parcel.readInt())
                    .map { Channel.createFromParcel(parcel) }
                    .toList(),
                (0 until parcel.readInt())
                    .map { Pending.createFromParcel(parcel) }
                    .toList(),
                parcel.readString() as String,
            )
        }

        override fun newArray(size: Int): Array<StateAwareInteractorData?> {
            return arrayOfNulls(size)
        }
    }
}
