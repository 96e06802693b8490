package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocationClientOption: the locating mode.
 */
public class AMapLocationClientOption {

    /**
     * Hight_Accuracy (spelled as in the SDK) uses both the satellite and the network providers.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /**
     * Nothing reads the mode, unlike in the SDK.
     */
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }
}
