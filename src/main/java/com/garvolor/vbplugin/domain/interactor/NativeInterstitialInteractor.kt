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
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class NativeInterstitialInteractor @Inject constructor(
    private val coreAds: ICoreAdsApi,
    private val coreSavedStateDataSource: ICoreSavedStateDataSource,
    private val delayedInterstitialIntentProvider: Provider<DelayedInterstitialIntent>
) : PluginLiteDomainApi.INativeInterstitialInteractor,
    ICoreSavedStateDataSource.StateHolder<NativeInterstitialInteractor.SavedState> {

    private val restoredIntents = HashSet<IntentData>()
    private val processingIntents = HashSet<IntentData>()

    /**
     * No replay and no buffer. An emit with no subscriber is dropped. With subscribers, emit
     * suspends until each one has taken the value.
     */
    private val resultFlow = MutableSharedFlow<ResultData>()
    private val delayedResultFlow = MutableSharedFlow<DelayedResultData>()

    override fun init(coroutineScope: CoroutineScope) {
        // Registers under this key so getState and restoreState are called across process
        // recreation.
        coreSavedStateDataSource.register(ICoreSavedStateDataSource.Key.NATIVE_INTERSTITIAL_INTERACTOR, this)
    }

    override fun getStateFlow(
        screenKey: String,
        placement: IPlacement,
        restored: Boolean
    ): Flow<IState<Result, out IParams>> {
        val resultMappedFlow = resultFlow
            .filter { it.screenKey == screenKey && it.position == placement.rawValue }
            .map { State<Result, IParams>(Result(WasShown(it.wasShown)), it.params) }
        // The set is copied at call time because the flow is cold. Without the copy, the removeAll
        // below would empty the set before anyone collects, and nothing restored would be emitted.
        val restoredFlow = HashSet(restoredIntents)
            .asFlow()
            .filter { it.screenKey == screenKey && it.position == placement.rawValue }
            .flatMapConcat { flowOf(State<Result, IParams>(Result(WasShown(false)), it.params as? IParams)) }
        // Restored intents are handed out once, to the first matching subscriber
        restoredIntents.removeAll { it.screenKey == screenKey && it.position == placement.rawValue }
        return merge(resultMappedFlow, restoredFlow)
            .map<State<Result, IParams>, IState<Result, out IParams>> { it }
    }

    override fun getResultFlow(
        screenKey: String,
        placement: IPlacement,
        restored: Boolean
    ): Flow<Result> = getStateFlow(screenKey, placement, restored).map { it.result }

    override suspend fun show(screenKey: String, placement: IPlacement) {
        // The intent is recorded before the ad is shown, so a state save taken while it is on
        // screen includes it.
        processingIntents.add(IntentData(
            screenKey = screenKey,
            position = placement.rawValue,
            params = null
        ))
        coreAds.showInterstitial(placement.rawValue) {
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

    override suspend fun showWithParams(screenKey: String, placement: IPlacement, params: IParams) {
        processingIntents.add(IntentData(
            screenKey = screenKey,
            position = placement.rawValue,
            params = params as Parcelable
        ))
        coreAds.showInterstitial(placement.rawValue) {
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
        // The provider gives a separate DelayedInterstitialIntent to each init call here.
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
        val resultMappedFlow = delayedResultFlow
            .filter { it.screenKey == screenKey && it.position == placement.rawValue }
            .flatMapConcat { data ->
                when (data.result) {
                    DelayedResult.Restored -> flowOf(NativeDelayedResult.Restored)
                    DelayedResult.Loading -> flowOf(NativeDelayedResult.Loading)
                    DelayedResult.CompleteSuccess -> flowOf(NativeDelayedResult.Complete(WasShown(true), null))
                    DelayedResult.CompleteFailed -> flowOf(NativeDelayedResult.Complete(WasShown(false), null))
                    // Ready shows the ad and hands out a lambda. When the lambda is invoked, it
                    // publishes the show result on resultFlow. It then emits CompleteSuccess or
                    // CompleteFailed into delayedResultFlow, which passes this same filter and
                    // comes back out as Complete.
                    DelayedResult.Ready -> channelFlow<NativeDelayedResult> {
                        coreAds.showInterstitial(placement.rawValue) { adResult ->
                            send(NativeDelayedResult.Ready {
                                resultFlow.emit(
                                    ResultData(
                                        screenKey = screenKey,
                                        position = placement.rawValue,
                                        wasShown = adResult.wasShown,
                                        params = null
                                    )
                                )
                                if (adResult.wasShown) {
                                    delayedResultFlow.emit(
                                        DelayedResultData(
                                            screenKey = screenKey,
                                            position = placement.rawValue,
                                            result = DelayedResult.CompleteSuccess,
                                            params = data.params
                                        )
                                    )
                                } else {
                                    delayedResultFlow.emit(
                                        DelayedResultData(
                                            screenKey = screenKey,
                                            position = placement.rawValue,
                                            result = DelayedResult.CompleteFailed,
                                            params = data.params
                                        )
                                    )
                                }
                            })
                            // Closing here ends this Ready branch after one value. flatMapConcat
                            // then moves on to later delayed results, including the Complete this
                            // lambda emits.
                            close()
                        }
                        // Keeps the channelFlow open until the showInterstitial callback sends
                        // Ready and closes. Without it, the block could finish and close the
                        // channel before the callback runs.
                        awaitClose()
                    }
                }
                    .map { State<NativeDelayedResult, IDelayedParams>(it, data.params) }
            }
        // Shares restoredIntents with getStateFlow, so whichever of the two subscribes first for a
        // screenKey and position consumes the entry.
        val restoredFlow = HashSet(restoredIntents)
            .asFlow()
            .filter { it.screenKey == screenKey && it.position == placement.rawValue }
            .flatMapConcat {
                // Params saved by show() are null. Params that are not IDelayedParams become null
                // through the safe cast.
                flowOf(State<NativeDelayedResult, IDelayedParams>(NativeDelayedResult.Restored, it.params as? IDelayedParams))
            }
        // Restored intents are handed out once, to the first matching subscriber
        restoredIntents.removeAll { it.screenKey == screenKey && it.position == placement.rawValue }
        return merge(resultMappedFlow, restoredFlow)
    }

    /**
     * Saves every recorded intent, keyed by screenKey and position.
     */
    override fun getState() = SavedState(processingIntents.toList())

    /**
     * State that is not a SavedState is ignored. Otherwise, saved intents move to restoredIntents
     * and are replayed once to matching subscribers.
     */
    override fun <R : IParcelable> restoreState(state: R) {
        (state as? SavedState)?.also {
            processingIntents.clear()
            restoredIntents.addAll(it.intents)
        }
    }

    data class IntentData(
        val screenKey: String,
        val position: String,
        val params: Parcelable?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order must match createFromParcel. The two strings are read back with !!, so they
         * must not be null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(screenKey)
            parcel.writeString(position)
            parcel.writeParcelable(params, flags)
        }

        companion object CREATOR : Parcelable.Creator<IntentData> {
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

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a count and then each IntentData inline, with no type marker.
            // createFromParcel reads them back in the same order through IntentData.CREATOR. An
            // empty list writes only 0.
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
