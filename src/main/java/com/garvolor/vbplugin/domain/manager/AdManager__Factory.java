/*
 * Assembles AdManager from ten dependencies: an Android Context, build config, client params, the
 * storage data source, the banner, interstitial, rewarded-video, analytics and remote-config
 * managers, and the activity lifecycle service. createInstance looks each one up in the given
 * scope and hands them to the constructor in that same order. The five managers are requested by
 * interface, so the concrete objects AdManager receives depend on the scope's bindings rather than
 * on this factory.
 */
package com.garvolor.vbplugin.domain.manager;

import android.content.Context;

import com.garvolor.core.api.CoreApi;
import com.garvolor.core_ui.api.CoreUiApi;
import com.garvolor.vbplugin.api.PluginLiteDomainApi;
import com.garvolor.vbplugin.domain.data.IStorageDataSource;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("rawtypes")
public final class AdManager__Factory implements Factory<AdManager> {
  @Override public AdManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    CoreApi.IBuildConfig iBuildConfig = targetScope.getInstance(CoreApi.IBuildConfig.class);
    PluginLiteDomainApi.IClientParams iClientParams = targetScope.getInstance(PluginLiteDomainApi.IClientParams.class);
    IStorageDataSource iStorageDataSource = targetScope.getInstance(IStorageDataSource.class);
    // Resolving these interfaces builds or fetches whatever they are bound to, so their own
    // dependencies are resolved now, before AdManager's constructor runs.
    IBannerManager iBannerManager = targetScope.getInstance(IBannerManager.class);
    IInterstitialManager iInterstitialManager = targetScope.getInstance(IInterstitialManager.class);
    IRewardedVideoManager iRewardedVideoManager = targetScope.getInstance(IRewardedVideoManager.class);
    IAnalyticsManager iAnalyticsManager = targetScope.getInstance(IAnalyticsManager.class);
    CoreUiApi.IActivityLifecycleService iActivityLifecycleService = targetScope.getInstance(CoreUiApi.IActivityLifecycleService.class);
    IRemoteConfigManager iRemoteConfigManager = targetScope.getInstance(IRemoteConfigManager.class);
    return new AdManager(context, iBuildConfig, iClientParams, iStorageDataSource, iBannerManager, iInterstitialManager, iRewardedVideoManager, iAnalyticsManager, iActivityLifecycleService, iRemoteConfigManager);
  }

  /**
   * All five flags are false, so the container treats AdManager as unscoped and non-singleton;
   * this factory does nothing to share one instance across requests.
   */
  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
