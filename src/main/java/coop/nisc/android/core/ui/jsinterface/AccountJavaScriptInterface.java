/*
 * Declares the account queries a web page can make, each answering with a JSON string: the account
 * list, the service locations of one account, and the meter names of one service location. The
 * number strings returned by one call are the inputs of the next, so a page moves from accounts to
 * service locations to meters in that order.
 */
package coop.nisc.android.core.ui.jsinterface;

/**
 * In OldAccountJavaScriptInterface every method returns null instead of JSON when the caller is
 * not authenticated, so a page should test for null before parsing.
 */
public interface AccountJavaScriptInterface {

    /**
     * Returns a set of accounts in the following format:
     * [{
     *      "custName": "account1-custName",
     *      "state": "account1-state",
     *      "address": "account1-addr1",
     *      "accountNumber": "account1-acctNbr",
     *      "customerNumber": "account1-custNbr",
     *      "zip": "account1-zip",
     *      "currentDueDate": "account1-currentDueTimestamp",
     *      "provider": "account1-provider",
     *      "city": "account1-city",
     *      "agreementStatus": "account1-agreementStatus",
     *      "serviceDescription": "account1-serviceDesc",
     *      "primaryServiceDescription": "account1-primaryServLoc-addr1",
     *      "accountBalance": "account1-accountBalance",
     *      "providerDescription": "account1-providerDesc",
     *      "service": "account1-service"
     * },
     * ...
     * {
     *      "custName": "accountN-custName",
     *      ...
     * }]
     */
    String getAccounts();

    /**
     * Returns a set of service locations in the following format:
     * [{
     *      "serviceLocationNumber": "servLoc1-servLocNbr",
     *      "city": "servLoc1-city",
     *      "address": "servLoc1-addr1",
     *      "state": "servLoc1-state",
     *      "zip": "servLoc1-zip",
     *      "location": "servLoc1-location",
     *      "serviceDescription": "serviceDescription1" (may be null),
     *      "acctNbr": "accountNumber"
     * },
     * ...
     * {
     *      "serviceLocationNumber": "servLocN-servLocNbr",
     *      ...
     * }]
     */
    String getServiceLocations(String accountNumber);

    /**
     * Returns a set of meters in the following format:
     * ["meter1Name", "meter2Name", "meter3Name", ..., "meterNName"]
     */
    String getMeters(String serviceLocationNumber);



}
