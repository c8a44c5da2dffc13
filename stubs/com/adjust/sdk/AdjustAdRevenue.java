// Stand-in for the Adjust SDK (an ad attribution service): an ad revenue given to Adjust.trackAdRevenue.
package com.adjust.sdk;

public class AdjustAdRevenue {
    public final String source;
    public volatile Double revenue;
    public volatile String currency;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "AdjustAdRevenue{" + source + ", " + revenue + " " + currency + "}";
    }
}
