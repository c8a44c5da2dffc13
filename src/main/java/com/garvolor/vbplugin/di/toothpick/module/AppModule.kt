/*
 * Toothpick module that binds a shared Json configuration and two dependencies supplied by the
 * caller, client params and build config, so code in the scope this module is installed in can
 * inject all three.
 */
package com.garvolor.vbplugin.di.toothpick.module

import com.garvolor.core.api.CoreApi
import com.garvolor.vbplugin.api.PluginLiteDomainApi
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import toothpick.config.Module

class AppModule(
    clientParamsDependencies: PluginLiteDomainApi.IClientParams,
    buildConfig: CoreApi.IBuildConfig
) : Module() {
    init {
        // providesSingleton makes the scope call JsonProvider.get once and reuse that Json for
        // every injection.
        bind(Json::class.java)
            .toProvider(JsonProvider::class.java)
            .providesSingleton()

        bind(PluginLiteDomainApi.IClientParams::class.java)
            .toInstance(clientParamsDependencies)

        bind(CoreApi.IBuildConfig::class.java)
            .toInstance(buildConfig)
    }

    class JsonProvider @Inject constructor() : Provider<Json> {
        override fun get(): Json = Json {
            ignoreUnknownKeys = true
            // Unknown keys are skipped and lenient parsing accepts non-strict input, so payloads
            // with extra or loosely formatted fields still decode.
            isLenient = true
            serializersModule = SerializersModule {
                contextual(Boolean::class, Boolean.serializer())
                contextual(String::class, String.serializer())
                contextual(Int::class, Int.serializer())
                contextual(Long::class, Long.serializer())
                contextual(Float::class, Float.serializer())
                contextual(Double::class, Double.serializer())
            }
        }
    }
}
