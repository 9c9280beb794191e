/*
 * Produces the account list shown to the user, along with optional meter-reading summaries and
 * recurring payment methods. When asked, or when the local account repository is empty, it first
 * refreshes that repository from the server, which needs a network connection. It then always
 * reads accounts back from the repository with the service-type filters. It attaches recurring
 * payment methods and collapses duplicate accounts when the display is not by service type. It
 * then populates sub data and applies the user's service map filter. getAccounts runs blocking
 * network calls and so belongs off the UI thread.
 */
package coop.nisc.android.core.accounts;

import android.content.Context;
import android.content.SharedPreferences;

import coop.nisc.android.core.database.repository.AccountRepository;
import coop.nisc.android.core.database.repository.ConsumerReadMeterSummaryRepository;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountRetrievalResult;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.account.AccountSummary;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.provider.AccountProvider;
import coop.nisc.android.core.server.provider.BillingProvider;
import coop.nisc.android.core.server.provider.ReadMeterProvider;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilNetwork;
import coop.nisc.android.core.util.UtilPayment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class AccountRetrievalModel {

    /**
     * Built once and shared, so every short-circuited call gets the same result object.
     */
    private static final AccountRetrievalResult EMPTY_RESULT =
            new AccountRetrievalResult(ResultCode.GET_ACCOUNTS_RESULT, new ArrayList<>(), new ArrayList<>(), Collections.emptyMap());

    private final Context context;
    private final ConfigurationManager configurationManager;
    private final ConsumerReadMeterSummaryRepository readMeterCache;
    private final AccountRepository accountRepository;
    private final AccountProvider serverProvider;
    private final BillingProvider billingProvider;
    private final PreferenceManager preferenceManager;
    private final ReadMeterProvider readMeterProvider;


    @Inject
    public AccountRetrievalModel(Context context,
                                 ConfigurationManager configurationManager,
                                 AccountRepository accountRepository,
                                 AccountProvider serverProvider,
                                 BillingProvider billingProvider,
                                 PreferenceManager preferenceManager,
                                 ReadMeterProvider readMeterProvider,
                                 ConsumerReadMeterSummaryRepository readMeterCache) {
        this.context = context.getApplicationContext();
        this.configurationManager = configurationManager;
        this.accountRepository = accountRepository;
        this.serverProvider = serverProvider;
        this.billingProvider = billingProvider;
        this.preferenceManager = preferenceManager;
        this.readMeterProvider = readMeterProvider;
        this.readMeterCache = readMeterCache;
    }

    public AccountRetrievalResult getAccounts(boolean loadFromWeb, boolean displayByServiceType, boolean hasRecurringPayment, List<String> serviceTypeFilters, AccountServiceMap userServiceMap) throws DataProviderException {

        // An empty service-map filter returns nothing, unless a web refresh was requested.
        if ((userServiceMap != null && userServiceMap.filterIsEmpty()) && !loadFromWeb)
            return EMPTY_RESULT;

        boolean hasNetworkConnection = UtilNetwork.networkConnectionAvailable(context);
        SharedPreferences preferences = preferenceManager.getProviderPreferences();
        ArrayList<ConsumerReadMeterSummary> consumerReadMeterSummaries = null;
        // The stored email selects which accounts the server returns and tags the meter summaries.
        // It may be null.
        String userEmailFilter = preferences.getString("email", null);
        ArrayList<Account> accounts = null;
        // A web refresh happens on request or when nothing is cached. Without a connection this
        // throws NO_CONNECTION rather than falling back to the cache.
        if (loadFromWeb || accountRepository.isEmpty()) {
            if (hasNetworkConnection) {
                accounts = serverProvider.getAccountsByEmail(userEmailFilter);

                try {
                    // A meter-summary failure is only logged. The summaries stay null and the
                    // account refresh still continues.
                    consumerReadMeterSummaries = getConsumerReadMeterSummariesAndSetUserId(accounts, userEmailFilter);
                } catch (Exception e) {
                    Logger.e(this.getClass(), "We failed to get consumerReadMeterSummaries...");
                }

                // A null server response leaves the repository and the no-service-locations flag
                // as they were.
                if (accounts != null) {
                    Logger.d(this.getClass(), "retrieved " + accounts.size() + " accounts from web service");
                    setNoServiceLocationPreferenceKey(accounts, preferences);
                    //Update the account repository
                    updateAccountRepository(accounts, preferences);
                }
            } else {
                throw new DataProviderException("Unable to retrieve accounts. You currently don't have an active internet connection.", ResultCode.NO_CONNECTION);
            }
        }
        // Accounts are always reread from the repository, even after a web fetch, so the
        // serviceTypeFilters apply in both paths.
        accounts = accountRepository.getAccounts(serviceTypeFilters);
        Logger.d(this.getClass(), "sending accounts back to result receiver");
        // Stays empty when recurring payments are not requested, so no billing call is made.
        Map<Long, List<NiscEAcct>> recurringPaymentsMap = Collections.emptyMap();
        if (hasRecurringPayment) {
            recurringPaymentsMap = fetchRecurringPaymentMethods(accounts);
            bindRecurringPaymentMethodsToAccounts(recurringPaymentsMap, accounts);
        }

        //only select the primary account instance so that we dont have one account
        //represent each of its active services
        if (!displayByServiceType && !UtilCollection.isNullOrEmpty(accounts)) {
            // One entry per account is kept, instead of one per active service.
            accounts = new ArrayList<>(UtilAccount.getUniqueAccounts(accounts));
        }

        accountRepository.populateSubData(accounts, serviceTypeFilters, displayByServiceType);
        if (userServiceMap != null) {
            // Summaries are narrowed to the same account numbers that the service map allows.
            accounts = new ArrayList<>(userServiceMap.filterAccountsWithServiceMap(accounts));
            if(!UtilCollection.isNullOrEmpty(consumerReadMeterSummaries))
                consumerReadMeterSummaries = filterSummaries(consumerReadMeterSummaries, userServiceMap);
        }
        return new AccountRetrievalResult(ResultCode.GET_ACCOUNTS_RESULT, accounts, consumerReadMeterSummaries, recurringPaymentsMap);
    }

    /**
     * A non-empty list is added and records whether the user has more than one account; for
     * example, 3 accounts stores true. An empty list clears the repository and leaves that flag
     * unchanged.
     */
    private void updateAccountRepository(ArrayList<Account> accounts, SharedPreferences preferences) {
        if (!accounts.isEmpty()) {
            accountRepository.add(accounts);
            preferences.edit().putBoolean("userHasMultipleAccounts", accounts.size() > 1).apply();
        } else {
            accountRepository.clear();
        }
    }

    /**
     * For each account, looks up the methods by account number and walks them in order. A method
     * applies when the account's services include its service group and it is not canceled. A
     * non-applying method clears an earlier one that has no account set, so list order affects the
     * outcome.
     */
    private void bindRecurringPaymentMethodsToAccounts(Map<Long, List<NiscEAcct>> recurringBillingMethods, List<Account> accounts) {
        boolean hasUpdatedBankDraftDate = false;
        if (accounts != null) {

            for (Account account : accounts) {
                AccountSummary summary = account.getSummary();
                List<NiscEAcct> recurringPaymentMetohds = recurringBillingMethods.get(summary.getId().getAcctNbr());
                if (!UtilCollection.isNullOrEmpty(recurringPaymentMetohds)) {
                    for(NiscEAcct niscEAcct: recurringPaymentMetohds){
                        if (summary.getService().contains(niscEAcct.getTypeServiceGrp()) && !UtilPayment.isCanceled(niscEAcct)) {
                            summary.setRecurringPaymentMethod(niscEAcct);
                            // A zero draft timestamp is set to -1. The repository is written once
                            // after the loop, only if any account changed.
                            if(summary.getBankDraftTimestamp() == 0){
                                hasUpdatedBankDraftDate = true;
                                summary.setBankDraftTimestamp(-1);
                            }
                        }else{
                            //did not receive rpm for this particular service or rpm has been canceled
                            //undo & clear any previous updates
                            if(summary.getRecurringPaymentMethod() != null && summary.getRecurringPaymentMethod().getAccount() == null)
                                summary.setRecurringPaymentMethod(null);
                        }
                    }
                } else {
                    // No methods for the account number clears any method set earlier.
                    summary.setRecurringPaymentMethod(null);
                }
            }
            if (hasUpdatedBankDraftDate)
                accountRepository.updateBankDraftDates(accounts);
        }
    }

    /**
     * Returns an empty map on a DataProviderException. The binding step then clears every
     * account's method through the no-methods branch.
     */
    private Map<Long, List<NiscEAcct>> fetchRecurringPaymentMethods(List<Account> accounts) {
        //fetch the current bank drafts
        Map<Long, List<NiscEAcct>> recurringBillingMethods = Collections.emptyMap();
        try
        {
            recurringBillingMethods = billingProvider.getRecurringPaymentMethods(accounts);
        } catch (DataProviderException e)
        {
            Logger.w(this.getClass(), "An error occurred fetching recurring payment methods.", e);
        }
        return recurringBillingMethods;
    }

    private void setNoServiceLocationPreferenceKey(ArrayList<Account> accounts, SharedPreferences preferences) {
        // The flag is true only when every account has an empty service-location list, which
        // includes an empty account list.
        boolean noServiceLocationsFound = true;
        for (Account account : accounts) {
            if (!account.getDetail().getServLocs().isEmpty()) {
                noServiceLocationsFound = false;
                break;
            }
        }
        preferences.edit().putBoolean("noServiceLocations", noServiceLocationsFound).apply();
    }

    private ArrayList<ConsumerReadMeterSummary> getConsumerReadMeterSummariesAndSetUserId(ArrayList<Account> accounts, String userEmail) throws Exception {
        ArrayList<ConsumerReadMeterSummary> consumerReadMeterSummaries;
        // Summaries are fetched only when the permission and the coop setting are both on.
        // Otherwise this returns null.
        boolean hasPermission = configurationManager.hasPermission("consumerReadMeterAccess");
        boolean enterMeterReadingsEnabled = configurationManager.getCoopConfiguration().getSettings().getEnterMeterReadingsEnabled();
        if (hasPermission && enterMeterReadingsEnabled) {
            consumerReadMeterSummaries = new ArrayList<>(readMeterProvider.getConsumerReadMeters(accounts));

            if (!consumerReadMeterSummaries.isEmpty()) {
                // The cache is written before each summary is tagged with the user's email.
                readMeterCache.add(consumerReadMeterSummaries);
            }

            for (ConsumerReadMeterSummary consumerReadMeterSummary : consumerReadMeterSummaries) {
                consumerReadMeterSummary.setUserId(userEmail);
            }
        } else {
            consumerReadMeterSummaries = null;
        }
        return consumerReadMeterSummaries;
    }

    private static ArrayList<ConsumerReadMeterSummary> filterSummaries(ArrayList<ConsumerReadMeterSummary> consumerReadMeterSummaries, AccountServiceMap userServiceMap) {
        // Keeps the summaries whose account number appears in the service map.
        return (ArrayList<ConsumerReadMeterSummary>) consumerReadMeterSummaries.stream()
                .filter(summary -> userServiceMap.getAccountNumbersInMap().contains(summary.getAccountNumber()))
                .collect(Collectors.toList());
    }
}
