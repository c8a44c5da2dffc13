package com.garvolor.vbplugin

import com.garvolor.vbplugin.unity.api.IVbPluginUnityDelegate

/**
 * The delegate Unity hands to PluginProxy.setup; Plugin gets it as its IVbPluginUnityDelegate.
 */
interface IVbPluginProxyUnityDelegate : IVbPluginUnityDelegate
