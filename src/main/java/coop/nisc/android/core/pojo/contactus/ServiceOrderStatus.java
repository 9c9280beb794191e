package coop.nisc.android.core.pojo.contactus;

/**
 * The status of a service order request.
 */
public enum ServiceOrderStatus {
    /**
     * Parcelled through EnhancedParcel; keep constants stable.
     */
    INITIATED,
    OPEN,
    CLOSED,
    CANCELLED
}
