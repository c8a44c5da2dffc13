/*
 * Registers app-wide Toothpick bindings: the Application under two keys, then core interfaces
 * mapped to their implementations. Most bindings use to(...).singleton(), so Toothpick constructs
 * the implementation and reuses it for that key. The saved-state data source and the activity
 * lifecycle service are instead created here and bound with toInstance under several keys, so
 * those keys share one object. The screen tracker keys chain through IScreenTrackerDi, and
 * ActivityDelegator is bound as itself and under two interfaces.
 */
package com.garvolor.core_ui.di.toothpick

import android.app.Application
import android.content.Context
import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.IBase64Manager
import com.garvolor.core.data.state_aware.ICoreParcelizeDataSource
import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource
import com.garvolor.core.domain.ParcelizeRepository
import com.garvolor.core.state.IAppStateService
import com.garvolor.core.state.IMainActivityStateService
import com.garvolor.core.utils.ITouchScreenInteractor
import com.garvolor.core_ui.api.CoreUiApi
import com.garvolor.core_ui.base.activity.IActivityCallbacks
import com.garvolor.core_ui.data.ActivityDelegator
import com.garvolor.core_ui.data.Base64Manager
import com.garvolor.core_ui.data.MemoryInfoProvider
import com.garvolor.core_ui.data.state_aware.ICoreSavedStateDataSourceUi
import com.garvolor.core_ui.data.state_aware.ISavedStateDataSourceDi
import com.garvolor.core_ui.data.state_aware.ParcelizeDataSource
import com.garvolor.core_ui.data.state_aware.SavedStateDataSource
import com.garvolor.core_ui.data_source.AppBuildStateLocalDataSource
import com.garvolor.core_ui.data_source.AppBuildStateLocalDataSourceOld
import com.garvolor.core_ui.data_source.AppSessionLocalDataSource
import com.garvolor.core_ui.data_source.AppStatisticsLocalDataSource
import com.garvolor.core_ui.repository.AppBuildStateRepository
import com.garvolor.core_ui.repository.AppSessionRepository
import com.garvolor.core_ui.repository.AppStateRepository
import com.garvolor.core_ui.repository.AppStatisticsRepository
import com.garvolor.core_ui.repository.MainActivityStateRepository
import com.garvolor.core_ui.repository.OpenPlayMarketService
import com.garvolor.core_ui.repository.OpenUrlService
import com.garvolor.core_ui.repository.ShowToastService
import com.garvolor.core_ui.state.ActivityLifecycleService
import com.garvolor.core_ui.state.AppStateService
import com.garvolor.core_ui.state.IActivityLifecycleServiceDi
import com.garvolor.core_ui.state.MainActivityStateService
import com.garvolor.core_ui.utils.DateTimeProvider
import com.garvolor.core_ui.utils.IScreenTrackerDi
import com.garvolor.core_ui.utils.ScreenTracker
import com.garvolor.core_ui.utils.SharedPrefsServiceProvider
import com.garvolor.core_ui.utils.TouchScreenInteractor
import toothpick.config.Module

/**
 * The Application is needed when the module is built, because it is bound as a ready instance
 * rather than created by Toothpick.
 */
class CoreAppModule(application: Application) : Module() {
    init {
        bind(Application::class.java).toInstance(application)
        // Any class asking for a Context receives the application object, never an activity, so it
        // cannot be used for activity-scoped work through this key.
        bind(Context::class.java).toInstance(application)


        // Toothpick builds Base64Manager through its injectable constructor and reuses that object
        // for this key within the scope that installs the module.
        bind(IBase64Manager::class.java).to(Base64Manager::class.java).singleton()

        bind(ICoreParcelizeDataSource::class.java).to(ParcelizeDataSource::class.java).singleton()
        // Created with its no-argument constructor, so Toothpick injects nothing into it; it
        // exists from module construction, not from first request.
        val savedStateDataSource: ISavedStateDataSourceDi = SavedStateDataSource()
        bind(ISavedStateDataSourceDi::class.java).toInstance(savedStateDataSource)

        // These are bound to the same instance as ISavedStateDataSourceDi, so the choice of
        // implementation is made in one place and every key reaches the one data source.
        bind(ICoreSavedStateDataSourceUi::class.java).toInstance(savedStateDataSource)
        bind(ICoreSavedStateDataSource::class.java).toInstance(savedStateDataSource)

        // The repository is bound against the CoreApi interface, so callers outside core_ui can
        // inject it without seeing ParcelizeRepository.
        bind(CoreApi.ICoreParcelizeRepository::class.java).to(ParcelizeRepository::class.java).singleton()

        bind(CoreApi.ISharedPrefsServiceProvider::class.java).to(SharedPrefsServiceProvider::class.java).singleton()

        bind(IMainActivityStateService::class.java).to(MainActivityStateService::class.java).singleton()

        // The state service and the state repository are separate keys with separate
        // implementations, each kept as one object per binding.
        bind(IAppStateService::class.java).to(AppStateService::class.java).singleton()
        bind(CoreApi.IAppStateRepository::class.java).to(AppStateRepository::class.java).singleton()

        bind(CoreApi.IMainActivityStateRepository::class.java).to(MainActivityStateRepository::class.java).singleton()

        bind(CoreApi.IDateTimeProvider::class.java).to(DateTimeProvider::class.java).singleton()

        bind(ITouchScreenInteractor::class.java).to(TouchScreenInteractor::class.java).singleton()

        // Both the Old and the current build-state local data source keys are bound, so classes
        // injecting either interface resolve.
        bind(CoreApi.IAppBuildStateLocalDataSourceOld::class.java).to(AppBuildStateLocalDataSourceOld::class.java).singleton()

        bind(CoreApi.IAppBuildStateRepository::class.java).to(AppBuildStateRepository::class.java).singleton()
        bind(CoreApi.IAppBuildStateLocalDataSource::class.java).to(AppBuildStateLocalDataSource::class.java).singleton()
        bind(CoreApi.IAppSessionLocalDataSource::class.java).to(AppSessionLocalDataSource::class.java).singleton()
        bind(CoreApi.IAppStatisticsLocalDataSource::class.java).to(AppStatisticsLocalDataSource::class.java).singleton()

        // The session and statistics repositories sit beside their local data sources bound just
        // above, under CoreApi keys.
        bind(CoreApi.IAppSessionRepository::class.java).to(AppSessionRepository::class.java).singleton()
        bind(CoreApi.IAppStatisticsRepository::class.java).to(AppStatisticsRepository::class.java).singleton()

        // Created directly like the saved-state data source, so it is ready before any activity
        // callback is delivered and Toothpick injects nothing into it.
        val activityLifecycleService: IActivityLifecycleServiceDi = ActivityLifecycleService()
        bind(IActivityLifecycleServiceDi::class.java).toInstance(activityLifecycleService)
        // Both public lifecycle interfaces are bound to the IActivityLifecycleServiceDi instance,
        // so all three keys reach the one service.
        bind(CoreUiApi.IActivityLifecycleService::class.java).toInstance(activityLifecycleService)
        bind(CoreApi.IActivityLifecycleService::class.java).toInstance(activityLifecycleService)

        bind(IScreenTrackerDi::class.java).to(ScreenTracker::class.java).singleton()
        // These two public keys point at the IScreenTrackerDi key rather than at ScreenTracker,
        // unlike the lifecycle keys above, which share an instance by toInstance.
        bind(CoreUiApi.IControllerTracker::class.java).to(IScreenTrackerDi::class.java)
        bind(CoreApi.IScreenTracker::class.java).to(IScreenTrackerDi::class.java)

        // Binding the class to itself lets code inject ActivityDelegator directly, alongside its
        // two interface keys below.
        bind(ActivityDelegator::class.java).singleton()
        bind(IActivityCallbacks::class.java).to(ActivityDelegator::class.java).singleton()
        bind(CoreUiApi.IActivityDelegator::class.java).to(ActivityDelegator::class.java).singleton()

        bind(CoreApi.IMemoryInfoProvider::class.java).to(MemoryInfoProvider::class.java).singleton()

        // Play Market, URL and toast services are bound as singletons under their CoreApi
        // interfaces.
        bind(CoreApi.IOpenPlayMarketService::class.java).to(OpenPlayMarketService::class.java).singleton()
        bind(CoreApi.IOpenUrlService::class.java).to(OpenUrlService::class.java).singleton()
        bind(CoreApi.IShowToastService::class.java).to(ShowToastService::class.java).singleton()
    }
}
