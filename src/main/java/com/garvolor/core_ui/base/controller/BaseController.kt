/*
 * Base for Conductor controllers that gives each one a Toothpick scope, a ViewModelStore, a
 * saved-state registry and a lifecycle, and relays Conductor and activity callbacks into
 * ControllerLifecycle and ControllerNavigationLifecycle. onContextAvailable names the controller,
 * replays any restored state and opens its scope from the chain of named nodes built from
 * ancestors or the activity. onCreateView inflates the layout and opens a view sub-scope, which
 * onDestroyView closes; onDestroy closes the main scope and clears the store. Subclasses plug in
 * through the install, inject and view hooks, and use the LiveData helpers, which bind observers
 * to this controller's lifecycle.
 */
package com.garvolor.core_ui.base.controller

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.garvolor.core.api.CoreApi
import com.garvolor.core.base.controller.ControllerInteractorParams
import com.garvolor.core.base.controller.ControllerLifecycle
import com.garvolor.core.base.controller.ControllerNavigationLifecycle
import com.garvolor.core.base.controller.IBaseActions
import com.garvolor.core.base.controller.IControllerInteractorParams
import com.garvolor.core.base.controller.IControllerLifecycle
import com.garvolor.core.base.controller.IControllerNavigationLifecycle
import com.garvolor.core.base.controller.IInteractorInitializer
import com.garvolor.core.base.controller.INamedNodesProvider
import com.garvolor.core.base.controller.IScopeProvider
import com.garvolor.core.base.controller.IViewModelScopeProvider
import com.garvolor.core.base.controller.LifecycleEvent
import com.garvolor.core.base.controller.ScopeProvider
import com.garvolor.core_ui.base.activity.BaseActivity
import com.garvolor.core_ui.di.toothpick.CoroutineSubScopeModule
import com.garvolor.core_ui.di.toothpick.FramedCoroutineScopeModule
import com.garvolor.logger.L
import java.util.LinkedList
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import toothpick.Scope
import toothpick.ktp.binding.module

abstract class BaseController(args: Bundle) : Controller(args),
    ViewModelStoreOwner,
    LifecycleOwner,
    LifecycleListener,
    SavedStateRegistryOwner {

    companion object {
        private const val KEY_SCOPE_NAME = "KEY_SCOPE_NAME"
        private const val KEY_SCREEN_KEY = "KEY_SCREEN_KEY"
    }

    @Inject
    lateinit var baseActions: IBaseActions

    @Inject
    lateinit var baseViewModel: IViewModel

    @Inject
    lateinit var interactorInitializer: IInteractorInitializer

    @Inject
    lateinit var viewModelScopeProvider: IViewModelScopeProvider

    /**
     * Per-view state; onDestroyView swaps in a fresh instance, so a late async-inflation callback
     * finds createdView null and does nothing.
     */
    private data class ViewState(
        var createdView: View? = null,
        var viewScope: Scope? = null,
    )

    /**
     * Supplies the name part of scopeName and of the last node that getNamedNodes appends.
     */
    protected abstract val nodeName: IScopeProvider.INodeName

    /**
     * When set, it is inserted into the node chain just before this controller's own node.
     */
    protected open val parentNamedNode: IScopeProvider.NamedNode? = null

    /**
     * Applied to the root ViewGroup in onCreateView.
     */
    protected open val isViewClickable: Boolean = true
    protected open val isViewFocusable: Boolean = true

    private val viewModelStore: ViewModelStore = ViewModelStore()
    internal val controllerLifecycle = ControllerLifecycle()
    internal val controllerNavigationLifecycle = ControllerNavigationLifecycle()
    private val savedStateRegistryController = SavedStateRegistryController.create(this)
    private lateinit var lifecycleOwner: ControllerLifecycleOwner
    private var viewState = ViewState()
    /**
     * Counts change transitions started but not yet ended; onVisibleChangeEnded fires only when it
     * drains back to zero.
     */
    private var changesInProgress = 0

    private lateinit var scopeName: String
    private lateinit var screenKey: String
    /**
     * True from onSaveInstanceState until onActivityStarted or onRestoreInstanceState; it blocks a
     * registry restore and is passed to baseActions.onExit.
     */
    private var savedState = false
    /**
     * Bundle from onRestoreInstanceState, consumed by the next onContextAvailable and then
     * cleared.
     */
    private var restored: Bundle? = null
    private var scope: Scope? = null

    @LayoutRes
    protected abstract fun getLayoutRes(): Int

    @LayoutRes
    protected open fun getAsyncLayoutRes(): Int? = null

    /**
     * Walks up BaseController parents until one has an activity; null if none does.
     */
    private fun getActivityInner(): Activity? = activity ?: (parentController as? BaseController)?.getActivityInner()

    /**
     * No-op while scope is null, i.e. before onContextAvailable or after onDestroy.
     */
    protected fun withScope(block: Scope.() -> Unit) {
        scope?.block()
    }

    /**
     * Example: activity nodes [A], parent controller P with no parentNamedNode gives [A, P's
     * node], then this controller's node is appended last. The parent's scopeName must already be
     * initialised, or the lateinit read throws.
     */
    private fun getNamedNodes(): List<IScopeProvider.NamedNode> = LinkedList<IScopeProvider.NamedNode>().apply {
        addAll((parentController as? BaseController)?.getNamedNodes()
            ?: (activity as? BaseActivity)?.namedNodes ?: listOf())
        parentNamedNode?.let { addLast(it) }
        addLast(IScopeProvider.NamedNode(nodeName, scopeName))
    }

    /**
     * False if this controller or any BaseController ancestor is destroyed; a parent that is not a
     * BaseController ends the walk with true.
     */
    private fun isValid(): Boolean {
        if (isDestroyed) return false
        return (parentController as? BaseController)?.isValid() ?: true
    }

    override fun onContextAvailable(context: Context) {
        // A destroyed controller or ancestor gets no scope and no OnCreate event.
        if (!isValid()) {
            return
        }
        // Kept when already set by an earlier call or by onRestoreInstanceState; e.g. nodeName
        // "Home" and hashCode 42 give "Home_42".
        if (!::scopeName.isInitialized) {
            scopeName = "${nodeName.name}_${hashCode()}"
        }

        if (!::screenKey.isInitialized) {
            screenKey = UUID.randomUUID().toString()
        }

        // Fails unless the host activity is a BaseActivity.
        lifecycleOwner = ControllerLifecycleOwner(
            activity as BaseActivity,
            this,
        )

        // The registry is restored at most once and not directly after a save; a null restored
        // means no prior state.
        if (!savedState && !savedStateRegistryController.savedStateRegistry.isRestored) {
            savedStateRegistryController.performRestore(restored)
        }

        // Computed once and captured by the INamedNodesProvider binding, so that provider hands
        // back this same list.
        val namedNodes = getNamedNodes()
        // ScopeProvider.open gets two lambdas: one installs modules, injects and initialises
        // interactors and view model; the other only injects, restores interactor state and
        // initialises the lifecycles.
        scope = ScopeProvider.open(
            namedNodes,
            { scope ->
                val params = ControllerInteractorParams()

                scope.installModules(
                    FramedCoroutineScopeModule("Coroutine scope $this")
                )
                // Core bindings come before the subclass installModules, and inject follows both,
                // so injected fields can resolve against them.
                scope.installModules(
                    module {
                        bind(INamedNodesProvider::class.java).toInstance(INamedNodesProvider { namedNodes })
                        bind(IControllerLifecycle::class.java).toInstance(controllerLifecycle)
                        bind(IControllerNavigationLifecycle::class.java).toInstance(controllerNavigationLifecycle)
                        bind(IControllerInteractorParams::class.java).toInstance(params)
                    })
                installModules(scope)
                inject(scope)

                // Filled after inject because viewModelScopeProvider is only set then; the params
                // instance is already bound, so later readers see these values.
                params.coroutineScope = viewModelScopeProvider.viewModelScope
                params.screenKey = screenKey
                // Tells interactors whether this start follows a state restore.
                interactorInitializer.init(restored = restored != null)
                baseViewModel.init()
                controllerLifecycle.initialize(lifecycleScope)
                controllerNavigationLifecycle.initialize(lifecycleScope)
            },
            { scope ->
                inject(scope)
                interactorInitializer.onRestoreInstanceState()
                controllerLifecycle.initialize(lifecycleScope)
                controllerNavigationLifecycle.initialize(lifecycleScope)
            },
        )
        // Cleared so a later onContextAvailable neither restores again nor reports a restore.
        restored = null

        controllerLifecycle.handleScreenState(LifecycleEvent.OnCreate)
        controllerNavigationLifecycle.handleScreenState(LifecycleEvent.OnCreate)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        if (!isValid()) {
            // An invalid controller gets an empty placeholder view with no injection.
            return View(container.context)
        }
        val view = inflater.inflate(getLayoutRes(), container, false)
        val viewLifecycleOwner = ViewLifecycleOwner(this)

        // The layout root must be a ViewGroup, otherwise creation throws.
        val viewGroup = view as? ViewGroup ?: throw Exception("created view isn't ViewGroup")
        viewGroup.isClickable = isViewClickable
        viewGroup.isFocusable = isViewFocusable

        viewState.createdView = viewGroup
        // Lifecycle lookups through the view tree then get the view lifecycle, not the
        // controller's.
        ViewTreeLifecycleOwner.set(viewGroup, viewLifecycleOwner)

        // If the controller scope is named S, the sub-scope is S_view; scope must be open, so
        // onContextAvailable must have run on a valid controller.
        val viewScope = requireNotNull(scope).openSubScope("${requireNotNull(scope).name}_view")
        viewState.viewScope = viewScope

        viewScope.installModules(CoroutineSubScopeModule(viewScope))

        installViewModules(viewScope)
        injectView(viewScope)

        // The subclass sees the view before baseViewModel.onViewCreated runs.
        onViewCreated(viewGroup, viewLifecycleOwner)

        baseViewModel.onViewCreated()

        // The callback comes later on the main thread; the createdView check drops it if the view
        // was destroyed in the meantime.
        getAsyncLayoutRes()?.let { asyncLayoutRes ->
            AsyncLayoutInflater(container.context).inflate(asyncLayoutRes, container) { asyncView, _, _ ->
                viewState.createdView?.let {
                    onAsyncViewCreated(it as ViewGroup, asyncView as ViewGroup, viewLifecycleOwner)
                }
            }
        }
        return view
    }

    /**
     * Hook order: installModules then inject on the controller scope inside the first open lambda;
     * installViewModules then injectView on the view scope in onCreateView.
     */
    protected open fun installModules(scope: Scope) {}

    protected open fun installViewModules(viewScope: Scope) {}

    protected open fun inject(scope: Scope) {}

    protected open fun injectView(viewScope: Scope) {}

    protected abstract fun onViewCreated(view: ViewGroup, viewLifecycleOwner: ViewLifecycleOwner)

    protected open fun onAsyncViewCreated(parent: ViewGroup, asyncView: ViewGroup, viewLifecycleOwner: ViewLifecycleOwner) {}

    /**
     * Returning to the foreground ends the saved state, so onExit will no longer report one.
     */
    override fun onActivityStarted(activity: Activity) {
        savedState = false
    }

    /**
     * Screen events reach the lifecycles only when this controller and every ancestor top their
     * router's backstack; the subclass hook runs either way.
     */
    final override fun onActivityResumed(activity: Activity) {
        if (isOnTop(this)) {
            controllerLifecycle.handleScreenState(LifecycleEvent.OnResume)
            controllerNavigationLifecycle.handleScreenState(LifecycleEvent.OnResume)
        }
        onActivityResumed()
    }

    final override fun onActivityPaused(activity: Activity) {
        if (isOnTop(this)) {
            controllerLifecycle.handleScreenState(LifecycleEvent.OnPause)
        }
        onActivityPaused()
    }

    protected open fun onActivityResumed() {}

    protected open fun onActivityPaused() {}

    /**
     * Persists scopeName and screenKey so a restored controller reuses them, then marks savedState
     * before letting interactors save.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_SCOPE_NAME, this.scopeName)
        outState.putString(KEY_SCREEN_KEY, this.screenKey)
        savedStateRegistryController.performSave(outState)
        savedState = true
        interactorInitializer.onSaveInstanceState()
    }

    /**
     * Stores the bundle for onContextAvailable, which replays it into the registry and reports
     * restored to interactors.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.getString(KEY_SCOPE_NAME)?.let { this.scopeName = it }
        savedInstanceState.getString(KEY_SCREEN_KEY)?.let { this.screenKey = it }
        restored = savedInstanceState
        savedState = false
    }

    /**
     * View coroutines are cancelled before the sub-scope closes, so nothing launched there
     * outlives its bindings.
     */
    override fun onDestroyView(view: View) {
        baseViewModel.onDestroyView()
        viewState.viewScope?.let { viewScope ->
            viewScope.getInstance(CoreApi.ICoroutineScopeProvider::class.java).coroutineScope.cancel()
            ScopeProvider.close(viewScope)
        }
        viewState = ViewState()
    }

    override fun onDestroy() {
        onFinalDestroy()
    }

    /**
     * Order matters: lifecycles and interactors hear OnDestroy while the scope is still open;
     * scope is then nulled so withScope no-ops, and onExit learns whether a save preceded
     * destruction.
     */
    private fun onFinalDestroy() {
        L.i("BaseController: onDestroy $this")
        controllerLifecycle.handleScreenState(LifecycleEvent.OnDestroy)
        controllerNavigationLifecycle.handleScreenState(LifecycleEvent.OnDestroy)
        interactorInitializer.onDestroy()
        scope?.let { ScopeProvider.close(it) }
        scope = null
        baseActions.onExit(savedState)
        getViewModelStore().clear()
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        controllerLifecycle.handleScreenState(LifecycleEvent.OnStart)
        controllerNavigationLifecycle.handleScreenState(LifecycleEvent.OnStart)
    }

    /**
     * Example: a child on top of its router whose parent is second in the parent's router gives
     * false.
     */
    private fun isOnTop(controller: Controller): Boolean =
        (controller.router.backstack.lastOrNull()?.controller === controller) &&
            ((controller.parentController == null) || isOnTop(controller.parentController!!))

    override fun onDetach(view: View) {
        super.onDetach(view)
        // During a configuration change no OnStop is sent.
        if (!isChangingConfiguration()) {
            controllerLifecycle.handleScreenState(LifecycleEvent.OnStop)
        }
    }

    open fun onBackPressed() {}

    override fun getViewModelStore(): ViewModelStore = viewModelStore

    /**
     * Requires onContextAvailable to have run, since lifecycleOwner is lateinit.
     */
    override fun getLifecycle(): Lifecycle = lifecycleOwner.lifecycle

    override fun getSavedStateRegistry(): SavedStateRegistry = savedStateRegistryController.savedStateRegistry

    /**
     * False when no activity is found up the parent chain.
     */
    private fun isChangingConfiguration(): Boolean = getActivityInner()?.isChangingConfigurations ?: false

    /**
     * Like the other helpers except observeOnce, it first removes every observer this controller
     * holds on the LiveData, so the last call wins.
     */
    fun <T> LiveData<T>.observe(observer: (T) -> Unit) {
        removeObservers(this@BaseController)
        observe(this@BaseController, Observer<T> {
            observer(it)
        })
    }

    /**
     * Null values never reach the observer.
     */
    fun <T> LiveData<T>.observeSafe(observer: (T) -> Unit) {
        removeObservers(this@BaseController)
        observe(this@BaseController, Observer<T> {
            if (it != null) observer(it)
        })
    }

    /**
     * Example: current value 5 is delivered at once; LiveData's replay of 5 is filtered, as is any
     * later 5, while 6 passes.
     */
    fun <T> LiveData<T>.observeSyncAndSafeDistinct(observer: (T) -> Unit) {
        removeObservers(this@BaseController)
        var prev: T? = null

        value?.let {
            prev = it
            observer(it)
        }

        observe(this@BaseController, Observer<T> {
            if (it != null && prev != it) {
                prev = it
                observer(it)
            }
        })
    }

    /**
     * No deduplication: a non-null current value is delivered here and again when LiveData
     * dispatches it to the new observer.
     */
    fun <T> LiveData<T>.observeSyncAndSafe(observer: (T) -> Unit) {
        removeObservers(this@BaseController)
        value?.let { observer(it) }
        observe(this@BaseController, Observer<T> {
            if (it != null) observer(it)
        })
    }

    /**
     * Suspends until the calling coroutine is cancelled, since the collect never ends; closing the
     * flow removes this controller's observers.
     */
    suspend fun <T> LiveData<T>.observeSyncAndSafeSuspended(observer: suspend (T) -> Unit) {
        removeObservers(this@BaseController)
        val valueFirst = value
        valueFirst?.let { observer(it) }

        coroutineScope {
            launch {
                callbackFlow<T> {
                    observe(this@BaseController, Observer<T> { trySend(it) })
                    awaitClose { removeObservers(this@BaseController) }
                }
                    // the value delivered synchronously above is not repeated
                    .collect {
                        // Filters every later value equal to valueFirst: with 3 first, then 4 and
                        // 3, the observer gets 3, 4 and no second 3.
                        if (it != valueFirst) observer(it)
                    }
            }
        }
    }

    /**
     * Nothing is delivered synchronously; the first dispatch passes even if null, then only
     * changes: null, null, 2, 2 yields null, 2.
     */
    fun <T> LiveData<T>.observeSync(observer: (T) -> Unit) {
        removeObservers(this@BaseController)
        var isEmpty = true
        var prev: T? = null
        observe(this@BaseController, Observer<T> {
            if (isEmpty || prev != it) {
                isEmpty = false
                prev = it
                observer(it)
            }
        })
    }

    /**
     * Keeps existing observers and removes itself before calling the observer, so only the first
     * dispatched value arrives.
     */
    fun <T> LiveData<T>.observeOnce(observer: (T) -> Unit) = observe(this@BaseController, object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer(value)
        }
    })

    /**
     * These listener callbacks reach both lifecycles without the isOnTop check used for activity
     * callbacks.
     */
    override fun onControllerPaused() {
        controllerLifecycle.handleScreenState(LifecycleEvent.OnPause)
        controllerNavigationLifecycle.handleScreenState(LifecycleEvent.OnPause)
    }

    override fun onControllerResumed() {
        controllerLifecycle.handleScreenState(LifecycleEvent.OnResume)
        controllerNavigationLifecycle.handleScreenState(LifecycleEvent.OnResume)
    }

    override fun onControllerStopped() {
        controllerLifecycle.handleScreenState(LifecycleEvent.OnStop)
        controllerNavigationLifecycle.handleScreenState(LifecycleEvent.OnStop)
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        internalChangeEnded(changeHandler, changeType)
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        internalChangeStarted(changeHandler, changeType)
    }

    /**
     * Visible children in inner routers finish first; the counter never goes below zero. Example:
     * two starts give 2, the first end leaves 1 with no callback, the second reaches 0 and calls
     * onVisibleChangeEnded. Children must be BaseController, or the cast throws.
     */
    private fun internalChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        innerRouters().forEach { r ->
            r.getLastVisibleTransactions().forEach { t ->
                (t.controller as BaseController).internalChangeEnded(changeHandler, changeType)
            }
        }
        if (changesInProgress > 0) changesInProgress--
        if (changesInProgress == 0) {
            onVisibleChangeEnded(changeHandler, changeType)
        }
    }

    /**
     * Every start notifies the subclass, while the end callback waits until all started changes
     * have ended.
     */
    private fun internalChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        innerRouters().forEach { r ->
            r.getLastVisibleTransactions().forEach { t ->
                (t.controller as BaseController).internalChangeStarted(changeHandler, changeType)
            }
        }
        changesInProgress++
        onVisibleChangeStarted(changeHandler, changeType)
    }

    /**
     * Subclasses return their child routers so change notifications reach visible child
     * controllers.
     */
    protected open fun innerRouters() = emptyList<Router>()

    protected open fun onVisibleChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {}

    protected open fun onVisibleChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {}
}

/**
 * Example: backstack [A, B, C] where C's push handler keeps views below and B's removes them
 * yields [C, B]; a missing push handler counts as removing.
 */
fun Router.getLastVisibleTransactions(): List<RouterTransaction> {
    val list = mutableListOf<RouterTransaction>()
    // Walk from the top until a transaction that hides the views below it
    backstack.reversed().any { transaction ->
        list.add(transaction)
        transaction.pushChangeHandler()?.removesFromViewOnPush() ?: true
    }
    return list
}
