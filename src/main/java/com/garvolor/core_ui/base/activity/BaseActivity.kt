/*
 * Ties each activity to a Toothpick scope that outlives configuration changes. onCreate restores
 * or generates a scope name and screen key, then opens a scope along the application's named nodes
 * plus this activity's node. A new scope is populated with modules, router, injection and
 * interactor setup, while an existing one is only re-injected and its interactors restored. The
 * saved bundle persists both names so that the recreated instance finds the same scope. The scope
 * is closed only when the activity finishes for good.
 */
package com.garvolor.core_ui.base.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.garvolor.core.base.app.IApp
import com.garvolor.core.base.controller.ControllerInteractorParams
import com.garvolor.core.base.controller.IControllerInteractorParams
import com.garvolor.core.base.controller.IInteractorInitializer
import com.garvolor.core.base.controller.INamedNodesProvider
import com.garvolor.core.base.controller.IScopeProvider.INodeName
import com.garvolor.core.base.controller.IScopeProvider.NamedNode
import com.garvolor.core.base.controller.IViewModelScopeProvider
import com.garvolor.core.base.controller.ScopeProvider
import com.garvolor.core_ui.api.CoreUiApi
import com.garvolor.core_ui.base.controller.IViewModel
import com.garvolor.core_ui.data.state_aware.ICoreSavedStateDataSourceUi
import com.garvolor.core_ui.di.toothpick.FramedCoroutineScopeModule
import java.util.LinkedList
import java.util.UUID
import javax.inject.Inject
import toothpick.Scope
import toothpick.ktp.binding.module

abstract class BaseActivity : BaseCommonActivity() {

    companion object {
        private const val KEY_SCOPE_NAME = "KEY_SCOPE_NAME"
        private const val KEY_SCREEN_KEY = "KEY_SCREEN_KEY"
    }

    class InjectsBase @Inject constructor(
        val viewModelInitializer: IViewModel,
        val interactorInitializer: IInteractorInitializer,
        val viewModelScopeProvider: IViewModelScopeProvider,
        val savedStateDataSource: ICoreSavedStateDataSourceUi,
        val activityLifecycleService: CoreUiApi.IActivityLifecycleService,
        val activityCallbacks: IActivityCallbacks
    )

    /**
     * Null until onCreate has opened the scope, and cleared again in onDestroy.
     */
    private var injectsBase: InjectsBase? = null

    protected var scope: Scope? = null
    private lateinit var scopeName: String
    private lateinit var screenKey: String

    protected abstract val layoutRes: Int
    protected abstract val nodeName: INodeName
    /**
     * Builds a new list on each read, with the application's nodes first and this activity's node
     * last. It reads scopeName, so it throws if accessed before onCreate assigns it.
     */
    val namedNodes: List<NamedNode>
        get() = LinkedList<NamedNode>().apply {
            addAll((application as IApp).namedNodes)
            addLast(NamedNode(nodeName, scopeName))
        }

    protected open fun preInstallModules(scope: Scope) {}

    protected open fun installModules(scope: Scope) {}

    protected open fun onFinalDestroy() {}

    protected abstract fun inject(scope: Scope)

    protected abstract fun initRouter(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored names take precedence, so a recreated activity reopens the same scope and keeps
        // the same screen key.
        if (savedInstanceState != null) {
            savedInstanceState.getString(KEY_SCOPE_NAME)?.let {
                scopeName = it
            }
        }
        if (savedInstanceState != null) {
            savedInstanceState.getString(KEY_SCREEN_KEY)?.let {
                screenKey = it
            }
        }
        if (!::scopeName.isInitialized) {
            // The hash keeps names distinct between instances, for example a node named main and
            // hash 12345 give main_12345; a recreated instance reuses the saved name instead.
            scopeName = "${nodeName.name}_${hashCode()}"
        }
        if (!::screenKey.isInitialized) {
            screenKey = UUID.randomUUID().toString()
        }

        super.onCreate(savedInstanceState)
        setContentView(layoutRes)

        val namedNodes = namedNodes
        // In the new-scope branch, the base bindings are installed before the preInstallModules
        // hook, and router, subclass modules and injection follow in that order, so InjectsBase
        // resolves only after every module is present.
        scope = ScopeProvider.open(namedNodes,
            onCreated = { activityScope ->
                // scope has just been created
                val params = ControllerInteractorParams()

                activityScope.installModules(FramedCoroutineScopeModule("Coroutine scope $this"))
                activityScope.installModules(module {
                    bind(INamedNodesProvider::class.java)
                        .toInstance(INamedNodesProviderImpl(namedNodes))
                    bind(IControllerInteractorParams::class.java)
                        .toInstance(params)
                })
                preInstallModules(activityScope)

                initRouter(savedInstanceState)
                installModules(activityScope)
                inject(activityScope)

                injectsBase = activityScope.getInstance(InjectsBase::class.java).also { injectBase ->
                    params.coroutineScope = injectBase.viewModelScopeProvider.viewModelScope
                    params.screenKey = screenKey
                    // A non-null bundle with a fresh scope means the state was saved but the scope
                    // was gone, and interactors are told they are being restored.
                    injectBase.interactorInitializer.init(restored = savedInstanceState != null)
                    injectBase.viewModelInitializer.init()
                }
            },
            onExists = { scope ->
                // scope already existed, restore the interactors
                initRouter(savedInstanceState)
                inject(scope)

                injectsBase = scope.getInstance(InjectsBase::class.java).also { injectBase ->
                    injectBase.interactorInitializer.onRestoreInstanceState()
                }
            })

        // Runs after either branch, so saved data and the lifecycle service are handled the same
        // way for new and reused scopes.
        injectsBase?.apply {
            savedStateDataSource.onRestore(savedInstanceState)
            activityLifecycleService.onCreate(this@BaseActivity)
        }

        // Launch extras go through the same callback as onNewIntent. Because the intent survives
        // recreation, the same extras reach the callback again after a configuration change.
        intent?.extras?.let { bundle ->
            injectsBase?.activityCallbacks?.onNewIntent(bundle)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent?.extras?.let { bundle ->
            injectsBase?.activityCallbacks?.onNewIntent(bundle)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Runs before super so that the scope name and screen key are in the bundle alongside the
        // framework's own state.
        onSaveState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Overrides must still write both keys; otherwise the recreated instance generates new names
     * and opens a separate scope.
     */
    open fun onSaveState(outState: Bundle) {
        outState.putString(KEY_SCOPE_NAME, scopeName)
        outState.putString(KEY_SCREEN_KEY, screenKey)

        injectsBase?.apply {
            savedStateDataSource.onSaveInstanceState(outState)
            interactorInitializer.onSaveInstanceState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // On a configuration change, the scope and interactors are left alive for the next
        // instance. Only a real finish destroys the interactors, closes the scope and calls the
        // hook.
        if (!isChangingConfigurations) {
            injectsBase?.interactorInitializer?.onDestroy()
            scope?.let { ScopeProvider.close(it) }
            onFinalDestroy()
        }
        // Always cleared, so the dying instance keeps no reference to the scope or its injected
        // objects.
        scope = null
        injectsBase = null
    }

    /**
     * Removes every observer this activity holds on the LiveData, delivers the current value at
     * once, then passes only non-null values that differ from the last one delivered. For example,
     * a value a is delivered synchronously, a re-delivery of a on start is skipped, and a later b
     * is passed on.
     */
    fun <T> LiveData<T>.observeSyncAndSafe(
        observer: (T) -> Unit
    ) {
        removeObservers(this@BaseActivity)
        var prev: T? = null

        value?.let {
            prev = it
            observer(it)
        }

        observe(this@BaseActivity) {
            if (it != null && prev != it) {
                prev = it
                observer(it)
            }
        }
    }

    class INamedNodesProviderImpl(val nodes: List<NamedNode>) : INamedNodesProvider {
        override fun getNamedNodes(): List<NamedNode> = nodes
    }
}
