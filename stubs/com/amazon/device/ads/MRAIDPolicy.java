// Stand-in for the Amazon APS SDK (an ad service): the MRAID policy.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
