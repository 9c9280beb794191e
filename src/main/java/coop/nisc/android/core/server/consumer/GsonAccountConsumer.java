/*
 * Implements the account parsers with Gson: each method wraps the stream in a JsonReader and
 * deserialises the expected type. Wherever Gson yields null, the method returns an empty
 * collection or a placeholder response instead. The account list parser scans the top-level object
 * for the customerAccountBillings array and copies system-id fields onto each account id. It then
 * hands the list to validateAccounts, which keeps only accounts matching the coop configuration's
 * company id and sorts them. The configuration manager is used only in that filtering step.
 */
package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.SystemId;
import coop.nisc.android.core.pojo.reading.PresentmentProfile;
import coop.nisc.android.core.pojo.usage.BidgelyEligibleAccountInfo;
import coop.nisc.android.core.pojo.userprofile.UserDetails;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.response.LoginResponse;
import coop.nisc.android.core.server.response.OAuthLoginResponse;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilGson;
import coop.nisc.android.core.util.UtilObject;
import coop.nisc.android.core.util.UtilString;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class GsonAccountConsumer implements AccountConsumer {

    /**
     * Top-level property whose array value holds the accounts; every other property is skipped.
     */
    private static final String CUSTOMER_ACCOUNT_BILLINGS = "customerAccountBillings";

    private final Gson gson;
    private final ConfigurationManager configurationManager;

    @Inject
    public GsonAccountConsumer(
            Gson gson,
            ConfigurationManager configurationManager) {

        this.gson = gson;
        this.configurationManager = configurationManager;
    }

    @Override
    public ArrayList<Account> getAccounts(InputStream is) throws IOException {
        try {
            JsonReader reader = UtilGson.toJsonReader(is);
            // The body must start with a JSON object; an empty body throws EOFException, which is
            // caught below so an empty list comes back.
            reader.beginObject();
            // At a NAME token the property name is read and compared; any other token, such as the
            // value of a non-matching property, is skipped whole.
            while (reader.peek() != JsonToken.END_DOCUMENT) {
                if (reader.peek() == JsonToken.NAME) {
                    if (CUSTOMER_ACCOUNT_BILLINGS.equals(reader.nextName())) {
                        TypeToken<ArrayList<Account>> token = new TypeToken<ArrayList<Account>>() {
                        };
                        // Gson reads the array from the current reader position; a JSON null there
                        // becomes an empty list.
                        ArrayList<Account> accounts = gson.fromJson(reader, token.getType());
                        accounts = UtilObject.defaultIfNull(accounts, new ArrayList<Account>());

                        // Copy the identifiers from the system id onto the account id.
                        for (Account acct : accounts) {
                            // Each account needs a summary, id and system id here, since they are
                            // dereferenced without checks.
                            SystemId systemId = acct.getSummary().getId().getSystemID();
                            acct.getSummary().getId().setSystemOfRecord(systemId.getSystemOfRecord());
                            acct.getSummary().getId().setCompanyId(systemId.getCompanyId());
                            acct.getSummary().getId().setEnterpriseId(systemId.getEnterpriseId());
                        }

                        // Returns at the first matching property, so later properties are never
                        // read.
                        return validateAccounts(
                                UtilObject.defaultIfNull(accounts, new ArrayList<Account>()));
                    }
                } else {
                    reader.skipValue();
                }
            }
        } catch (EOFException ignored) {
        }

        // Reached when the body is empty or the loop ends without finding the property.
        return new ArrayList<>();
    }

    @Override
    public Map<String, PresentmentProfile> getPresentmentProfiles(InputStream is) throws IOException {
        JsonReader reader = UtilGson.toJsonReader(is);

        Map<String, PresentmentProfile> profiles = gson.fromJson(reader,
                new TypeToken<Map<String, PresentmentProfile>>() {
                }.getType());

        return UtilObject.defaultIfNull(profiles, new HashMap<String, PresentmentProfile>());
    }

    @Override
    public LoginResponse getLoginResponse(InputStream responseBody) throws IOException {
        JsonReader reader = UtilGson.toJsonReader(responseBody);

        LoginResponse loginResponse = gson.fromJson(reader, LoginResponse.class);
        // Gson returns null for an empty body or a JSON null. A LoginResponse with an empty string
        // and blank UserDetails is returned instead, so callers never see null.
        return UtilObject.defaultIfNull(loginResponse, new LoginResponse("", new UserDetails()));
    }

    @Override
    public OAuthLoginResponse getOauthLoginResponse(InputStream responseBody) throws IOException {

        JsonReader reader = UtilGson.toJsonReader(responseBody);

        OAuthLoginResponse loginResponse = gson.fromJson(reader, OAuthLoginResponse.class);
        // Same null handling, with a placeholder of empty strings, 0L and false.
        return UtilObject.defaultIfNull(loginResponse, new OAuthLoginResponse("", "", "", 0L, "", false));
    }

    @Override
    public OAuthLoginResponse getOauthRefreshResponse(InputStream responseBody) throws IOException {

        JsonReader reader = UtilGson.toJsonReader(responseBody);

        OAuthLoginResponse loginResponse = gson.fromJson(reader, OAuthLoginResponse.class);
        // Refresh responses use the login response type and placeholder, so both parse the same
        // way.
        return UtilObject.defaultIfNull(loginResponse, new OAuthLoginResponse("", "", "", 0L, "", false));
    }

    @Override
    public Map<String, String> changePassword(InputStream responseBody) throws IOException {

        JsonReader reader = UtilGson.toJsonReader(responseBody);

        Map<String, String> responseMap = gson.fromJson(reader, new TypeToken<Map<String, String>>() {
        }.getType());
        return UtilObject.defaultIfNull(responseMap, Collections.<String, String>emptyMap());
    }

    @Override
    public Set<BidgelyEligibleAccountInfo> getBidgelyEligibleAccountInfo(InputStream responseBody)
            throws IOException {

        JsonReader reader = UtilGson.toJsonReader(responseBody);

        Set<BidgelyEligibleAccountInfo> bidgelyEligibleAccountInfo =
                gson.fromJson(reader, new TypeToken<Set<BidgelyEligibleAccountInfo>>() {
                }.getType());

        return UtilObject.defaultIfNull(bidgelyEligibleAccountInfo, Collections.<BidgelyEligibleAccountInfo>emptySet());
    }

    /**
     * Filters the given list in place to accounts whose system-id company id equals the configured
     * one, then sorts that same list with UtilAccount's amount-due comparator and returns it.
     */
    private ArrayList<Account> validateAccounts(ArrayList<Account> accountList) {

        CoopConfiguration configuration = null;
        // Any exception from loading the configuration is logged and treated as a missing
        // configuration.
        try {
            configuration = this.configurationManager.getCoopConfiguration();
        } catch (Exception e) {
            Logger.w(getClass(), "Unable to load coop configuration.");
        }

        if (configuration == null || UtilString.isNullOrEmpty(configuration.getCompanyId())) {
            Logger.w(getClass(), "Unable retrieve company id from coop configuration.");
        }

        Iterator<Account> iterator = accountList.iterator();
        // Without a configuration or company id the target is the empty string, so only accounts
        // with an empty company id remain. With a configured id of '123', only accounts whose
        // system id reports exactly '123' are kept.
        String currentCompanyId = configuration != null ?
                UtilString.emptyIfNull(configuration.getCompanyId()) : "";

        while (iterator.hasNext()) {
            Account acct = iterator.next();
            SystemId systemId = acct.getSummary().getId().getSystemID();

            if (!systemId.getCompanyId().equals(currentCompanyId)) {
                iterator.remove();
            }
        }

        // Collections.sort is stable, so accounts the comparator ranks equal keep their server
        // order.
        Collections.sort(accountList, UtilAccount.ACCOUNT_AMOUNT_DUE_DESC_COMPARATOR);

        return accountList;
    }
}
