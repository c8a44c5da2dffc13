/*
 * Toothpick module that maps each of twelve core API output interfaces to its Unity
 * implementation. Every binding is marked singleton, so all injections of one interface in the
 * scope share one instance. Code that depends only on the ICore output interfaces receives the
 * Unity-side classes when this module is installed.
 */
package com.garvolor.vbplugin.di.toothpick.module

import com.garvolor.vbplugin.core.apis.ICoreAdsApiOutput
import com.garvolor.vbplugin.core.apis.ICoreAnalyticsApiOutput
import com.garvolor.vbplugin.core.apis.ICoreAppApiOutput
import com.garvolor.vbplugin.core.apis.ICoreExternalApiOutput
import com.garvolor.vbplugin.core.apis.ICoreGDPRApiOutput
import com.garvolor.vbplugin.core.apis.ICoreGameApiOutput
import com.garvolor.vbplugin.core.apis.ICoreNetworkApiOutput
import com.garvolor.vbplugin.core.apis.ICoreNotificationApiOutput
import com.garvolor.vbplugin.core.apis.ICoreRateUsApiOutput
import com.garvolor.vbplugin.core.apis.ICoreRemoteConfigApiOutput
import com.garvolor.vbplugin.core.apis.ICoreStateApiOutput
import com.garvolor.vbplugin.core.apis.ICoreSupportApiOutput
import com.garvolor.vbplugin.unity.api.output.UnityCoreAdsApiOutput
import com.garvolor.vbplugin.unity.api.output.UnityCoreAnalyticsApiOutput
import com.garvolor.vbplugin.unity.api.output.UnityCoreAppApiOutput
import com.garvolor.vbplugin.unity.api.output.UnityCoreExternalApiOutput
import com.garvolor.vbplugin.unity.api.output.UnityCoreGDPRApiOutput
import com.garvolor.vbplugin.unity.api.output.UnityCoreGameApiOutput
import com.garvolor.vbplugin.unity.api.output.UnityCoreNetworkApiOutput
import com.garvolor.vbplugin.unity.api.output.UnityCoreNotificationApiOutput
import com.garvolor.vbplugin.unity.api.output.UnityCoreRateUsApiOutput
import com.garvolor.vbplugin.unity.api.output.UnityCoreRemoteConfigApiOutput
import com.garvolor.vbplugin.unity.api.output.UnityCoreStateApiOutput
import com.garvolor.vbplugin.unity.api.output.UnityCoreSupportApiOutput
import toothpick.config.Module

class UnityApiOutputModule: Module() {
    init {
        // singleton on a to-binding makes Toothpick create the Unity class once and cache it in
        // the scope where this module is installed.
        bind(ICoreAdsApiOutput::class.java).to(UnityCoreAdsApiOutput::class.java).singleton()
        bind(ICoreAnalyticsApiOutput::class.java).to(UnityCoreAnalyticsApiOutput::class.java).singleton()
        bind(ICoreAppApiOutput::class.java).to(UnityCoreAppApiOutput::class.java).singleton()
        bind(ICoreExternalApiOutput::class.java).to(UnityCoreExternalApiOutput::class.java).singleton()
        // Unity classes are built through their own factories, so their constructor dependencies
        // must be available in the same scope or its parents.
        bind(ICoreGameApiOutput::class.java).to(UnityCoreGameApiOutput::class.java).singleton()
        bind(ICoreGDPRApiOutput::class.java).to(UnityCoreGDPRApiOutput::class.java).singleton()
        bind(ICoreNetworkApiOutput::class.java).to(UnityCoreNetworkApiOutput::class.java).singleton()
        bind(ICoreNotificationApiOutput::class.java).to(UnityCoreNotificationApiOutput::class.java).singleton()
        bind(ICoreRateUsApiOutput::class.java).to(UnityCoreRateUsApiOutput::class.java).singleton()
        bind(ICoreRemoteConfigApiOutput::class.java).to(UnityCoreRemoteConfigApiOutput::class.java).singleton()
        bind(ICoreSupportApiOutput::class.java).to(UnityCoreSupportApiOutput::class.java).singleton()
        // Every interface here is bound exactly once. A new output interface needs its own bind
        // line, because an interface has no injectable constructor for Toothpick to fall back on.
        bind(ICoreStateApiOutput::class.java).to(UnityCoreStateApiOutput::class.java).singleton()
    }
}
