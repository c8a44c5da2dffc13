/*
 * A base activity that opens a Toothpick scope for each screen, injects into itself, and keeps its
 * scope name and screen key across recreation. onCreate restores these identifiers from the saved
 * bundle or creates them, sets the layout, and then calls ScopeProvider.open with the app's named
 * nodes plus this screen's node. One lambda installs modules and runs the interactor and view
 * model initializers. The other only injects. onDestroy closes the scope only when the activity is
 * not changing configuration.
 */
package com.garvolor.core_ui.base.activity

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.lifecycle.LiveData
import com.garvolor.core.base.app.IApp
import com.garvolor.core.base.controller.ControllerInteractorParams
import com.garvolor.core.base.controller.IControllerInteractorParams
import com.garvolor.core.base.controller.IInteractorInitializer
import com.garvolor.core.base.controller.IScopeProvider
import com.garvolor.core.base.controller.IViewModelScopeProvider
import com.garvolor.core.base.controller.ScopeProvider
import com.garvolor.core_ui.base.fragment.IFragmentViewModel
import com.garvolor.core_ui.data.state_aware.ICoreSavedStateDataSourceUi
import com.garvolor.core_ui.di.toothpick.FramedCoroutineScopeModule
import java.util.LinkedList
import java.util.UUID
import javax.inject.Inject
import toothpick.Scope
import toothpick.ktp.binding.module

abstract class BaseFragmentActivity : BaseCommonActivity() {

    companion object {
        private const val KEY_SCOPE_NAME = "KEY_SCOPE_NAME"

        private const val KEY_SCREEN_KEY = "KEY_SCREEN_KEY"

        private const val BUNDLE_IS_RESTARTED_ACTIVITY = "IS_RESTARTED_ACTIVITY"

        private const val BUNDLE_NOTIFICATION_ID = "BUNDLE_NOTIFICATION_ID"
    }

    /**
     * Null before onCreate and after onDestroy.
     */
    private var scope: Scope? = null

    /**
     * Holds the base dependencies used for saving and restoring state and for cleanup in
     * onDestroy.
     */
    private var injectsBase: InjectsBase? = null

    /**
     * If nodeName.name is "Main" and hashCode() is 42, the generated name is "Main_42"; after
     * recreation the saved name is reused.
     */
    private lateinit var scopeName: String

    /**
     * A random UUID, saved and restored so it stays stable across recreation.
     */
    private lateinit var screenKey: String

    /**
     * Builds a new list on each read: the application's nodes first, then this screen's node last.
     */
    val namedNodes: List<IScopeProvider.NamedNode>
        get() {
            val namedNodes = LinkedList<IScopeProvider.NamedNode>()
            namedNodes.addAll((application as IApp).namedNodes)
            namedNodes.addLast(IScopeProvider.NamedNode(nodeName, scopeName))
            return namedNodes
        }

    protected abstract val nodeName: IScopeProvider.INodeName

    @get:LayoutRes
    protected abstract val layoutRes: Int

    protected open fun installModules(scope: Scope) = Unit

    protected open fun onFinalDestroy() = Unit

    protected abstract fun inject(scope: Scope)


    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            getString(KEY_SCOPE_NAME)?.let {
                scopeName = it
            }
        }

        savedInstanceState?.run {
            getString(KEY_SCREEN_KEY)?.let {
                screenKey = it
            }
        }

        // Still uninitialized on a fresh start or when the bundle lacked the key.
        if (!::scopeName.isInitialized) {
            scopeName = nodeName.name + "_" + hashCode()
        }
        if (!::screenKey.isInitialized) {
            screenKey = UUID.randomUUID().toString()
        }

        setContentView(layoutRes)

        scope = ScopeProvider.open(namedNodes, {
            val controllerInteractorParams = ControllerInteractorParams()
            // Base modules go in first, then preInstallModules, then the subclass's
            // installModules.
            it.installModules(
                FramedCoroutineScopeModule("Coroutine scope $this")
            )
            it.installModules(module {
                bind(IControllerInteractorParams::class.java).toInstance(controllerInteractorParams)
            })
            preInstallModules(it)
            installModules(it)
            // super.onCreate runs only after all modules are installed and before inject.
            super.onCreate(savedInstanceState)
            inject(it)
            // The params object was bound before it was filled, so the coroutine scope and screen
            // key are set here. The initializers get true when the activity is recreated from
            // saved state.
            injectsBase = it.getInstance(InjectsBase::class.java).apply {
                controllerInteractorParams.coroutineScope = viewModelScopeProvider.viewModelScope
                controllerInteractorParams.screenKey = screenKey
                interactorInitializer.init(savedInstanceState != null)
                viewModelInitializer.init(savedInstanceState != null)
            }
        }, {
            // This path installs no modules and does not call the initializers.
            super.onCreate(savedInstanceState)
            inject(it)
            injectsBase = it.getInstance(InjectsBase::class.java)
        })
        injectsBase?.run {
            // Runs after either lambda and may receive a null bundle on a fresh start.
            savedStateDataSource.onRestore(savedInstanceState)
        }
    }

    @CallSuper
    protected open fun preInstallModules(scope: Scope) = Unit

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        // Subclass and base state are written before the framework saves its own state.
        onSaveState(outState)
        super.onSaveInstanceState(outState)
    }

    @CallSuper
    open fun onSaveState(outState: Bundle) {
        outState.putString(KEY_SCOPE_NAME, scopeName)
        outState.putString(KEY_SCREEN_KEY, screenKey)
        injectsBase?.run {
            savedStateDataSource.onSaveInstanceState(outState)
        }
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // On a configuration change the scope stays open, and the recreated instance reuses the
        // same saved scopeName.
        if (!isChangingConfigurations) {
            injectsBase?.interactorInitializer?.onDestroy()
            scope?.also { ScopeProvider.close(it) }
            onFinalDestroy()
        }
        // Both references are cleared even when the scope stays open.
        scope = null
        injectsBase = null
    }

    /**
     * Clears every observer this activity has on the LiveData, delivers any current value
     * synchronously, and then skips nulls and values equal to the last one delivered. For example,
     * a current value "a" is delivered at once, and the redelivery of "a" when observing starts is
     * skipped.
     */
    fun <T> LiveData<T>.observeSyncAndSafe(observer: (T) -> Unit) {
        removeObservers(this@BaseFragmentActivity)
        var lastValue: T? = null
        value?.let {
            lastValue = it
            observer.invoke(it)
        }
        observe(this@BaseFragmentActivity) {
            it?.also {
                if (lastValue != it) {
                    lastValue = it
                    observer.invoke(it)
                }
            }
        }
    }

    /**
     * Resolved from the screen scope after inject, in both onCreate paths.
     */
    class InjectsBase @Inject constructor(
        val viewModelInitializer: IFragmentViewModel,
        val interactorInitializer: IInteractorInitializer,
        val viewModelScopeProvider: IViewModelScopeProvider,
        val savedStateDataSource: ICoreSavedStateDataSourceUi
    )

}
