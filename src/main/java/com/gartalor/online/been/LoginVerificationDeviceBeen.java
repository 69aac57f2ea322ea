/*
 * One device the account has logged in on.
 */
package com.gartalor.online.been;

/**
 * Holds one device entry as three read-only strings. LastedUpdateTime is kept as text, so sorting
 * devices by it needs parsing first.
 */
public class LoginVerificationDeviceBeen {
    private String DeviceId;
    private String DeviceName;
    private String LastedUpdateTime;

    public String getDeviceId() {
        return DeviceId;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public String getLastedUpdateTime() {
        return LastedUpdateTime;
    }
}
