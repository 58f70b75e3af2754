/*
 * Stand-in for AMap's location SDK: the options of a location request, kept as given.
 */
package com.amap.api.location;

/**
 * Unlike the SDK's class, this stub only stores the options and offers no getters.
 */
public class AMapLocationClientOption {
    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationPurpose purpose;
    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    private boolean cacheEnabled = true;

    public void setLocationPurpose(AMapLocationPurpose purpose) {
        this.purpose = purpose;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public void setLocationCacheEnable(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }
}
