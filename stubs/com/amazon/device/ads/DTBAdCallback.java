// Stand-in for the Amazon APS SDK (an ad service): the answer to a DTBAdRequest.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onSuccess(DTBAdResponse response);

    void onFailure(AdError error);
}
