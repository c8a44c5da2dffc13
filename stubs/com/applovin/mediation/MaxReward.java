// Stand-in for the AppLovin MAX SDK (an ad service): the reward of a rewarded ad (a type only).
package com.applovin.mediation;

public class MaxReward {
}
