/*
 * Four label formats, each starting with the account and adding one service location detail: the
 * description, the first address line, or that line plus the emergency address or the map
 * location.
 */
package coop.nisc.android.core.pojo.account;

/**
 * How a co-op wants a service location described next to its account in location pickers.
 */
public enum AccountServiceLocationDropdownFormat {
    ACCOUNT_PLUS_SERVICE_DESCRIPTION,
    ACCOUNT_PLUS_SERVICE_ADDRESS_LINE_1,
    ACCOUNT_PLUS_SERVICE_ADDRESS_LINE_1_PLUS_EMERGENCY_ADDRESS,
    ACCOUNT_PLUS_SERVICE_ADDRESS_LINE_1_PLUS_SERVICE_MAP_LOCATION
}
