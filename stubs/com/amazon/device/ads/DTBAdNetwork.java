// Stand-in for the Amazon APS SDK (an ad service): the mediating ad network.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    MAX
}
