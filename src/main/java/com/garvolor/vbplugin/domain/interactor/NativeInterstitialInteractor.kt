/*
 * Shows interstitial ads on request and reports their outcomes as flows filtered by screen key and
 * placement position. show and showWithParams record a pending IntentData, ask coreAds to show the
 * ad, and in its callback drop the record and emit a ResultData to a shared flow that getStateFlow
 * and getResultFlow read. Pending records are saved through the saved-state source; on restore
 * they move to restoredIntents, and the next matching subscription replays them. Delayed
 * interstitials run through a provided DelayedInterstitialIntent and a second shared flow, with
 * each DelayedResult mapped to a NativeDelayedResult.
 */
package com.garvolor.vbplugin.domain.interactor

import android.os.Parcel
import android.os.Parcelable
import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource
import com.garvolor.core.data.state_aware.IParcelable
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.DelayedResult
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IDelayedParams
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IParams
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IPlacement
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IState
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.NativeDelayedResult
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.Result
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.WasShown
import com.garvolor.vbplugin.core.apis.ICoreAdsApi
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge

class NativeInterstitialInteractor @Inject constructor(
    internal val coreAds: ICoreAdsApi,
    private val coreSavedStateDataSource: ICoreSavedStateDataSource,
    private val delayedInterstitialIntentProvider: Provider<DelayedInterstitialIntent>
) : PluginLiteDomainApi.INativeInterstitialInteractor,
    ICoreSavedStateDataSource.StateHolder<NativeInterstitialInteractor.SavedState> {

    /**
     * Filled only by restoreState, which adds without clearing, so entries from several restores
     * pile up until a matching subscription removes them.
     */
    private val restoredIntents = HashSet<IntentData>()
    /**
     * Equal IntentData values (same screenKey, position and params) share one entry, so two
     * identical pending shows are one record and the first callback removes it.
     */
    internal val processingIntents = HashSet<IntentData>()

    /**
     * With no replay, an emit while nobody collects is dropped, and an emit suspends until current
     * collectors have taken it; only pending intents survive a restore.
     */
    private val resultFlow = MutableSharedFlow<ResultData>()
    private val delayedResultFlow = MutableSharedFlow<DelayedResultData>()

    override fun init(coroutineScope: CoroutineScope) {
        coreSavedStateDataSource.register(ICoreSavedStateDataSource.Key.NATIVE_INTERSTITIAL_INTERACTOR, this)
    }

    override fun getStateFlow(
        screenKey: String,
        placement: IPlacement,
        restored: Boolean
    ): Flow<IState<Result, out IParams>> {
        val resultMappedFlow = ResultDataMapFlow(ResultDataFilterFlow(resultFlow, screenKey, placement))
        // The copy is taken before the removeAll below, so this cold flow still replays the
        // removed entries when it is collected later; reading the live set would find them gone.
        val restoredStateFlow = StateMapFlow(
            IntentDataFilterFlow(HashSet(restoredIntents).asFlow(), screenKey, placement)
                .flatMapConcat { restoredFlow(it) }
        )
        // Restored intents are handed out once, to the first matching subscriber
        restoredIntents.removeAll(ScreenKeyPredicate(screenKey, placement))
        // Both sources interleave, and since a shared flow never completes, the merged flow runs
        // until its collector is cancelled.
        return merge(resultMappedFlow, restoredStateFlow)
    }

    override fun getResultFlow(
        screenKey: String,
        placement: IPlacement,
        restored: Boolean
    ): Flow<Result> = ResultFlow(getStateFlow(screenKey, placement, restored))

    override suspend fun show(screenKey: String, placement: IPlacement) {
        val intent = IntentData(
            screenKey = screenKey,
            position = placement.rawValue,
            params = null
        )
        // Recorded before the show call, so a save taken while the ad is on screen includes this
        // intent.
        processingIntents.add(intent)
        coreAds.showInterstitial(placement.rawValue) {
            // Removed before emitting, so a save after this point omits the intent even while emit
            // is suspended waiting on collectors.
            processingIntents.remove(intent)
            resultFlow.emit(
                ResultData(
                    screenKey = screenKey,
                    position = placement.rawValue,
                    wasShown = it.wasShown,
                    params = null
                )
            )
        }
    }

    /**
     * params must also implement Parcelable, or the cast below throws ClassCastException before
     * anything is recorded or shown.
     */
    override suspend fun showWithParams(screenKey: String, placement: IPlacement, params: IParams) {
        val intent = IntentData(
            screenKey = screenKey,
            position = placement.rawValue,
            params = params as Parcelable
        )
        processingIntents.add(intent)
        coreAds.showInterstitial(placement.rawValue) {
            processingIntents.remove(intent)
            resultFlow.emit(
                ResultData(
                    screenKey = screenKey,
                    position = placement.rawValue,
                    wasShown = it.wasShown,
                    params = params
                )
            )
        }
    }

    override suspend fun showDelayedInterstitial(
        screenKey: String,
        placement: IPlacement,
        params: IDelayedParams
    ) {
        // Nothing is added to processingIntents here, so a delayed interstitial still pending at
        // save time is not part of SavedState.
        delayedInterstitialIntentProvider.get().init(placement.rawValue, params.maxLoadTime) {
            delayedResultFlow.emit(
                DelayedResultData(
                    screenKey = screenKey,
                    position = placement.rawValue,
                    result = it,
                    params = params
                )
            )
        }
    }

    override fun getDelayedInterstitialResultFlow(
        screenKey: String,
        placement: IPlacement,
        restored: Boolean
    ): Flow<IState<NativeDelayedResult, IDelayedParams>> {
        // With flatMapConcat, one event's inner flow must finish before the next is handled; a
        // Ready channelFlow stays open until its producer closes it, so later events for this key
        // wait behind it.
        val resultMappedFlow = DelayedResultFilterFlow(delayedResultFlow, screenKey, placement)
            .flatMapConcat { data ->
                when (data.result) {
                    DelayedResult.Restored -> flowOf(NativeDelayedResult.Restored)
                    DelayedResult.Loading -> flowOf(NativeDelayedResult.Loading)
                    DelayedResult.CompleteSuccess -> flowOf(NativeDelayedResult.Complete(WasShown(true)))
                    DelayedResult.CompleteFailed -> flowOf(NativeDelayedResult.Complete(WasShown(false)))
                    // Ready hands out an action that shows the ad when invoked. Its result comes
                    // back as the action's WasShown and as a Complete on this same flow.
                    DelayedResult.Ready -> channelFlow<NativeDelayedResult> {
                        delayedResultProducer(this, this@NativeInterstitialInteractor, screenKey, placement, data)
                    }
                }.let { DelayedStateFlow(it, data) }
            }
        // Shares restoredIntents with getStateFlow, so whichever of the two subscribes first for a
        // screenKey and position consumes the entry. Params that are not IDelayedParams throw.
        val restoredFlow = IntentDataFilterFlow(HashSet(restoredIntents).asFlow(), screenKey, placement)
            .flatMapConcat(RestoredDelayedResultFlow())
        // Restored intents are handed out once, to the first matching subscriber
        restoredIntents.removeAll(ScreenKeyPlacementPredicate(screenKey, placement))
        // Live delayed results and restored entries interleave; like getStateFlow, the merge never
        // completes on its own.
        return merge(resultMappedFlow, restoredFlow)
    }

    /**
     * The callback for showInterstitial behind a Ready action: it passes WasShown to the action's
     * flow and Complete to the delayed result flow, then closes both.
     */
    internal fun showInterstitialCallback(
        channelFlowScope: ProducerScope<WasShown>,
        resultScope: ProducerScope<NativeDelayedResult>,
    ): suspend (ICoreAdsApi.InterstitialResult) -> Unit = ResultMappedChannelAction(channelFlowScope, resultScope)

    /**
     * Saves every recorded intent whose result has not arrived yet, keyed by screenKey and position.
     */
    override fun getState() = SavedState(processingIntents.toList())

    /**
     * A state of any other type is ignored; otherwise the saved intents become restored ones and
     * processingIntents starts empty.
     */
    override fun <R : IParcelable> restoreState(state: R) {
        (state as? SavedState)?.also {
            processingIntents.clear()
            restoredIntents.addAll(it.intents)
        }
    }

    /**
     * Equality over all three fields decides both set membership and which records a screenKey and
     * placement filter matches.
     */
    data class IntentData(
        val screenKey: String,
        val position: String,
        val params: Parcelable?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in the order createFromParcel reads them; changing one side alone
         * shifts every later read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(screenKey)
            parcel.writeString(position)
            parcel.writeParcelable(params, flags)
        }

        companion object CREATOR : Parcelable.Creator<IntentData> {
            /**
             * params is read with IntentData's class loader, so its class must be reachable from
             * it; a null screenKey or position in the parcel throws NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel): IntentData {
                return IntentData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(IntentData::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<IntentData?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * params is null for results from show and set for showWithParams.
     */
    data class ResultData(
        val screenKey: String,
        val position: String,
        val wasShown: Boolean,
        val params: IParams?
    )

    data class DelayedResultData(
        val screenKey: String,
        val position: String,
        val result: DelayedResult,
        val params: IDelayedParams
    )

    data class State<RESULT, PARAMS : IParcelable>(
        override val result: RESULT,
        override val params: PARAMS?
    ) : IState<RESULT, PARAMS>

    data class SavedState(
        val intents: List<IntentData>
    ) : Parcelable, IParcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each IntentData is written inline rather than through writeParcelable, so no class name
         * precedes it; two intents give the int 2, then screenKey, position and params of the
         * first, then of the second.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(intents.size)
            intents.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(
                    List(parcel.readInt()) {
                        IntentData.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
