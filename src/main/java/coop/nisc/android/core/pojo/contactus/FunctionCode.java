package coop.nisc.android.core.pojo.contactus;

/**
 * Represents the type of request being made.
 */
public enum FunctionCode {
    /**
     * Constants are parcelled through EnhancedParcel; keep names and order stable when editing.
     */
    DISCONNECT,
    MISCELLANEOUS,
    MOVE_SERVICE,
    NEW_SERVICE,
    PROVIDER_ADD,
    PROVIDER_DELETE,
    RECONNECT_NEW,
    RECONNECT_SAME,
    RECONNECT_OWNER,
    TRANSFER_NEW,
    TRANSFER_OWNER,
    RETIRE_SERVICE,
    UNKNOWN
}
