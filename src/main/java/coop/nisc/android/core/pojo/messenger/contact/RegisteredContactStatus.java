/*
 * Lists the states a registered contact can have; BOUNCING and ERROR are deprecated.
 */
package coop.nisc.android.core.pojo.messenger.contact;

public enum RegisteredContactStatus {
    ACTIVE, PENDING_ACTIVATION, @Deprecated BOUNCING, INVALID, @Deprecated ERROR, BLOCKED
}
