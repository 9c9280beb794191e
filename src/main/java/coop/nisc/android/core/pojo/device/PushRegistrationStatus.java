/*
 * Lists the outcomes a push registration can record: registered, unregistered or failed.
 */
package coop.nisc.android.core.pojo.device;

public enum  PushRegistrationStatus {
    REGISTERED,
    UNREGISTERED,
    FAILED
}
