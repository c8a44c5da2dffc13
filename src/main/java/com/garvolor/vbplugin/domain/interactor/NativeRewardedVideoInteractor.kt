/*
 * Runs rewarded video ads through the core ads API and turns each outcome into flows of state for
 * one screen key and placement. show and showWithParams record an intent, start the ad, and on the
 * callback drop the intent and emit a ResultData into a shared flow, which getStateFlow filters
 * and maps to a result. Intents still pending when state is saved are written out by getState;
 * after restoreState, the next getStateFlow for the same screen and placement replays them. init
 * must run first so that the saved-state source knows this holder.
 */
package com.garvolor.vbplugin.domain.interactor

import android.os.Parcel
import android.os.Parcelable
import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource
import com.garvolor.core.data.state_aware.IParcelable
import com.garvolor.logger.L
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeRewardedVideoInteractor
import com.garvolor.vbplugin.core.apis.ICoreAdsApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.parcelize.Parcelize

internal class NativeRewardedVideoInteractor @Inject constructor(
    private val coreAds: ICoreAdsApi,
    private val coreSavedStateDataSource: ICoreSavedStateDataSource
) : INativeRewardedVideoInteractor,
    ICoreSavedStateDataSource.StateHolder<NativeRewardedVideoInteractor.SavedState> {

    /**
     * One ad outcome on its way to subscribers; params is null for show and holds the caller's
     * value for showWithParams.
     */
    data class ResultData(
        val screenKey: String,
        val position: String,
        val wasShown: Boolean,
        val shouldReward: Boolean,
        val params: IParcelable?
    )

    /**
     * Identifies a pending show by screen key, placement raw value and params; as a data class it
     * has value equality, so two identical shows are a single entry in the HashSets below.
     */
    data class IntentData(
        val screenKey: String,
        val position: String,
        val params: Parcelable?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The write order here must match the read order in createFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(screenKey)
            out.writeString(position)
            out.writeParcelable(params, flags)
        }

        companion object CREATOR : Parcelable.Creator<IntentData> {
            override fun createFromParcel(source: Parcel): IntentData =
                source.run {
                    IntentData(
                        screenKey = readString()!!,
                        position = readString()!!,
                        params = readParcelable(IntentData::class.java.classLoader)
                    )
                }

            override fun newArray(size: Int): Array<IntentData?> = arrayOfNulls(size)
        }
    }

    data class State<RESULT, PARAMS : IParcelable>(
        override val result: RESULT,
        override val params: PARAMS?
    ) : INativeRewardedVideoInteractor.IState<RESULT, PARAMS>

    /**
     * The value that getState hands to the saved-state source and that restoreState expects back.
     */
    @Parcelize
    data class SavedState(val intents: List<IntentData>) : Parcelable, IParcelable

    /**
     * Saved intents waiting for a getStateFlow call with a matching screen and placement; each is
     * removed once such a flow is built.
     */
    private val restoredIntents = HashSet<IntentData>()
    /**
     * Shows that have started but whose ads callback has not yet arrived.
     */
    private val processingIntents = HashSet<IntentData>()
    /**
     * Created with no replay and no buffer, so a result emitted while nobody collects is dropped,
     * and emit suspends until every current collector has taken it.
     */
    private val resultFlow = MutableSharedFlow<ResultData>()

    override fun init(coroutineScope: CoroutineScope) {
        // Registering under this key is what makes getState and restoreState get called.
        coreSavedStateDataSource.register(ICoreSavedStateDataSource.Key.NATIVE_REWARDED_VIDEO_INTERACTOR, this)
    }

    /**
     * Since PARAMS is erased, the as? casts below check only against the bound IParcelable at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <PARAMS : IParcelable> getStateFlow(
        screenKey: String,
        placement: INativeRewardedVideoInteractor.IPlacement,
        restored: Boolean
    ): Flow<INativeRewardedVideoInteractor.IState<INativeRewardedVideoInteractor.Result, PARAMS>> = merge(
        resultFlow
            .filter { data ->
                data.screenKey == screenKey && data.position == placement.rawValue
            }
            .map { data ->
                if (data.wasShown) {
                    // Mapping: shown and rewarded gives SHOULD_REWARD, shown but not rewarded
                    // gives CLOSED, and not shown gives NOT_SHOWN whatever shouldReward says.
                    if (data.shouldReward) {
                        State<INativeRewardedVideoInteractor.Result, PARAMS>(
                            result = INativeRewardedVideoInteractor.Result.SHOULD_REWARD,
                            params = data.params as? PARAMS
                        )
                    } else {
                        State<INativeRewardedVideoInteractor.Result, PARAMS>(
                            result = INativeRewardedVideoInteractor.Result.CLOSED,
                            params = data.params as? PARAMS
                        )
                    }
                } else {
                    State<INativeRewardedVideoInteractor.Result, PARAMS>(
                        result = INativeRewardedVideoInteractor.Result.NOT_SHOWN,
                        params = data.params as? PARAMS
                    )
                }
            },
        // Intents restored from saved state are replayed once: reported as restored, then rewarded
        HashSet(restoredIntents)
            .asFlow()
            .filter { it.screenKey == screenKey && it.position == placement.rawValue }
            .flatMapConcat {
                L.nonFatal(Exception("restored rewarded video"))
                flowOf(
                    State<INativeRewardedVideoInteractor.Result, PARAMS>(
                        result = INativeRewardedVideoInteractor.Result.RESTORED,
                        params = it.params as? PARAMS
                    ),
                    State<INativeRewardedVideoInteractor.Result, PARAMS>(
                        result = INativeRewardedVideoInteractor.Result.SHOULD_REWARD,
                        params = it.params as? PARAMS
                    )
                )
            }.also {
                // also runs when the flow is built, not when it is collected, so matching intents
                // leave the set at once; the HashSet copy above keeps them for this flow alone,
                // and a second call for the same screen and placement replays nothing.
                restoredIntents.removeAll { i ->
                    i.screenKey == screenKey && i.position == placement.rawValue
                }
            }
    )

    /**
     * Reuses getStateFlow with PARAMS fixed to IParcelable and keeps only the result.
     */
    override fun getResultFlow(
        screenKey: String,
        placement: INativeRewardedVideoInteractor.IPlacement,
        restored: Boolean
    ) = getStateFlow<IParcelable>(
        screenKey = screenKey,
        placement = placement,
        restored = restored
    ).map { it.result }

    override suspend fun show(screenKey: String, placement: INativeRewardedVideoInteractor.IPlacement) {
        val intent = IntentData(
            screenKey = screenKey,
            position = placement.rawValue,
            params = null
        )
        // Recorded before the ad starts, so a save that happens while the ad is on screen still
        // captures this show.
        processingIntents.add(intent)
        // The callback removes the intent before emitting, so a save made after the result cannot
        // replay it; emit may suspend until collectors receive the result.
        coreAds.showRewardedVideo(placement.rawValue) { adsResult ->
            processingIntents.remove(intent)
            resultFlow.emit(
                ResultData(
                    screenKey = screenKey,
                    position = placement.rawValue,
                    wasShown = adsResult.wasShown,
                    shouldReward = adsResult.shouldReward,
                    params = null
                )
            )
        }
    }

    /**
     * Works like show, but params travel both in the saved intent and in the emitted result.
     */
    override suspend fun <T : IParcelable> showWithParams(
        screenKey: String,
        placement: INativeRewardedVideoInteractor.IPlacement,
        params: T
    ) {
        // params must also implement Parcelable so the intent can be parcelled; otherwise this
        // cast throws.
        val intent = IntentData(
            screenKey = screenKey,
            position = placement.rawValue,
            params = params as Parcelable?
        )
        processingIntents.add(intent)
        coreAds.showRewardedVideo(placement.rawValue) { adsResult ->
            processingIntents.remove(intent)
            resultFlow.emit(
                ResultData(
                    screenKey = screenKey,
                    position = placement.rawValue,
                    wasShown = adsResult.wasShown,
                    shouldReward = adsResult.shouldReward,
                    params = params
                )
            )
        }
    }

    /**
     * Saves every intent begun since the last restoreState whose result has not arrived yet.
     */
    override fun getState(): SavedState = SavedState(processingIntents.toList())

    /**
     * States of other types are ignored. For example, if a show for screen A at placement p was
     * pending when saved, the next getStateFlow for A and p emits RESTORED and then SHOULD_REWARD
     * with the saved params.
     */
    override fun <R : IParcelable> restoreState(state: R) {
        if (state is SavedState) {
            processingIntents.clear()
            restoredIntents.addAll(state.intents)
        }
    }
}
