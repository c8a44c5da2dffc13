// Stand-in for the AppLovin MAX SDK (an ad service): the configuration passed to the init listener (a type only).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
