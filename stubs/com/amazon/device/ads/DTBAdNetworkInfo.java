// Stand-in for the Amazon APS SDK (an ad service): the mediating ad network's info.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    private final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }

    @Override
    public String toString() {
        return "DTBAdNetworkInfo{" + network + "}";
    }
}
