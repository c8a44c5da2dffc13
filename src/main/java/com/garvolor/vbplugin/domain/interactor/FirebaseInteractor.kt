/*
 * Sets up the logging service in two stages. It first picks a logger straight away from the
 * build's show-logs and crash-reporting flags. A launched coroutine then asks whether consent is
 * required, passes the opt-in result to the logger service and picks the final logger. A build
 * that hides logs ends on the production logger only when the user is opted in and crash reporting
 * is on; otherwise it ends on the silent logger.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.core.api.CoreApi
import com.garvolor.vbplugin.core.apis.ICoreGDPRApi
import com.garvolor.vbplugin.data.ILoggerService
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FirebaseInteractor @Inject constructor(
    private val buildConfig: CoreApi.IBuildConfig,
    private val loggerService: ILoggerService,
    private val coreGDPRApi: ICoreGDPRApi,
) : IFirebaseInteractor {

    override fun init(coroutineScope: CoroutineScope) {
        if (buildConfig.isShowLogs) {
            // logs are shown: use the QA or dev logger
            if (buildConfig.isCrashReportingEnabled) {
                loggerService.initQaLogger()
            } else {
                loggerService.initDevLogger()
            }
        } else {
            // otherwise cache logs until the consent state is known
            loggerService.initCachedLogger()
        }

        // init returns before this runs, so the first-stage logger serves until the consent query
        // completes.
        coroutineScope.launch {
            // The user counts as opted in exactly when consent is not required.
            val isOptedIn = !coreGDPRApi.isConsentRequired()
            loggerService.setOptIn(isOptedIn)
            if (isOptedIn) {
                if (buildConfig.isShowLogs) {
                    if (buildConfig.isCrashReportingEnabled) {
                        loggerService.initQaLogger()
                    } else {
                        loggerService.initDevLogger()
                    }
                } else {
                    if (buildConfig.isCrashReportingEnabled) {
                        loggerService.initProdLogger()
                    } else {
                        loggerService.initSilentLogger()
                    }
                }
            } else {
                if (buildConfig.isShowLogs) {
                    if (buildConfig.isCrashReportingEnabled) {
                        loggerService.initQaLogger()
                    } else {
                        loggerService.initDevLogger()
                    }
                } else {
                    loggerService.initSilentLogger()
                }
            }
        }
    }
}
