// Stand-in for the AppLovin MAX SDK (an ad service): the mediation provider name.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
