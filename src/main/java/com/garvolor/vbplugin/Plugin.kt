/*
 * Builds the plugin's dependency-injection scope for a host activity and routes native calls
 * through objects resolved from it. setup does its work once per instance. It configures
 * Toothpick, initialises the time library, opens the scope with every module and resolves an
 * Injects holder. It then pushes the activity's lifecycle state into the app and activity state
 * services on the UI thread and initialises the interop APIs. callNativeMethod and the state
 * update both read the injects field, which stays null until setup resolves it, so earlier calls
 * are only logged as non-fatal errors.
 */
package com.garvolor.vbplugin

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.jakewharton.threetenabp.AndroidThreeTen
import com.garvolor.core.api.CoreApi
import com.garvolor.core.base.controller.IScopeProvider
import com.garvolor.core.state.IAppStateService
import com.garvolor.core.state.IMainActivityStateService
import com.garvolor.core.state.IState
import com.garvolor.core.utils.exhaustive
import com.garvolor.core_ui.api.CoreUiApi
import com.garvolor.core_ui.di.toothpick.AppCoroutineScopeModule
import com.garvolor.core_ui.di.toothpick.CoreAppModule
import com.garvolor.core_ui.di.toothpick.InstallModulesBuilder
import com.garvolor.core_ui.di.toothpick.installCoreModule
import com.garvolor.core.di.toothpick.CoreAppDomainModule
import com.garvolor.core.di.toothpick.CoreNetworkModule
import com.garvolor.logger.L
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import com.garvolor.vbplugin.di.toothpick.installPluginLiteModule
import com.garvolor.vbplugin.di.toothpick.module.AppModule
import com.garvolor.vbplugin.di.toothpick.module.CoreDependenciesModule
import com.garvolor.vbplugin.di.toothpick.module.PluginUnityModule
import com.garvolor.vbplugin.di.toothpick.module.UnityApiOutputModule
import com.garvolor.vbplugin.di.toothpick.scope.ScopeProviderImpl
import com.garvolor.vbplugin.unity.api.IVbPluginUnityDelegate
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import com.garvolor.vbplugin.unity.interop.core.InterOpApis
import javax.inject.Inject
import toothpick.Scope
import toothpick.Toothpick
import toothpick.configuration.Configuration

class Plugin (
    private val depsProvider: (context: Context) -> PluginLiteDomainApi.IClientParams,
    private val buildConfig: CoreApi.IBuildConfig
) {
    companion object {
        /**
         * Shared by all instances; each initAppScope call overwrites it with the scope that call
         * opened.
         */
        var scope: Scope? = null
    }

    /**
     * The APP node name, an underscore and this instance's hash code, so separate Plugin instances
     * get separate app node names.
     */
    private val scopeName: String = "${ScopeProviderImpl.NodeName.APP}_${hashCode()}"
    /**
     * Set only after every setup step returns, so a throw partway through leaves it false and the
     * next setup call repeats all steps.
     */
    private var isAppScopeReady = false
    /**
     * Null until initAppScope resolves it; every reader checks for null and logs instead of
     * throwing.
     */
    private var injects: Injects? = null

    /**
     * Constructor-injected holder, so one getInstance call resolves all five objects the plugin
     * uses after setup.
     */
    class Injects @Inject constructor(
        val activityLifecycleService: CoreUiApi.IActivityLifecycleService,
        val appStateService: IAppStateService,
        val activityStateService: IMainActivityStateService,
        val interOp: VbPluginUnityApi.IInterOp,
        val interOpApis: InterOpApis
    )

    fun setup(
        delegate: IVbPluginUnityDelegate,
        activity: AppCompatActivity,
    ) {
        /**
         * Later calls are ignored once setup has completed, even with a different delegate or
         * activity.
         */
        if (!isAppScopeReady) {
            // The Toothpick configuration has to be in place before initAppScope opens any scope.
            initToothpick()
            initThreetenABP(activity.application)
            initAppScope(delegate, activity)
            // When setup runs off the UI thread this update is posted, so interOpApis.init below
            // may run before it; injects is already assigned either way because initAppScope ran
            // first.
            activity.runOnUiThread {
                updateActivityState(activity)
            }
            // The fallback logs only when injects was never resolved.
            injects?.interOpApis?.init() ?: L.nonFatal(Exception("no injects?"))
            isAppScopeReady = true
        }
    }

    fun callNativeMethod (
        nativeMethod: String,
        encodedData: String? = null,
        nativeCallbackMethod: String? = null
    ) {
        // Forwards the arguments unchanged; with no injects the call is dropped and only logged.
        injects?.interOp?.callNativeMethod(nativeMethod, encodedData, nativeCallbackMethod)
            ?: L.nonFatal(Exception("no injects?"))
    }

    private fun updateActivityState(
        activity: AppCompatActivity
    ) {
        // One-to-one mapping from the androidx lifecycle state to the core state enum, e.g. an
        // activity already RESUMED yields IState.State.RESUMED.
        val currentState = when (activity.lifecycle.currentState) {
            Lifecycle.State.DESTROYED -> IState.State.DESTROYED
            Lifecycle.State.INITIALIZED -> IState.State.INITIALIZED
            Lifecycle.State.CREATED -> IState.State.CREATED
            Lifecycle.State.STARTED -> IState.State.STARTED
            Lifecycle.State.RESUMED -> IState.State.RESUMED
        }.exhaustive

        // Returns without touching any service when injects is missing.
        val injects = injects ?: run {
            L.nonFatal(Exception("no injects?"))
            return
        }

        // onCreate is reported whatever the mapped state is, e.g. also for an activity that is
        // already RESUMED.
        injects.activityLifecycleService.onCreate(activity)

        // The value just read is passed as the expected one, so the swap succeeds unless the state
        // changes between the read and the call.
        injects.appStateService
            .compareAndSet(
                injects.appStateService.currentState,
                currentState
            )

        injects.activityStateService
            .compareAndSet(
                injects.activityStateService.currentState,
                currentState
            )
    }

    private fun initToothpick() {
        // preventMultipleRootScopes makes Toothpick reject a second root scope, which the ROOT
        // node from getNamedNodes must not create.
        Toothpick.setConfiguration(
            Configuration.forProduction().preventMultipleRootScopes()
        )
    }

    private fun initThreetenABP (application: Application) {
        // Initialises the ThreeTen backport's time-zone data with the application context.
        AndroidThreeTen.init(application)
    }

    private fun initAppScope(
        delegate: IVbPluginUnityDelegate,
        activity: AppCompatActivity
    ) {
        // The lambda installs the modules when the scope is opened; modules get the application
        // rather than the activity, and depsProvider is called here with the application context.
        scope = ScopeProviderImpl.open(getNamedNodes(), { scope ->
            val modules = arrayOf(
                CoreAppModule(activity.application),
                CoreAppDomainModule(),
                AppCoroutineScopeModule(),
                CoreNetworkModule(),
                AppModule(
                    depsProvider(activity.application),
                    buildConfig
                ),
                PluginUnityModule(delegate),
                UnityApiOutputModule(),
                CoreDependenciesModule(activity::class.java),
            )

            scope.installModules(
                *modules
            )

            // Core and plugin-lite module sets go into the same scope, passed as both arguments.
            InstallModulesBuilder().installCoreModule(scope, scope)
            InstallModulesBuilder().installPluginLiteModule(scope, scope)
        })

        // Resolved only after all modules are installed so every Injects dependency is bound;
        // stays null if open returned null.
        injects = scope?.getInstance(Injects::class.java)
    }

    private fun getNamedNodes(): List<IScopeProvider.NamedNode> {
        // Nodes run from the root down to this instance's app node.
        return listOf(
            IScopeProvider.NamedNode(ScopeProviderImpl.NodeName.ROOT, "ROOT"),
            IScopeProvider.NamedNode(ScopeProviderImpl.NodeName.APP, scopeName)
        )
    }
}
