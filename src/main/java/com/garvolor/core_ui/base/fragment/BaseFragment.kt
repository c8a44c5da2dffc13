/*
 * Opens a Toothpick scope for each fragment and chains it below the named nodes of its parent
 * fragment or hosting activity. On first creation of the scope it installs modules, injects
 * dependencies and initializes interactors and the view model; when the scope already exists it
 * only injects. The scope name and screen key are written to saved state, so a recreated fragment
 * asks ScopeProvider.open for the same node name. Lifecycle callbacks forward events to
 * controllerLifecycle. A destroy that is not caused by a configuration change closes the scope,
 * calls baseActions.onExit and clears the view model store.
 */
package com.garvolor.core_ui.base.fragment

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garvolor.core.base.controller.ControllerInteractorParams
import com.garvolor.core.base.controller.ControllerLifecycle
import com.garvolor.core.base.controller.IBaseActions
import com.garvolor.core.base.controller.IControllerInteractorParams
import com.garvolor.core.base.controller.IControllerLifecycle
import com.garvolor.core.base.controller.IInteractorInitializer
import com.garvolor.core.base.controller.INamedNodesProvider
import com.garvolor.core.base.controller.IScopeProvider
import com.garvolor.core.base.controller.IViewModelScopeProvider
import com.garvolor.core.base.controller.LifecycleEvent
import com.garvolor.core.base.controller.ScopeProvider
import com.garvolor.core.state.StateImpl
import com.garvolor.core_ui.FragmentVisibilityCallback
import com.garvolor.core_ui.FragmentVisibilityHandler
import com.garvolor.core_ui.base.activity.BaseFragmentActivity
import com.garvolor.core_ui.di.toothpick.FramedCoroutineScopeModule
import com.garvolor.logger.L
import toothpick.Scope
import toothpick.ktp.binding.module
import java.util.HashSet
import java.util.LinkedList
import java.util.UUID
import javax.inject.Inject

abstract class BaseFragment : Fragment(), FragmentVisibilityHandler {
    companion object {
        private const val KEY_SCOPE_NAME = "KEY_SCOPE_NAME"
        private const val KEY_SCREEN_KEY = "KEY_SCREEN_KEY"
    }

    @Inject
    lateinit var baseViewModel: IFragmentViewModel
    @Inject
    lateinit var baseActions: IBaseActions
    @Inject
    lateinit var interactorInitializer: IInteractorInitializer
    @Inject
    lateinit var viewModelScopeProvider: IViewModelScopeProvider

    /**
     * Has the form "<nodeName.name>_<hashCode()>" unless a saved bundle supplies it, so the name
     * stays the same across recreation.
     */
    private lateinit var scopeName: String
    /**
     * Random UUID unless restored; it is handed to interactors through params.screenKey.
     */
    private lateinit var screenKey: String

    /**
     * True from onSaveInstanceState until onViewStateRestored; passed to baseActions.onExit on
     * final destroy.
     */
    private var savedState: Boolean = false
    /**
     * Non-null only while onCreate opens the scope, so the init calls can tell a restore (restored
     * != null) from a fresh start.
     */
    private var restored: Bundle? = null
    /**
     * Null before onCreate and after onFinalDestroy.
     */
    private var scope: Scope? = null
    /**
     * When set, it is placed between the inherited nodes and this fragment's own node.
     */
    protected open val parentNamedNode: IScopeProvider.NamedNode? = null
    /**
     * The JvmName annotation exposes the getter to Java as isInstanceStateSaved().
     */
    @get:JvmName("isInstanceStateSaved")
    var instanceStateSaved = false
        private set

    protected abstract val nodeName: IScopeProvider.INodeName
    protected open val isViewClickable: Boolean = true
    protected open val isViewFocusable: Boolean = true

    /**
     * Bound into the scope only in onCreated, but initialize() runs in both the onCreated and
     * onExists branches.
     */
    internal val controllerLifecycle = ControllerLifecycle(StateImpl())

    /**
     * A set, so a callback registered twice is kept and notified only once.
     */
    private val visibilityCallbacks = HashSet<FragmentVisibilityCallback>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // If the bundle is null or lacks a key, the lateinit field stays unset and the checks
        // below generate a value.
        savedInstanceState?.getString(KEY_SCOPE_NAME)?.also { scopeName = it }
        savedInstanceState?.getString(KEY_SCREEN_KEY)?.also { screenKey = it }

        if (!::scopeName.isInitialized) {
            scopeName = "${nodeName.name}_${hashCode()}"
        }
        if (!::screenKey.isInitialized) {
            screenKey = "${UUID.randomUUID()}"
        }

        // Must be assigned before ScopeProvider.open, because the onCreated lambda reads it.
        restored = savedInstanceState

        val namedNodes = getNamedNodes()
        // In onCreated, modules must be installed before inject, and inject must run before
        // viewModelScopeProvider is read, since it is lateinit until injected. onExists skips
        // the installs and init calls.
        scope = ScopeProvider.open(namedNodes,
            onCreated = {
                val params = ControllerInteractorParams()
                it.installModules(FramedCoroutineScopeModule("Coroutine scope $this"))
                it.installModules(module {
                    bind(INamedNodesProvider::class.java)
                        .toInstance(NamedNodesProvider(namedNodes))
                    bind(IControllerLifecycle::class.java).toInstance(controllerLifecycle)
                    bind(IControllerInteractorParams::class.java).toInstance(params)
                })

                installModules(it)

                inject(it)

                params.coroutineScope = viewModelScopeProvider.viewModelScope
                params.screenKey = screenKey

                interactorInitializer.init(restored != null)
                baseViewModel.init(restored != null)
                controllerLifecycle.initialize(lifecycleScope)
            },
            onExists = {

                inject(it)

                controllerLifecycle.initialize(lifecycleScope)
            })

        super.onCreate(savedInstanceState)

        // Cleared so later code cannot mistake this creation for a restore.
        restored = null

        // Runs after either branch has called controllerLifecycle.initialize.
        controllerLifecycle.handleScreenState(LifecycleEvent.OnCreate)
    }

    protected open fun installModules(scope: Scope) {}

    protected open fun inject(scope: Scope) {}

    override fun onStart() {
        super.onStart()

        controllerLifecycle.handleScreenState(LifecycleEvent.OnStart)
    }

    override fun onResume() {
        super.onResume()

        // Reset because a resumed fragment no longer has pending saved state.
        instanceStateSaved = false

        controllerLifecycle.handleScreenState(LifecycleEvent.OnResume)
    }

    override fun onPause() {
        super.onPause()

        controllerLifecycle.handleScreenState(LifecycleEvent.OnPause)
    }

    override fun onStop() {
        super.onStop()

        controllerLifecycle.handleScreenState(LifecycleEvent.OnStop)
    }

    override fun onDestroy() {
        super.onDestroy()

        // During a configuration change the scope stays open, so the recreated fragment, which
        // keeps its scopeName, takes the onExists path.
        if (!this.isChangingConfiguration()) {
            onFinalDestroy()
        }
    }

    open fun onBackPressed() {}

    /**
     * Order matters: lifecycle observers see OnDestroy and interactors are torn down while the
     * scope is still open, then the scope is closed, and only after that are the exit action and
     * view model store handled.
     */
    private fun onFinalDestroy() {
        L.i("BaseFragment: onDestroy $this")

        controllerLifecycle.handleScreenState(LifecycleEvent.OnDestroy)
        interactorInitializer.onDestroy()

        scope?.also {
            ScopeProvider.close(it)
        }
        scope = null

        baseActions.onExit(savedState)

        viewModelStore.clear()
    }

    /**
     * Hiding is reported as OnPause and showing as OnResume, so the controller treats a hidden
     * fragment as paused.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            controllerLifecycle.handleScreenState(LifecycleEvent.OnPause)
        } else {
            controllerLifecycle.handleScreenState(LifecycleEvent.OnResume)
        }

        // Child fragments receive the same flag, and BaseFragment children pass it on to their own
        // children in turn.
        childFragmentManager.fragments.forEach {
            it.onHiddenChanged(hidden)
        }

        visibilityCallbacks.forEach {
            it.onHiddenChanged(hidden)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_SCOPE_NAME, scopeName)
        outState.putString(KEY_SCREEN_KEY, screenKey)

        instanceStateSaved = true

        savedState = true
    }

    /**
     * Reads the keys again and clears savedState, since restoring ends the saved period.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        savedInstanceState?.getString(KEY_SCOPE_NAME)?.also { scopeName = it }
        savedInstanceState?.getString(KEY_SCREEN_KEY)?.also { screenKey = it }
        restored = savedInstanceState

        savedState = false
    }

    override fun addOnHiddenChanged(callback: FragmentVisibilityCallback) {
        visibilityCallbacks.add(callback)
    }

    override fun removeOnHiddenChanged(callback: FragmentVisibilityCallback) {
        visibilityCallbacks.remove(callback)
    }

    /**
     * Example: the activity gives [A], and a parent fragment with node P yields [A, P]; a child
     * with parentNamedNode X and node C yields [A, P, X, C].
     */
    private fun getNamedNodes(): List<IScopeProvider.NamedNode> {
        val result = LinkedList<IScopeProvider.NamedNode>()

        // Parent fragment's nodes first, else the hosting activity's
        result.addAll((parentFragment as? BaseFragment)?.getNamedNodes()
            ?: ((activity as? BaseFragmentActivity)?.namedNodes
                ?: emptyList()))

        parentNamedNode?.also { result.addLast(it) }

        result.addLast(IScopeProvider.NamedNode(nodeName, scopeName))

        return result
    }

    /**
     * Returns false when no activity can be found, so onDestroy then treats the destroy as final.
     */
    private fun isChangingConfiguration(): Boolean {
        return getActivityInner()?.isChangingConfigurations ?: false
    }

    private fun getActivityInner(): Activity? {
        // Climbs through BaseFragment parents until one is still attached to an activity.
        return activity ?: (parentFragment as? BaseFragment)?.getActivityInner()
    }
}

/**
 * Shared singleton source whose rawValue is "None".
 */
val TRACKABLE_SOURCE_NONE = object : ITrackableSource {
    override val rawValue: String = "None"
}
