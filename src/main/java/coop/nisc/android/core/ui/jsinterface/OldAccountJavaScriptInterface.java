/*
 * Turns the in-memory account list and AccountRepository lookups into JSON strings for a web page.
 * getAccounts maps the accounts given at construction into JsiAccount objects. getServiceLocations
 * and getMeters parse the number string the page sends, query the repository, and map the rows
 * into JsiServiceLocation objects or a plain array of names. Gson, fetched from the Injector once,
 * writes the private fields of these flat classes, so their field names are the JSON keys. Each
 * method checks the authenticated flag first and returns null when it is false.
 */
package coop.nisc.android.core.ui.jsinterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.database.repository.AccountRepository;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.servicelocation.GenericAddress;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;

import java.util.ArrayList;
import java.util.List;

public class OldAccountJavaScriptInterface implements AccountJavaScriptInterface {
    /**
     * Taken from the Injector once in the constructor and reused on every call.
     */
    private final Gson gson;
    /**
     * The same list object that was passed in, read on every getAccounts call, so each result
     * reflects the list's contents at call time.
     */
    private final List<Account> accounts;
    /**
     * Kept so that AccountRepository is looked up on each getServiceLocations and getMeters call,
     * not at construction.
     */
    private final Injector injector;
    /**
     * Gates every query; while it is false, the query methods log a warning and return null.
     */
    private boolean authenticated = true;

    public OldAccountJavaScriptInterface(Injector injector, List<Account> accounts) {
        this.injector = injector;
        this.gson = injector.getInstance(Gson.class);
        this.accounts = accounts;
    }

    /**
     * Authenticates the web page to be able to use the API the interface exposes.
     * The given codes are not checked; this always succeeds.
     */
    public boolean authenticate(String appCode, String pageCode) {
        authenticated = true;
        return true;
    }

    @Override
    public String getAccounts() {
        // Stays null unless the authenticated branch runs, so the page receives null otherwise.
        String json = null;
        if (authenticated) {
            List<JsiAccount> mappedAccounts = new ArrayList<>();
            for (Account acct : accounts) {
                mappedAccounts.add(new JsiAccount(acct));
            }

            // The TypeToken gives Gson the full generic list type; an empty account list produces
            // "[]".
            json = gson.toJson(mappedAccounts, new TypeToken<List<JsiAccount>>(){}.getType());
            Logger.d(AccountJavaScriptInterface.class, "getAccounts() json: " + json);
        } else {
            Logger.w(AccountJavaScriptInterface.class,
                    "Tried to get accounts but was not authenticated");
        }
        return json;
    }

    @Override
    public String getServiceLocations(String accountNumber) {
        String json = null;
        if (authenticated) {
            AccountRepository repo = injector.getInstance(AccountRepository.class);

            // Long.valueOf throws NumberFormatException for a null, empty or non-numeric
            // accountNumber such as "12A", and the exception reaches the caller instead of a null
            // result.
            List<ServiceLocation> serviceLocations = repo.getServiceLocations(Long.valueOf(accountNumber));
            List<JsiServiceLocation> mappedServiceLocs = new ArrayList<>();
            for (ServiceLocation loc : serviceLocations) {
                // The original string is passed through, so each entry's acctNbr repeats exactly
                // what the page sent: "0042" stays "0042" even though the lookup used 42.
                mappedServiceLocs.add(new JsiServiceLocation(loc, accountNumber));
            }
            json = gson.toJson(mappedServiceLocs, new TypeToken<ArrayList<JsiAccount>>(){}.getType());
            Logger.d(AccountJavaScriptInterface.class, "getServiceLocations() json: " + json);
        } else {
            Logger.w(AccountJavaScriptInterface.class,
                    "Tried to get service locations for account [" + accountNumber + "] but was not authenticated");
        }
        return json;
    }

    @Override
    public String getMeters(String serviceLocationNumber) {
        String json = null;

        if (authenticated) {
            AccountRepository repo = injector.getInstance(AccountRepository.class);

            // Uses the same parsing rule as getServiceLocations: a non-numeric string throws
            // NumberFormatException before the repository is queried.
            long servLocNbr = Long.valueOf(serviceLocationNumber);

            String[] meters = repo.getMeterStringArray(servLocNbr);

            // Gson writes the array as a JSON array of strings, such as ["M1","M2"]; a null array
            // would become the text "null".
            json = gson.toJson(meters);
        } else {
            Logger.w(AccountJavaScriptInterface.class,
                    "Tried to get meters for service location [" + serviceLocationNumber + "] but was not authenticated");
        }
        return json;
    }

    /**
     * Flat view of an Account whose field names are the keys of the getAccounts JSON; renaming a
     * field changes the key the page sees.
     */
    private static class JsiAccount {

        private String custName;
        private String state;
        private String address;
        private String accountNumber;
        private String customerNumber;
        private String zip;
        private String currentDueDate;
        private String provider;
        private String city;
        private String agreementStatus;
        private String serviceDescription;
        private String primaryServiceDescription;
        private String accountBalance;
        private String providerDescription;
        private String service;

        JsiAccount(Account acct) {
            // Defaults to the empty string, so primaryServiceDescription is "" when no service
            // location matches the summary's primary location.
            String addr1="";
            // The loop scans every location without stopping, so if several match the primary
            // number, the last match's addr1 wins.
            for(ServiceLocation loc:acct.getDetail().getServLocs()){
                // equals is called on each location's id string, so a location with a null id
                // throws NullPointerException.
                if(loc.getServiceLocationId().getServiceLocation().equals(acct.getSummary().getPrimaryServiceLocation())){
                    addr1 = loc.getAddress().getAddr1();
                }
            }
            this.custName = acct.getDetail().getCustName();
            this.state = acct.getDetail().getState();
            this.address = acct.getDetail().getAddr1();
            // Values go through String.valueOf, so every JSON value is a string; a numeric id of
            // 1234 becomes "1234", and a null object becomes the text "null".
            this.accountNumber = String.valueOf(acct.getSummary().getId().getAcctNbr());
            this.customerNumber = String.valueOf(acct.getSummary().getId().getCustNbr());
            this.zip = acct.getDetail().getZip();
            this.currentDueDate = String.valueOf(acct.getDetail().getCurrentDueTimestamp());
            this.provider = acct.getSummary().getId().getProvider();
            this.city = acct.getDetail().getCity();
            this.agreementStatus = String.valueOf(acct.getSummary().getAgreementStatus());
            this.serviceDescription = acct.getSummary().getServiceDesc();
            this.primaryServiceDescription = addr1;
            // Unlike the String.valueOf calls, toString throws NullPointerException when the
            // balance is null.
            this.accountBalance = acct.getSummary().getAccountBalance().toString();
            this.providerDescription = acct.getSummary().getProviderDesc();
            this.service = acct.getSummary().getService();
        }
    }



    /**
     * Flat view of a ServiceLocation; its field names become the keys of each getServiceLocations
     * entry.
     */
    private static class JsiServiceLocation {

        private String serviceLocationNumber;
        private String city;
        private String address;
        private String state;
        private String zip;
        private String location;
        private String serviceDescription;
        private String acctNbr;

        JsiServiceLocation(ServiceLocation loc, String accountNumber) {

            final GenericAddress address = loc.getAddress();
            this.serviceLocationNumber = loc.getServiceLocationId().getServiceLocation();
            this.city = address.getCity();
            this.address = address.getAddr1();
            this.state = address.getState();
            this.zip = address.getZip();
            this.location = loc.getLocation();
            // Taken from the address, not the location, and it may be null; Gson leaves null
            // fields out by default, so the key can be missing unless the injected Gson serialises
            // nulls.
            this.serviceDescription = address.getDescription();
            this.acctNbr=accountNumber;
        }
    }
}
