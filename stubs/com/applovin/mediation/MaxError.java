// Stand-in for the AppLovin MAX SDK (an ad service): a load or display error.
package com.applovin.mediation;

public class MaxError {
    private final String message;
    private final String adLoadFailureInfo;

    public MaxError(String message, String adLoadFailureInfo) {
        this.message = message;
        this.adLoadFailureInfo = adLoadFailureInfo;
    }

    public String getMessage() {
        return message;
    }

    public String getAdLoadFailureInfo() {
        return adLoadFailureInfo;
    }

    @Override
    public String toString() {
        return "MaxError{" + message + ", " + adLoadFailureInfo + "}";
    }
}
