// Stand-in for the Amazon APS SDK (an ad service): a bid for the requested sizes.
package com.amazon.device.ads;

import java.util.Arrays;
import java.util.List;

public class DTBAdResponse {
    private final List<DTBAdSize> sizes;

    DTBAdResponse(DTBAdSize[] sizes) {
        this.sizes = Arrays.asList(sizes);
    }

    @Override
    public String toString() {
        return "DTBAdResponse{" + sizes + "}";
    }
}
