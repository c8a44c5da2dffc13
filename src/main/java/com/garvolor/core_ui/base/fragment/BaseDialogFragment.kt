/*
 * A dialog base that opens a Toothpick scope for itself, injects its shared collaborators into it
 * and turns Android lifecycle callbacks into LifecycleEvent values on a ControllerLifecycle. In
 * onCreate, the scope name and screen key are read back from saved state or freshly made, and the
 * node chain from parent fragment or activity is handed to ScopeProvider.open with two callbacks.
 * One callback installs the bindings, injects, and initializes the interactor, the view model and
 * the lifecycle; the other only injects and initializes the lifecycle. Saving state stores the
 * name and key, and onDestroy closes the scope and clears the view model store.
 */
package com.garvolor.core_ui.base.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.DialogFragment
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
import com.garvolor.logger.L
import java.util.HashSet
import java.util.LinkedList
import java.util.UUID
import javax.inject.Inject
import toothpick.Scope
import toothpick.ktp.binding.module

abstract class BaseDialogFragment : DialogFragment(), FragmentVisibilityHandler {
    @Inject
    lateinit var viewModelScopeProvider: IViewModelScopeProvider
    @Inject
    lateinit var baseViewModel: IFragmentViewModel
    @Inject
    lateinit var baseActions: IBaseActions
    @Inject
    lateinit var interactorInitializer: IInteractorInitializer

    protected open val isViewFocusable: Boolean = true

    protected open val isViewClickable = true

    /**
     * One instance per fragment; it is bound into the scope so injected components observe the
     * same lifecycle that the callbacks below drive.
     */
    internal val controllerLifecycle = ControllerLifecycle(StateImpl())
    private val visibilityCallbacks = HashSet<FragmentVisibilityCallback>()
    protected open val parentNamedNode: IScopeProvider.NamedNode? = null

    /**
     * Holds a saved bundle only while a creation is under way, so restored != null tells both init
     * calls that this is a restore rather than a first open.
     */
    private var restored: Bundle? = null
    private var scope: Scope? = null
    /**
     * True from onSaveInstanceState until onViewStateRestored, and passed to baseActions.onExit on
     * destroy.
     */
    private var savedState: Boolean = false

    private lateinit var scopeName: String
    private lateinit var screenKey: String

    var isInstanceStateSaved: Boolean = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance reads back its scope name and screen key, and is taken as a restore.
        savedInstanceState?.getString(KEY_SCOPE_NAME)?.let { scopeName = it }
        savedInstanceState?.getString(KEY_SCREEN_KEY)?.let { screenKey = it }
        restored = savedInstanceState
        // With no saved name, the name is the node name plus the hash code, e.g. node name X and
        // hash 42 give "X_42".
        if (!::scopeName.isInitialized) {
            scopeName = nodeName.name + "_" + hashCode()
        }
        if (!::screenKey.isInitialized) {
            // A random key, kept across recreation through the bundle so the screen keeps its
            // identity.
            screenKey = UUID.randomUUID().toString()
        }
        val namedNodes = getNamedNodes()
        scope = ScopeProvider.open(
            namedNodes,
            { scope ->
                val interactorParams = ControllerInteractorParams()
                scope.installModules(module {
                    bind(INamedNodesProvider::class.java).toInstance(INamedNodesProvider { namedNodes })
                    bind(IControllerLifecycle::class.java).toInstance(controllerLifecycle)
                    bind(IControllerInteractorParams::class.java).toInstance(interactorParams)
                })
                installModules(scope)
                inject(scope)
                // The lateinit viewModelScopeProvider is usable only after inject(scope), so the
                // params are filled after injection and before the init calls that may use them.
                interactorParams.coroutineScope = viewModelScopeProvider.viewModelScope
                interactorParams.screenKey = screenKey
                interactorInitializer.init(restored != null)
                baseViewModel.init(restored != null)
                controllerLifecycle.initialize(lifecycleScope)
            },
            { scope ->
                inject(scope)
                controllerLifecycle.initialize(lifecycleScope)
            }
        )
        // Cleared so that a later creation is not taken as a restore by mistake.
        restored = null
        controllerLifecycle.handleScreenState(LifecycleEvent.OnCreate)
    }

    protected abstract val nodeName: IScopeProvider.INodeName

    protected open fun installModules(scope: Scope) {
        // override to add modules and/or overrides them
    }

    /**
     * Builds the chain from root to leaf: the parent BaseDialogFragment's chain (recursively), or
     * else the activity's nodes, or else nothing; then the optional parentNamedNode, then this
     * fragment's own node. For example, activity nodes [A] with parentNamedNode P give [A, P,
     * own].
     */
    private fun getNamedNodes(): List<IScopeProvider.NamedNode> {
        val list = LinkedList<IScopeProvider.NamedNode>()
        list.addAll(
            ((parentFragment as? BaseDialogFragment)?.getNamedNodes()
                ?: (activity as? BaseFragmentActivity)?.namedNodes
                ?: emptyList())
        )
        parentNamedNode?.let {
            list.addLast(it)
        }

        list.addLast(
            IScopeProvider.NamedNode(
                nodeName,
                scopeName
            )
        )

        return list

    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SCOPE_NAME, scopeName)
        outState.putString(KEY_SCREEN_KEY, screenKey)
        // Stays true until the next onResume, so callers can tell that state has already been
        // written.
        isInstanceStateSaved = true
        savedState = true
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Reads back the same keys as onCreate, and arms restored for the restore flag.
        savedInstanceState?.getString(KEY_SCOPE_NAME)?.let {
            scopeName = it
        }
        savedInstanceState?.getString(KEY_SCREEN_KEY)?.let {
            screenKey = it
        }
        restored = savedInstanceState
        savedState = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        baseViewModel.onDestroyView()
    }

    override fun addOnHiddenChanged(callback: FragmentVisibilityCallback) {
        // A HashSet, so registering the same callback twice still yields one call per change.
        visibilityCallbacks.add(callback)
    }

    override fun removeOnHiddenChanged(callback: FragmentVisibilityCallback) {
        visibilityCallbacks.remove(callback)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Every registered callback is told of each hidden change.
        visibilityCallbacks.forEach {
            it.onHiddenChanged(hidden)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        onFinalDestroy()
    }

    /**
     * The order matters: OnDestroy reaches the lifecycle and the interactor is torn down while the
     * scope is still open; only then is the scope closed and nulled, the exit reported with the
     * savedState flag, and the view models cleared.
     */
    private fun onFinalDestroy() {
        L.i("BaseDialogFragment: onDestroy $this")

        controllerLifecycle.handleScreenState(LifecycleEvent.OnDestroy)

        interactorInitializer.onDestroy()

        scope?.let {
            ScopeProvider.close(it)
        }

        scope = null

        baseActions.onExit(savedState)

        viewModelStore.clear()
    }

    override fun onStart() {
        super.onStart()

        controllerLifecycle.handleScreenState(LifecycleEvent.OnStart)
        // OnResume is sent here as well, but only when this fragment is on top of its manager's
        // stack.
        if (isParentOnTop(this)) {
            controllerLifecycle.handleScreenState(LifecycleEvent.OnResume)
        }
    }

    /**
     * With no parent, true when the manager holds no fragments or this fragment is the last one.
     * With a parent, entry count minus one indexes the parent's manager, e.g. count 3 compares
     * fragments[2] with the parent, and the check recurses upward.
     */
    private fun isParentOnTop(fragment: Fragment): Boolean {
        val parentFragment = fragment.parentFragment
        if (parentFragment == null) {
            fragment.parentFragmentManager.let {
                val size = it.fragments.size
                return size == 0 || (it.fragments[size - 1] == fragment)
            }
        } else {
            return parentFragment.parentFragmentManager.let {
                val backStackEntryCount = it.backStackEntryCount
                (backStackEntryCount == 0 || it.fragments[backStackEntryCount - 1] == parentFragment)
                && isParentOnTop(parentFragment)
            }
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Don't react to detach because of config change.
        if (!isChangingConfiguration) {
            controllerLifecycle.handleScreenState(LifecycleEvent.OnStop)
        }
    }

    private val isChangingConfiguration: Boolean
        get() {
            // With no activity reachable, this is taken as no configuration change.
            return activityInner?.isChangingConfigurations ?: false
        }

    private val activityInner: Activity?
        get() {
            // Falls back up the BaseDialogFragment parents when this fragment has no activity of
            // its own.
            return activity
                ?: (parentFragment as? BaseDialogFragment)?.activityInner
        }


    override fun onPause() {
        super.onPause()
        controllerLifecycle.handleScreenState(LifecycleEvent.OnPause)
    }

    override fun onResume() {
        super.onResume()
        // Clears the saved flag once the fragment is active again.
        isInstanceStateSaved = false
        controllerLifecycle.handleScreenState(LifecycleEvent.OnResume)
    }

    /**
     * Called from both scope callbacks in onCreate, so subclasses get their fields injected on a
     * first open and on a reopen.
     */
    protected open fun inject(scope: Scope) {
        // override to inject variables
    }

    open fun onBackPressed() {

    }

    companion object {

        private const val KEY_SCREEN_KEY = "KEY_SCREEN_KEY"
        private const val KEY_SCOPE_NAME = "KEY_SCOPE_NAME"
    }
}
