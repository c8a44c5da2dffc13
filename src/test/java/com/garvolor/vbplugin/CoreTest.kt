/*
 * Tests pieces of the core library directly: how a dollar amount is built, how the command
 * executor runs regular and forced commands, and how a streamed API call handles an error status.
 * Services come from the plugin's app scope, so these calls depend on the scope being open. The
 * streamed call needs the app's dispatchers running, which is why that test launches first.
 */
package com.garvolor.vbplugin

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.Result
import com.garvolor.core.data.USDollar
import com.garvolor.core.di.toothpick.CoreAppDomainModule.TimerSchedulerProvider
import com.garvolor.core.domain.DataCommandExecutor
import com.garvolor.core.domain.ICommand
import com.garvolor.core.utils.SafeApiCall
import java.math.BigDecimal
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The core's money amount, command executor and streamed API call, with the app scope's services. */
class CoreTest : PluginHost() {
    /**
     * Fetches a service bound in the plugin's app scope; the scope must already be open.
     */
    private fun <T> service(type: Class<T>): T = Plugin.scope!!.getInstance(type)

    @Test
    fun aDollarAmountKeepsItsCentsAndItsDecimalValue() {
        // Two dollars and fifty cents must equal 2.5, and the double 0.1 must become exactly 0.1,
        // not the longer decimal the binary double holds.
        assertEquals(USDollar(BigDecimal("2.5")), USDollar.init(BigDecimal(2), BigDecimal(50)))
        assertEquals(USDollar(BigDecimal("0.1")), USDollar.init(dollars = 0.1))
    }

    @Test
    fun forcedCommandsRunOnceAndNotAgainOnALaterForeground() {
        val runs = mutableListOf<String>()
        // Each command only records its name when executed, so the list shows what ran and in what
        // order.
        fun command(name: String) = Provider<ICommand> {
            object : ICommand {
                override suspend fun execute(errorHandler: (Throwable) -> Unit) { runs += name }
            }
        }
        // Unconfined runs launched work in the caller straight away, so runs is filled before the
        // assertion without any waiting.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val executor = DataCommandExecutor(TimerSchedulerProvider().get(), service(CoreApi.INetworkManager::class.java))
        executor.init(scope, regularCommands = listOf(command("regular")))
        executor.start()
        executor.forceLoad(listOf(command("forced")))
        executor.appGoesForeground()
        // Cancelling the scope stops any work the executor still has scheduled.
        scope.cancel()
        // Each command ran once: the foreground change after forceLoad reran neither.
        assertEquals(listOf("regular", "forced"), runs)
    }

    @Test
    fun aStreamedCallAnsweredWithAnErrorStatusReleasesItsResponse() {
        call("App.Launch") // resumes the app's dispatchers
        var closed = false
        // The body only records whether it was closed.
        val body = object : ResponseBody() {
            override fun contentType() = null
            override fun contentLength() = 0L
            override fun source() = Buffer()
            override fun close() { closed = true }
        }
        val response = Response.Builder().request(Request.Builder().url("https://example.com/file").build())
            .protocol(Protocol.HTTP_1_1).code(503).message("Service Unavailable").body(body).build()
        val safeApiCall = SafeApiCall(service(CoreApi.IDispatcherProvider::class.java), OkHttpClient())
        val result = runBlocking { safeApiCall.wrapWithStream({ response }, "download failed") }
        assertTrue(result is Result.Error)
        // Besides returning an error, the call must close the body of the response it did not use.
        assertTrue(closed)
    }
}
