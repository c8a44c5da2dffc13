// Stand-in for the AppLovin MAX SDK (an ad service): a loaded ad. The stand-in earns nothing, so
// its revenue is 0.
package com.applovin.mediation;

public class MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;
    private final double revenue;

    public MaxAd(MaxAdFormat format, String adUnitId, double revenue) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }

    @Override
    public String toString() {
        return "MaxAd{" + format + ", " + adUnitId + ", revenue=" + revenue + "}";
    }
}
