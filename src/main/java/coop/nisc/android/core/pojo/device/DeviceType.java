/*
 * Lists the device platforms ANDROID and IOS, plus an UNKNOWN value.
 */
package coop.nisc.android.core.pojo.device;

public enum DeviceType {
    ANDROID,
    IOS,
    UNKNOWN
}
