package coop.nisc.android.core.pojo.contactus;

/**
 * Form fields that a user's answer can be mapped to.
 */
public enum IvueFormField {
    /**
     * Parcelled through EnhancedParcel; keep constants stable.
     */
    ACCOUNT_NUMBER,
    SERVICE_LOCATION_ADDRESS,
    SERVICE_TYPE,
    PROVIDER,
    NEEDED_BY_DATE
}
