/*
 * Runs batches of injected command providers in a supplied coroutine scope, limited by an update
 * interval, and retries commands that report errors on a timer. init must run before any other
 * call because it sets the lateinit scope, command lists and handler. Start, foreground and
 * forceLoad all go through tryExecuteAll, which runs critical plus regular commands, runs only the
 * forced ones, or skips. Each batch runs under one mutex. Providers that report errors stay in
 * failedCommands; the timer retries only the critical ones, and any network status other than
 * DISCONNECTED retries all of them.
 */
package com.garvolor.core.domain

import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.threeten.bp.Instant

internal class DataCommandExecutor @Inject constructor(
    private val timerScheduler: CoreApi.ITimerScheduler,
    private val networkManager: CoreApi.INetworkManager
) : IDataCommandExecutor {

    private lateinit var coroutineScope: CoroutineScope

    /**
     * Both intervals are in milliseconds because they are compared with epoch-millisecond
     * differences.
     */
    private var updateInterval: Long = 0
    private var retryInterval: Long = 0
    lateinit var errorHandler: (ICommand, Throwable) -> Unit

    private lateinit var criticalCommands: List<Provider<out ICommand>>
    private lateinit var regularCommands: List<Provider<out ICommand>>

    private val isRunning = AtomicBoolean(false)
    private val isAppActive = AtomicBoolean(false)

    /**
     * Epoch zero means the first tryExecuteAll finds the update interval already elapsed and runs
     * the full set.
     */
    private var lastUpdateTime = Instant.ofEpochMilli(0)
    /**
     * Set to now so the first retry waits a full retryInterval: with 30000 and a failure 10000 ms
     * after creation, setupTimer waits 20000 ms.
     */
    private var lastRetryTime = Instant.now()

    // timer job is used to execute failed commands after retryInterval
    private var timerJob = AtomicReference<Job?>()

    // on error this list of commands from current iteration is added to failed commands
    // successfully executed commands are removed from this list on next execution
    private val failedCommands: MutableList<Provider<out ICommand>> = mutableListOf<Provider<out ICommand>>()
        .let { Collections.synchronizedList(it) }

    /**
     * Providers queued by forceLoad; as a set, a provider requested twice runs once.
     */
    private val forcedCommands: MutableSet<Provider<out ICommand>> = HashSet()

    // mutex is used to prevent concurrent executions of commands and allow only one execution at a time
    private val mutex = Mutex()

    override fun init(
        coroutineScope: CoroutineScope,
        criticalCommands: List<Provider<out ICommand>>,
        regularCommands: List<Provider<out ICommand>>,
        errorHandler: (ICommand, Throwable) -> Unit,
        updateInterval: Long,
        retryInterval: Long
    ) {
        this.coroutineScope = coroutineScope
        this.updateInterval = updateInterval
        this.retryInterval = retryInterval
        this.errorHandler = errorHandler

        this.criticalCommands = criticalCommands.let { Collections.synchronizedList(it) }
        this.regularCommands = regularCommands.let { Collections.synchronizedList(it) }

        // This collection lasts as long as the scope, so each non-DISCONNECTED status retries
        // every failed command, critical or not.
        coroutineScope.launch {
            handleNetworkState()
        }
    }

    private suspend fun handleNetworkState() {
        networkManager.updates.filter {
            it != CoreApi.INetworkManager.NetworkStatus.DISCONNECTED
        }.collect {
            executeFailed()
        }
    }

    override fun start() {
        isRunning.set(true)
        coroutineScope.launch {
            tryExecuteAll()
        }
    }

    fun stop() {
        isRunning.set(false)
        stopTimer()
        // Both timestamps are reset to now, so a start soon after stop skips the full run until
        // updateInterval has passed.
        lastUpdateTime = Instant.now()
        lastRetryTime = Instant.now()
        failedCommands.clear()
    }

    override fun appGoesForeground() {
        isAppActive.set(true)
        if (!isRunning.get()) {
            L.w("command executor is not started")
            return
        }
        coroutineScope.launch {
            tryExecuteAll()
        }
    }

    override fun appGoesBackground() {
        isAppActive.set(false)
        L.w("stopping timer")
        stopTimer()
    }

    override fun forceLoad(commands: List<Provider<out ICommand>>) {
        forcedCommands.addAll(commands)
        coroutineScope.launch { tryExecuteAll() }
    }

    // called on start, on foreground and on forced load
    private suspend fun tryExecuteAll() {
        val now = Instant.now()
        // The test is strictly greater: with updateInterval 60000, a call exactly 60000 ms after
        // the last full run still counts as too soon.
        if (now.toEpochMilli() - lastUpdateTime.toEpochMilli() > updateInterval) {
            lastUpdateTime = now
            // Queued forced commands are dropped here and run in this pass only if they are also
            // in the critical or regular lists.
            forcedCommands.clear()

            executeAll()
        } else if (forcedCommands.isNotEmpty()) {
            executeForced()
        } else {
            L.w("execute called too soon, skipping")
        }
    }

    private suspend fun executeAll() {
        mutex.withLock {
            // The pending retry is cancelled because this batch reruns everything and sets a new
            // timer when it ends.
            stopTimer()

            val commands = criticalCommands + regularCommands
            L.w("executing commands: $commands")

            executeCommands(commands)
        }
    }

    private suspend fun executeCommands(commands: List<Provider<out ICommand>>) {
        // remove all scheduled commands from failed commands first
        // failed command list is synchronized to allow thread safe modification
        // from within the command coroutine scope
        failedCommands.removeAll(commands)

        val thisRunFailed = mutableListOf<Provider<out ICommand>>()
            .let { Collections.synchronizedList(it) }

        val jobs = commands.map { command ->
            val commandInstance = command.get()
            // Every command is launched before any is joined, so the batch runs concurrently and
            // ends with its slowest command.
            val commandJob = coroutineScope.launch {
                commandInstance.execute { error ->
                    thisRunFailed.add(command)
                    errorHandler(commandInstance, error)
                }
            }
            return@map commandJob to commandInstance
        }
        jobs.forEach { (job, _) ->
            job.join()
        }

        // Because of the removeAll above, a provider that succeeded this time leaves the retry
        // list, and only the ones that failed again are added back.
        failedCommands.addAll(thisRunFailed)
        // if there are no commands to retry, skip setting timer
        setupTimer()
    }

    private suspend fun setupTimer() {
        stopTimer()
        if (failedCommands.isEmpty()) {
            L.w("no commands to retry, skipping")
            return
        }
        val now = Instant.now().toEpochMilli()
        // The delay counts from the last retry: with retryInterval 30000 and the last retry 45000
        // ms ago, -15000 becomes 0 and the timer fires at once.
        val timerDelay = (retryInterval - (now - lastRetryTime.toEpochMilli())).coerceAtLeast(0)

        L.w("timer set to ${timerDelay / 1000f} seconds")
        timerScheduler.execute(coroutineScope, timerDelay) {
            timerFired()
        }.setTo(timerJob)
    }

    private suspend fun timerFired() {
        tryExecuteFailed()
    }

    private suspend fun tryExecuteFailed() {
        // Stamped before running so the next setupTimer measures from this attempt.
        lastRetryTime = Instant.now()

        executeCriticalFailed()
    }

    private suspend fun executeCriticalFailed() {
        mutex.withLock {
            // Failed regular commands stay queued until a network update or a full run.
            val commandsToExecute = failedCommands.intersect(criticalCommands).toList()

            executeCommands(commandsToExecute)
        }
    }

    private suspend fun executeFailed() {
        mutex.withLock {
            // A copy is needed because executeCommands calls removeAll on failedCommands with this
            // argument.
            executeCommands(failedCommands.toList())
        }
    }

    private suspend fun executeForced() {
        mutex.withLock {
            // Forced commands run once: a later call within updateInterval does not repeat them.
            val commands = forcedCommands.toList()
            forcedCommands.clear()
            executeCommands(commands)
        }
    }

    private fun stopTimer() {
        // getAndSet ensures each scheduled job is cancelled at most once, even when several paths
        // call stopTimer.
        timerJob.getAndSet(null)?.cancel()
    }

}
