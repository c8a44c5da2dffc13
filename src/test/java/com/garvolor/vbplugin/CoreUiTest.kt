/*
 * Tests core_ui's base activity, dialog fragment, controller lifecycle owner and DeviceRepository
 * under Robolectric, with scopes and injected parts supplied here rather than by an app. setUp
 * installs a fresh Parts and attaches the Scopes provider before any screen is built, and
 * Toothpick is reset afterwards so scope state does not carry over. Activities and dialogs are
 * created by the framework, so they reach Parts through the companion, and each test reads counts
 * from it. Scopes opens scopes by name, so a screen rebuilt after a configuration change finds its
 * scope still open and is told so.
 */
package com.garvolor.vbplugin

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bluelinelabs.conductor.Controller
import com.garvolor.core.api.CoreApi
import com.garvolor.core.base.app.IApp
import com.garvolor.core.base.controller.IBaseActions
import com.garvolor.core.base.controller.IInteractorInitializer
import com.garvolor.core.base.controller.IScopeBuilder
import com.garvolor.core.base.controller.IScopeProvider
import com.garvolor.core.base.controller.IViewModelScopeProvider
import com.garvolor.core.base.controller.ScopeProvider
import com.garvolor.core.coroutine.ICloseableCoroutineScope
import com.garvolor.core.data.Result
import com.garvolor.core.state.IState
import com.garvolor.core_ui.base.activity.BaseFragmentActivity
import com.garvolor.core_ui.base.controller.BaseController
import com.garvolor.core_ui.base.controller.ViewLifecycleOwner
import com.garvolor.core_ui.base.fragment.BaseDialogFragment
import com.garvolor.core_ui.base.fragment.IFragmentViewModel
import com.garvolor.core_ui.data.state_aware.ICoreSavedStateDataSourceUi
import com.garvolor.core_ui.repository.DeviceRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Scope
import toothpick.Toothpick
import toothpick.ktp.KTP
import toothpick.ktp.binding.module

/** core_ui's base screens and DeviceRepository, with stand-ins for what the app's scopes would bind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CoreUiTest.App::class)
class CoreUiTest {
    /**
     * Every method throws when called, so a test only passes if these paths never ask the app for
     * instances or its scope.
     */
    class App : Application(), IApp {
        override fun <T> getAppInstance(clazz: Class<T>): T = error("not used")
        override fun getAppScope(): Scope = error("not used")
        override val namedNodes = emptyList<IScopeProvider.NamedNode>()
    }

    enum class Node : IScopeProvider.INodeName { SCREEN, DIALOG }

    /** Opens each scope by its scope name under one root; onCreated or onExists as the app's provider. */
    object Scopes : IScopeProvider {
        override fun open(
            namedNodesTree: List<IScopeProvider.NamedNode>,
            onCreated: ((Scope) -> Unit)?,
            onExists: ((Scope) -> Unit)?,
            scopeBuilder: IScopeBuilder?
        ): Scope {
            // Only the last node's scope name is used, and every scope is opened under the one
            // root "CoreUiTest".
            val name = namedNodesTree.last().scopeName
            // This is checked before opening, since opening creates the scope and would make it
            // look as if it already existed.
            val exists = KTP.isScopeOpen(name)
            return KTP.openScopes("CoreUiTest", name).also { if (exists) onExists?.invoke(it) else onCreated?.invoke(it) }
        }
        /**
         * Scopes are closed by name, matching how they were opened.
         */
        override fun close(scope: Scope) = KTP.closeScope(scope.name)
        override fun close(namedNodesTree: List<IScopeProvider.NamedNode>, namedNode: IScopeProvider.NamedNode) =
            KTP.closeScope(namedNode.scopeName)
    }

    /** Interactors, view model and saved state of a screen: counts what reaches them. */
    class Parts : IInteractorInitializer, IFragmentViewModel, IViewModelScopeProvider, ICoreSavedStateDataSourceUi,
        IBaseActions {
        /**
         * Each init records its restored flag, so tests can tell a fresh start from a restored
         * one.
         */
        val inits = mutableListOf<Boolean>()
        val scopeNames = mutableListOf<String>()
        var saves = 0
        var destroys = 0
        override fun init(restored: Boolean) { inits += restored }
        /**
         * Counts the interactors being ended, which the activity test expects exactly once.
         */
        override fun onDestroy() { destroys++ }
        override fun onViewCreated() {}
        override fun onDestroyView() {}
        override val viewModelScope = CoroutineScope(Dispatchers.Unconfined)
        override fun onSaveInstanceState(outState: Bundle) { saves++ }
        override fun onRestore(savedInstanceState: Bundle?) {}
    }

    class Screen : BaseFragmentActivity() {
        override val nodeName = Node.SCREEN
        override val layoutRes = android.R.layout.simple_list_item_1
        override fun installModules(scope: Scope) {
            // The one shared Parts fills all four positions of InjectsBase, so whatever the
            // activity calls on them is recorded in one place.
            scope.installModules(module { bind(InjectsBase::class.java).toInstance(InjectsBase(parts, parts, parts, parts)) })
        }
        override fun inject(scope: Scope) {}
    }

    class Dialog : BaseDialogFragment() {
        override val nodeName = Node.DIALOG
        override fun inject(scope: Scope) {
            // Records the scope name each time the dialog is injected, so a recreated dialog can
            // be checked against the original.
            parts.scopeNames += scope.name.toString()
            viewModelScopeProvider = parts
            baseViewModel = parts
            baseActions = parts
            interactorInitializer = parts
        }
    }

    class Conductor(args: Bundle) : BaseController(args) {
        override val nodeName = Node.SCREEN
        override fun getLayoutRes() = 0
        override fun onViewCreated(view: ViewGroup, viewLifecycleOwner: ViewLifecycleOwner) {}
    }

    companion object {
        /**
         * Set by setUp before each test; framework-built screens and dialogs read it here because
         * they cannot be handed it directly.
         */
        lateinit var parts: Parts
    }

    @Before
    fun setUp() {
        parts = Parts()
        // Attached before any screen exists, so every scope opened or closed goes through Scopes.
        ScopeProvider.attachScopeProvider(Scopes)
    }

    @After
    fun tearDown() = Toothpick.reset()

    /**
     * Runs the main looper's queued tasks, such as the commit that dialog show posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aFragmentActivityRecreatedOnAConfigurationChangeStillSavesStateAndEndsItsInteractors() {
        // recreate saves state for the old activity and builds a new one; saveInstanceState then
        // saves once more.
        val screen = Robolectric.buildActivity(Screen::class.java).setup().recreate()
        screen.saveInstanceState(Bundle())
        screen.pause().stop().destroy()
        assertEquals(2, parts.saves)
        // Only the final destroy ends the interactors; the destroy caused by recreate does not.
        assertEquals(1, parts.destroys)
    }

    @Test
    fun aRecreatedDialogReopensItsScopeAsRestored() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup()
        Dialog().show(screen.get().supportFragmentManager, "dialog")
        idle()
        screen.recreate()
        idle()
        // After recreation, both the screen and the dialog initialise with restored set to true.
        assertEquals(listOf(true, true), parts.inits.takeLast(2))
        // The dialog reopened the scope with the same name, so Scopes took the onExists path.
        assertEquals(parts.scopeNames[0], parts.scopeNames[1])
    }

    @Test
    fun aDialogStartedButNotResumedIsStarted() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup()
        val dialog = Dialog()
        screen.get().supportFragmentManager.beginTransaction().add(dialog, "dialog")
            .setMaxLifecycle(dialog, Lifecycle.State.STARTED).commitNow()
        assertTrue(dialog.controllerLifecycle.currentState >= IState.State.STARTED)
    }

    @Test
    fun aNestedDialogWithAChildBackStackLongerThanItsParentsFragmentsResumes() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup()
        val parent = Dialog()
        screen.get().supportFragmentManager.beginTransaction().add(parent, "parent").commitNow()
        val children = List(2) { Dialog() }
        children.forEach {
            // Every child goes onto the child back stack, so after two additions the back stack is
            // longer than the parent's list of fragments.
            parent.childFragmentManager.beginTransaction().add(it, null).addToBackStack(null).commit()
            parent.childFragmentManager.executePendingTransactions()
        }
        // The last child added must still reach RESUMED.
        assertEquals(IState.State.RESUMED, children[1].controllerLifecycle.currentState)
    }

    @Test
    fun aViewLifecycleOwnerObservedBeforeAnyViewLetsItsControllerBeDestroyed() {
        val controller = Conductor(Bundle())
        @Suppress("UNCHECKED_CAST")
        val listeners = Controller::class.java.getDeclaredField("lifecycleListeners")
            .apply { isAccessible = true }.get(controller) as List<Controller.LifecycleListener>
        val others = listeners.toList()
        ViewLifecycleOwner(controller).lifecycle.addObserver(LifecycleEventObserver { _, _ -> })
        (listeners - others).single().preDestroy(controller)
        assertEquals(others, listeners)
    }

    private inline fun <reified T> stub(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun theFirstIsExpandedFoldAnswersWithTheDevicesLookup() = runBlocking {
        // A scope whose close does nothing, so the repository can hold it without ending the
        // test's coroutine.
        val scope = object : ICloseableCoroutineScope, CoroutineScope by CoroutineScope(Dispatchers.Unconfined) {
            override fun close() {}
        }
        val repository = DeviceRepository(
            stub { if (it == "getMainUnsafe") Dispatchers.Unconfined else null },
            stub { if (it == "isExpandedFold") true else null },
            stub { Result.Success(null) },
            object : CoreApi.ICoroutineScopeProvider { override val coroutineScope = scope },
        )
        // The result comes from the stub that answers isExpandedFold with true.
        assertTrue(repository.isExpandedFold())
    }
}
