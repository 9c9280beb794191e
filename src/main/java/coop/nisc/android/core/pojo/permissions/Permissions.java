package coop.nisc.android.core.pojo.permissions;

/**
 * Permissions is a list of permissions that can be checked to verify if a user has access to a feature based on if the
 * associated permission is defined in the Permission list.
 */
public final class Permissions
{

    /**
     * Permission names that can be compared against Permission.getName() to gate features. The
     * string values, not the constant names, are what get matched, so HISTORICAL_OUTAGE_ACCESS
     * checks "outageReportAccess".
     */
    public static final String CONSUMER_READ_METER_ACCESS = "consumerReadMeterAccess";
    public static final String CREATE_SERVICE_ORDER       = "createServiceOrder";
    public static final String CURRENT_OUTAGE_ACCESS       = "currentOutageAccess";
    public static final String HISTORICAL_OUTAGE_ACCESS   = "outageReportAccess";
    public static final String PAYMENT_EXTENSION_ACCESS   = "paymentExtensionsAccess";
    public static final String QUERY_GATEWAY_PAYMENT_STATUS = "queryGatewayPaymentStatus";
    public static final String REPORT_OUTAGE              = "reportOutages";

    //Constructors

    //Do not instantiate this class, just use static constants
    private Permissions()
    {
    }
}
