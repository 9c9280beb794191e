package coop.nisc.android.core.util;

import androidx.core.util.Pair;

import coop.nisc.android.core.database.repository.AccountRepository;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountDetail;
import coop.nisc.android.core.pojo.account.AccountServiceLocationDropdownFormat;
import coop.nisc.android.core.pojo.account.AccountSummary;
import coop.nisc.android.core.pojo.account.AnnualMeeting;
import coop.nisc.android.core.pojo.account.MessageType;
import coop.nisc.android.core.pojo.account.VotingMethod;
import coop.nisc.android.core.pojo.bill.ClassCode;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.payment.PaymentExtension;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;
import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.pojo.servicelocation.GenericAddress;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.servicelocation.ServiceStatus;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.pojo.utility.CoopSettings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

/**
 * Static helpers for account lists, balances, due dates, outage eligibility and address text.
 * State lives in a static repository field that the injected constructor sets, so
 * repository-backed methods need one injected instance to have been created first.
 */
public final class UtilAccount {

    // Status 18 is Disconnected
    public static final int DISCONNECTED_AGREEMENT_STATUS = 18;
    /**
     * Agreement statuses below 40 count as active in getActiveAccountsWithoutBalanceCheck, and 40
     * or above as inactive in the inactive checks.
     */
    public static final int INACTIVE_AGREEMENT_STATUS = 40;
    /**
     * An account in this status is never offered outage reporting.
     */
    public static final int PENDING_CONNECT_AGREEMENT_STATUS = 7;

    /**
     * Static and written by the injected constructor, so every instance created later replaces it
     * for all callers. Until one instance exists it is null and getProviderDescriptions and
     * getCustomerNameByCustomerNumber throw NullPointerException.
     */
    private static AccountRepository accountRepository;

    public static final AccountNumberAscComparator
            ACCOUNT_NUMBER_ASC_COMPARATOR = new AccountNumberAscComparator();

    public static final AccountAmountDueDescComparator
            ACCOUNT_AMOUNT_DUE_DESC_COMPARATOR = new AccountAmountDueDescComparator();

    public static final AccountNumberAndServiceComparator
            ACCOUNT_NUMBER_AND_SERVICE_COMPARATOR = new AccountNumberAndServiceComparator();

    public static final AccountCustomerAndAccountNumberComparator
            ACCOUNT_CUSTOMER_AND_ACCOUNT_NUMBER_COMPARATOR =
            new AccountCustomerAndAccountNumberComparator();

    /**
     * Called through the generated factory. Building an instance only serves to set the static
     * repository used by the static methods.
     */
    @Inject
    UtilAccount(AccountRepository accountRep) {
        accountRepository = accountRep;
    }

    /**
     * Unused private constructor. It keeps direct construction limited to the injected path.
     */
    private UtilAccount() { }

    /**
     * Returns the provider descriptions for the given account number.
     *
     * @param accountNbr The account number
     * @return a map of provider descriptions
     */
    public static synchronized Map<String, String> getProviderDescriptions(Long accountNbr) {
        // Synchronized on the class, so concurrent callers reach the repository one at a time
        // through this method only.
        return accountRepository.getProviderDescriptions(accountNbr);
    }

    /**
     * Choose the default Customer account. The account flagged as default customer is selected, or
     * the first account if none is flagged.
     *
     * @param accounts not null or empty
     * @return the default customer account or the first account
     */
    public static Account getDefaultCustomerAccount(List<Account> accounts) {
        // Only null is rejected. An empty list fails on get(0) with IndexOutOfBoundsException.
        if (accounts == null) {
            throw new IllegalArgumentException("Accounts must not be null");
        }
        for (Account account : accounts) {
            // The first flagged account in list order wins when several are flagged. The summary
            // must be non-null.
            if (account.getSummary().isDefaultCostomer()) {
                return account;
            }
        }
        // No account is flagged, so the first one is the fallback.
        return accounts.get(0);
    }

    /**
     * Calculates the total amount due for a single account.
     */
    public static BigDecimal calculateTotalAmtDue(Account account) {
        return calculateTotalAmtDue(Collections.singletonList(account));
    }

    /**
     * Total amount due, which is past-due PLUS current charges and *also including all customer
     * balances*.
     *
     * @param accounts         All accounts with account.account prefix
     * @param miscReceivables  Misc Receivables
     * @return total amount due
     */
    public static BigDecimal calculateTotalAmountDue(List<Account> accounts,
                                                     List<Customer> miscReceivables) {

        // Account totals skip prepaid accounts. Receivable totals count every active invoice
        // balance, past due or not.
        return calculateTotalAmtDue(accounts).add(calculateTotalBalanceDue(miscReceivables));
    }

    /**
     * Calculates the total amount due including all non-prepaid accounts.
     */
    public static BigDecimal calculateTotalAmtDue(List<Account> accounts) {
        // Prepaid accounts are left out. Null or empty input gives ZERO. A null summary or a null
        // total on a counted account throws.
        BigDecimal totalAmtDue = BigDecimal.ZERO;
        if (!UtilCollection.isNullOrEmpty(accounts)) {
            for (Account account : accounts) {
                if (!isAccountPrepaid(account)) {
                    totalAmtDue = totalAmtDue.add(account.getSummary().getTotalAmtDue());
                }
            }
        }
        return totalAmtDue;
    }

    /**
     * Sums the total balance due for all invoices and customers.
     * Includes all invoice balance due amounts even if not past due.
     *
     * @param miscReceivables  Misc Receivables
     * @return A BigDecimal representation of the total amount due.
     */
    public static BigDecimal calculateTotalBalanceDue(List<Customer> miscReceivables) {
        BigDecimal totalBalanceDue = BigDecimal.ZERO;
        if (!UtilCollection.isNullOrEmpty(miscReceivables)) {
            for (Customer customer : miscReceivables) {
                List<Invoice> invoices = customer.getInvoices();
                if (!UtilCollection.isNullOrEmpty(invoices)) {
                    for (Invoice invoice : invoices) {
                        if (invoice != null && invoice.isActive()) {
                            // A null balanceDue on an active invoice makes add throw
                            // NullPointerException.
                            totalBalanceDue = totalBalanceDue.add(invoice.getBalanceDue());
                        }
                    }
                }
            }
        }

        return totalBalanceDue;
    }

    /**
     * Calculates the current total account balance of all the accounts.
     *
     * @param accounts         All accounts with account.account prefix
     * @param miscReceivables  Misc Receivables
     * @return total account balance
     */
    public static BigDecimal calculateTotalBalance(List<Account> accounts,
                                                   List<Customer> miscReceivables) {

        return calculateTotalBalance(accounts).add(calculateTotalBalanceDue(miscReceivables));
    }

    /**
     * Calculates the total account balance of all non-prepaid accounts.
     */
    public static BigDecimal calculateTotalBalance(List<Account> accounts) {
        // Same prepaid exclusion as the amount-due total, but this sums the account balance
        // instead.
        BigDecimal totalBalance = BigDecimal.ZERO;
        if (!UtilCollection.isNullOrEmpty(accounts)) {
            for (Account account : accounts) {
                if (!isAccountPrepaid(account)) {
                    totalBalance = totalBalance.add(account.getSummary().getAccountBalance());
                }
            }
        }
        return totalBalance;
    }

    /**
     * Calculates if a collection of accounts has any past due amount after the due date.
     *
     * @param accounts         All accounts with account.account prefix
     * @param miscReceivables  Misc Receivables
     * @return true if any accounts are past due
     */
    public static boolean hasCurrentAmountPastDue(List<Account> accounts, List<Customer> miscReceivables) {

        return hasCurrentAmountPastDue(accounts) || hasCurrentInvoiceAmountPastDue(miscReceivables);
    }

    /**
     * Calculates if any non-prepaid account in the collection is past due.
     *
     * @param accounts All accounts with account.account prefix
     * @return true if any accounts are past due
     */
    public static boolean hasCurrentAmountPastDue(List<Account> accounts) {
        // Prepaid accounts never count as past due here, even if isPastDue reports true.
        boolean hasPastDue = false;

        if (!UtilCollection.isNullOrEmpty(accounts)) {
            for (Account account : accounts) {
                if (!isAccountPrepaid(account) && account.isPastDue()) {
                    hasPastDue = true;
                    break;
                }
            }
        }

        return hasPastDue;
    }

    static boolean hasCurrentInvoiceAmountPastDue(List<Customer> miscReceivables) {
        // Only active invoices are checked, so closed or paid invoices never make this true.
        List<Invoice> invoices = getInvoices(miscReceivables, true);

        boolean hasCurrentInvoiceAmountPastDue = false;
        for (Invoice invoice : invoices) {
            if (invoice.isPastDue()) {
                hasCurrentInvoiceAmountPastDue = true;
                break;
            }
        }

        return hasCurrentInvoiceAmountPastDue;
    }

    /**
     * Gets Invoices for list of Customers
     *
     * @param miscReceivables List of Customers. May be null or empty.
     * @param activeOnly      If true Closed or Paid Invoices will be excluded
     * @return List of Invoices
     */
    public static List<Invoice> getInvoices(Collection<Customer> miscReceivables, boolean activeOnly) {
        // Returns a new list that shares the invoice objects. Null customers and null invoices are
        // skipped, and null input gives an empty list.
        List<Invoice> invoices = new ArrayList<>();
        if (!UtilCollection.isNullOrEmpty(miscReceivables)) {
            for (Customer customer : miscReceivables) {
                if (customer != null) {

                    List<Invoice> invoiceList = customer.getInvoices();
                    if (!UtilCollection.isNullOrEmpty(invoiceList)) {
                        for (Invoice invoice : invoiceList) {
                            if ((invoice != null) && (!activeOnly || invoice.isActive())) {
                                invoices.add(invoice);
                            }
                        }
                    }
                }
            }
        }

        return invoices;
    }

    /**
     * Calculates Total Due for list of Customers
     *
     * @param miscReceivables List of Customers
     * @return total due
     */
    public static BigDecimal getTotalDueForInvoices(Collection<Customer> miscReceivables) {
        BigDecimal totalDue = BigDecimal.ZERO;

        // Only active invoices are summed, so the result matches calculateTotalBalanceDue for the
        // same input.
        List<Invoice> invoiceList = getInvoices(miscReceivables, true);

        if (!UtilCollection.isNullOrEmpty(invoiceList)) {
            for (Invoice invoice : invoiceList) {
                totalDue = totalDue.add(invoice.getBalanceDue());
            }
        }

        return totalDue;
    }

    /**
     * Returns the count of total accounts by adding number of accounts from both collections.
     *
     * @param miscReceivables Misc Receivables
     * @param accounts        All accounts with account.account prefix
     * @return total account count
     */
    public static int countOfAccounts(List<Customer> miscReceivables, List<Account> accounts) {
        // Counts duplicates: an id listed under two customers counts twice. A customer with null
        // account ids throws.
        int numberOfAccounts = 0;

        if (miscReceivables != null) {
            for (Customer customer : miscReceivables) {
                numberOfAccounts += customer.getAccountIds().size();
            }
        }

        if (accounts != null) {
            numberOfAccounts += accounts.size();
        }

        return numberOfAccounts;
    }

    /**
     * Returns the count of unique accounts by summing number of unique accounts from both collections.
     *
     * @param miscReceivables Misc Receivables
     * @param accounts        All accounts with account.account prefix
     * @return total account count
     */
    public static int countOfUniqueAccounts(List<Customer> miscReceivables, List<Account> accounts) {
        // Receivable ids, which are strings, and account numbers, which are longs, are
        // deduplicated separately and then added. The same number in both groups counts twice. For
        // example, ids {"5","5"} plus accounts {5,6} gives 1 + 2 = 3.
        Set<String> accountIds = new HashSet<>();

        if (miscReceivables != null) {
            for (Customer customer : miscReceivables) {
                accountIds.addAll(customer.getAccountIds());
            }
        }

        Set<Long> acctNubs = new HashSet<>();

        if (accounts != null) {
            for (Account account : accounts) {
                acctNubs.add(account.getSummary().getId().getAcctNbr());
            }
        }
        return accountIds.size() + acctNubs.size();
    }

    /**
     * Unlike hasCurrentAmountPastDue, this uses the detail's past amount greater than zero for
     * accounts rather than isPastDue.
     */
    public static boolean hasPastDueAmount(List<Account> accounts, List<Customer> miscReceivables) {
        return hasPastDueAmt(accounts) || hasCurrentInvoiceAmountPastDue(miscReceivables);
    }

    /**
     * A null list throws NullPointerException. A null past amount counts as not past due.
     */
    public static boolean hasPastDueAmt(List<Account> accounts) {
        for (Account a : accounts) {
            if (!isAccountPrepaid(a) && a.getDetail().getPastAmtDue() != null &&
                    a.getDetail().getPastAmtDue().compareTo(BigDecimal.ZERO) > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true if the payment method can be used for the given account
     *
     * @param a The account trying to be paid
     * @param eAcct The e-acct for the payment method
     * @return True if the payment can be made with this payment method
     */
    public static boolean canUsePaymentMethod(Account a, NiscEAcct eAcct) {
        // A card method needs the account to allow card payment, and any other method needs it to
        // allow check payment. eAcct and the detail must be non-null.
        return (eAcct.isCardSw() && a.getDetail().getAllowCcPymnt()) ||
                (!eAcct.isCardSw() && a.getDetail().getAllowChkPymnt());
    }

    /**
     * Checks to see if the list contains only a single account that is a disconnected agreement.
     *
     * @param accounts the list of accounts
     * @return true if the list isn't null/empty and it only contains one account that is a
     * disconnected agreement, false otherwise
     */
    public static boolean singleAccountWithDisconnectedAgreement(List<Account> accounts) {
        // Exactly one account is required, so the isEmpty check adds nothing beyond size == 1.
        return accounts != null && !accounts.isEmpty() && accounts.size() == 1 &&
                isDisconnected(accounts.get(0));
    }

    /**
     * Checks to see if the account is a disconnected agreement.
     *
     * @param account the account to check
     * @return true if the account is DNP or has the disconnected agreement status, false otherwise
     */
    public static boolean isDisconnected(Account account) {
        return hasDisconnectedAccount(Collections.singletonList(account));
    }

    public static boolean hasDisconnectedAccount(List<Account> accounts){
        for(Account a : accounts) {
            // Either the do-not-pay flag or the disconnected agreement status is enough.
            if (a.getSummary().isDnp() || DISCONNECTED_AGREEMENT_STATUS == a.getSummary().getAgreementStatus()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the accounts whose summary says they need a reconnect.
     *
     * Otherwise the service locations are checked for a pending disconnect status.
     *
     * @param accounts list of all accounts
     * @return list filtered to include agreement disconnected accounts
     */
    public static ArrayList<Account> getDisconnectedAccounts(Collection<Account> accounts){
        ArrayList<Account> disconnectedAccounts = new ArrayList<>();
        for(Account a : accounts) {
            // if summary is not null and it needs a reconnect
            if ((a.getSummary() != null && a.getSummary().needsReconnect())) {
                disconnectedAccounts.add(a);
            }
            // otherwise check for services that are now pending disconnect
            else if(a.getDetail().getServLocs() != null && a.getDetail().getServLocs().stream().anyMatch(sl -> sl.getServiceStatus() == ServiceStatus.PENDING_DISCONNECT)){
                disconnectedAccounts.add(a);
            }
        }

        return disconnectedAccounts;
    }

    /**
     * @param accounts  all accounts
     * @param coopSettings coop settings
     * @return All accounts that are active, can report outage, and have usage tracking service
     */
    public static ArrayList<Account> getAccountsThatCanReportAnOutage(Collection<Account> accounts,
                                                                      CoopSettings coopSettings) {
        ArrayList<Account> accountsToReportOn = new ArrayList<>();
        if (!UtilCollection.isNullOrEmpty(accounts)) {
            // The service list is resolved once, through its fallback chain, and reused for every
            // account.
            List<String> tracksServicesForOutageReportingList = UtilAccount.getServiceTypesThatCanReportOutage(coopSettings);
            for (Account a : accounts) {
                if (canAccountReportOutage(a, tracksServicesForOutageReportingList)) {
                    accountsToReportOn.add(a);
                }
            }
        }
        return accountsToReportOn;
    }

    public static boolean canAccountReportOutage(Account a, List<String> tracksServicesForOutageReportingList){
        boolean canReportOutage = false;
        // The agreement status is unboxed when compared with ints below, so a null status throws
        // NullPointerException.
        if(a == null || tracksServicesForOutageReportingList == null) return false;

        Long agreementStatus = a.getSummary().getAgreementStatus();
        List<ServiceLocation> serviceLocations = a.getDetail().getServLocs();

        boolean isDisconnected = a.getSummary().isDnp();
        boolean canShowLocal = atLeastOneLocationCanReportOutage(serviceLocations);
        // A null summary service gives false, because canServiceReportOtage checks for null before
        // uppercasing it.
        boolean canShowGlobal = canServiceReportOtage(a.getSummary().getService(), tracksServicesForOutageReportingList);

        // a pending connect account has no agreement, there's no need to report an outage
        if (agreementStatus == PENDING_CONNECT_AGREEMENT_STATUS)
                return false;

        // A location must be active or pending disconnect, and a service must match. Then the
        // account needs to be connected and not prepaid, or have an agreement status below 18. The
        // status branch lets prepaid and do-not-pay accounts qualify.
        if (canShowLocal && canShowGlobal
                && ((!isDisconnected && !isAccountPrepaid(a))
                        || agreementStatus < DISCONNECTED_AGREEMENT_STATUS))
            canReportOutage = true;

        return canReportOutage;
    }

    private static boolean atLeastOneLocationCanReportOutage(List<ServiceLocation> locations) {

        if(locations != null) {
            for (ServiceLocation l : locations) {
                ServiceStatus stat = l.getServiceStatus();
                // Pending disconnect counts because service is still present until the disconnect
                // completes.
                if (stat == ServiceStatus.ACTIVE || stat == ServiceStatus.PENDING_DISCONNECT)
                    return true;
            }
        }
        return false;
    }

    /**
     * Fallback order: the configured outage services, then the usage-display services, then
     * electric alone. Null and empty lists are treated the same. The result is never null or
     * empty.
     */
    public static List<String> getServiceTypesThatCanReportOutage(CoopSettings coopSettings){
        List<String> tracksServicesForOutageReportingList;
        if (coopSettings != null) {
            tracksServicesForOutageReportingList = coopSettings.getServicesToReportOutagesOnList();

            if (tracksServicesForOutageReportingList == null || tracksServicesForOutageReportingList.isEmpty()) {

                // fall back to the services displayed for usage
                tracksServicesForOutageReportingList = coopSettings.getServicesToDisplayForUsage();

                if(tracksServicesForOutageReportingList == null || tracksServicesForOutageReportingList.isEmpty()){
                    List<String> electricServiceTypes = Collections.singletonList(Account.Companion.getSERVICE_TYPE_ELECTRIC());
                    tracksServicesForOutageReportingList = electricServiceTypes;
                }
            }
        } else {
            List<String> electricServiceTypes = Collections.singletonList(Account.Companion.getSERVICE_TYPE_ELECTRIC());
            tracksServicesForOutageReportingList = electricServiceTypes;
        }
        return tracksServicesForOutageReportingList;
    }

    private static boolean canServiceReportOtage(String service, List<String> tracksServicesForOutageReportingList) {

        // Spaces are stripped and case is uppercased before matching, so "electric | water"
        // matches entries "ELECTRIC" and "WATER". Entries in the list must be uppercase and free
        // of spaces to match. A null service gives false.
        if (service != null) {
            service = service.toUpperCase().replace(" ", "");
            // A service string holds several types separated by pipes, and any single match is
            // enough.
            List<String> serviceTypes = Arrays.asList(service.split("\\|"));
            for (String serviceType : serviceTypes) {
                if (tracksServicesForOutageReportingList.contains(serviceType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds past due accounts and past due invoices to calculate total past due.
     * Only calculates totalPastDue values when they have a past due date.
     *
     * @param accounts The accounts to use for calculates past due.
     * @param customers The customers that have invoices to use for calculating past due.
     * @return The total past due.
     */
    public static BigDecimal calculateTotalPastDue (List<Account> accounts, List<Customer> customers) {

        // Accounts use the past amount from detail or summary. Invoices count only once the due
        // date is before today.
        return calculateTotalPastDue(accounts).add(calculateTotalPastDueBalance(customers));
    }

    /**
     * Sums the balance due of active invoices whose due date is before today.
     *
     * @param customers The customers that have invoices to use for calculating past due.
     * @return The total past due amount.
     */
    private static BigDecimal calculateTotalPastDueBalance (List<Customer> customers) {

        BigDecimal totalPastDueSummary = BigDecimal.ZERO;
        // Today starts at the beginning of the server day. An invoice due today is not yet
        // counted, because after is strict.
        Date todayDate = UtilDate.getServerTodayBegin().getTime();

        if (!UtilCollection.isNullOrEmpty(customers)) {
            for (Customer customer : customers) {
                List<Invoice> invoices = customer.getInvoices();
                if (!UtilCollection.isNullOrEmpty(invoices)) {
                    for (Invoice invoice : invoices) {
                        if (invoice != null && invoice.isActive()
                                && invoice.getDueOn() != null) {
                            Date serverInvoiceDueDate = UtilDate.getServerDate(invoice.getDueOn());
                            if (todayDate.after(serverInvoiceDueDate)) {
                                totalPastDueSummary = totalPastDueSummary.add(invoice.getBalanceDue());
                            }
                        }
                    }
                }
            }
        }
        return totalPastDueSummary;
    }

    /**
     * Sums the past due amount of all non-prepaid accounts.
     */
    public static BigDecimal calculateTotalPastDue(List<Account> accounts){

        BigDecimal totalPastDue = BigDecimal.ZERO;
        if(!UtilCollection.isNullOrEmpty(accounts)){
            for(Account a : accounts){
                if(!isAccountPrepaid(a)) {
                    totalPastDue = totalPastDue.add(calculateTotalPastDue(a));
                }
            }
        }
        return totalPastDue;
    }

    public static BigDecimal calculateTotalPastDue(Account a){
        AccountSummary summary = a.getSummary();
            // A null summary throws at this point.
            Long totalDueTimestamp = summary.getTotalDueTimestamp();

        // When the detail shows no past amount but the summary's due time has passed, the summary
        // total is treated as past due. compareTo ignores scale, so 0.00 also counts as zero.
        boolean detailAndSummaryDifferent = a.getDetail().getPastAmtDue().compareTo(BigDecimal.ZERO) == 0
                && !isAccountPrepaid(a) && totalDueTimestamp != null
                && UtilDate.isInPast(totalDueTimestamp.longValue());

        if(detailAndSummaryDifferent)
            return summary.getTotalAmtDue();

        return a.getDetail().getPastAmtDue();
    }

    public static List<Account> getPastDueAccounts(List<Account> accounts){
        List<Account> pastDueAccounts = new ArrayList<>();
        for(Account a: accounts){
            if(!isAccountPrepaid(a)) {
                // A null past amount in the detail throws here, unlike hasPastDueAmt.
                if (a.getDetail().getPastAmtDue().compareTo(BigDecimal.ZERO) > 0) {
                    pastDueAccounts.add(a);
                }
            }
        }

        return pastDueAccounts;
    }


    /**
     * Calculate earliest due date for all accounts.
     * This won't return prepaid due dates.
     * @param accounts a list of accounts from which to calculate
     * @return the due date for the earliest account due
     */
    public static Date calculateEarliestDueDate(List<Account> accounts){
        // Same as the two-argument form with no receivables.
        return calculateEarliestDueDate(accounts, Collections.<Customer>emptyList());
    }
    /**
     * -1 means no date found yet. Timestamps of 0 and non-positive amounts are skipped. A prepaid
     * account never sets the date, but the lower-date check runs before the prepaid check.
     */
    public static Date calculateEarliestDueDate(List<Account> accounts, List<Customer> customers) {
        long date = -1;
        if (!UtilCollection.isNullOrEmpty(accounts)) {
            for (Account a : accounts) {
                Long dueDate = a.getSummary().getTotalDueTimestamp();
                if (dueDate != null && dueDate != 0) {
                    if (a.getSummary().getTotalAmtDue().doubleValue() > 0) {
                        if (date == -1 || dueDate < date) {
                            if (!isAccountPrepaid(a)) {
                                date = dueDate.longValue();
                            }
                        }
                    }
                }
            }
        }

        if(!UtilCollection.isNullOrEmpty(customers)) {
            for (Customer customer : customers) {
                if(!UtilCollection.isNullOrEmpty(customer.getInvoices())) {
                    for (Invoice invoice : customer.getInvoices()) {
                        if (invoice != null && invoice.getBalanceDue() != null
                                && invoice.getBalanceDue().doubleValue() > 0
                                && invoice.getDueOn() != null && invoice.getDueOn() != 0) {
                            // Invoices are not filtered by active state, only by a positive
                            // balance and a set due date.
                            if (date == -1 || invoice.getDueOn() < date) {
                                date = invoice.getDueOn();
                            }
                        }
                    }
                }
            }
        }

        // Neither accounts nor invoices gave a positive amount with a due date.
        if(date == -1) return null; // There are no due dates

        return new Date(date);
    }

    /**
     * Returns the earliest due time, or null if none, paired with whether any counted item should
     * show as past due. Past-due accounts without an extension use the past-due time, and others
     * use the total due time.
     */
    public static Pair<Long, Boolean> calculateEarliestBillPayDashboardDueDate(List<Account> accounts,
                                                                               List<Customer> customers,
                                                                               List<PaymentExtension> paymentExtensions) {

        Long date = null;
        boolean isPastDue = false;
        if (!UtilCollection.isNullOrEmpty(accounts)) {
            for (Account account : accounts) {
                boolean isAccountPastDue = account.isPastDue();
                boolean hasAccountExtension = getPaymentExtensionForAccount(account, paymentExtensions) != null;
                Long dueDate;
                if (isAccountPastDue && !hasAccountExtension) {
                    dueDate = account.getDetail().getPastDueTimestamp();
                } else {
                    dueDate = account.getSummary().getTotalDueTimestamp();
                }
                // The flag is sticky once set. Accounts with a payment extension never set it, and
                // prepaid accounts can set it even though their date is skipped.
                if (isPastDue || (account.shouldShowAsPastDue() && !hasAccountExtension)) {
                    isPastDue = true;
                }

                if (isAccountPastDue && dueDate == null) {
                    // A past-due account with no past-due time falls back to its current due time.
                    dueDate = account.getDetail().getCurrentDueTimestamp();
                }

                if (dueDate != null && dueDate != 0) {
                    // compareTo == 1 means greater than zero. Past-due accounts count even with a
                    // zero total.
                    if (account.getSummary().getTotalAmtDue().compareTo(BigDecimal.ZERO) == 1 || isAccountPastDue) {
                        if (date == null || dueDate < date) {
                            if (!isAccountPrepaid(account)) {
                                date = dueDate;
                            }
                        }
                    }
                }
            }
        }

        if (!UtilCollection.isNullOrEmpty(customers)) {
            for (Customer customer : customers) {
                if (!UtilCollection.isNullOrEmpty(customer.getInvoices())) {
                    for (Invoice invoice : customer.getInvoices()) {
                        if (invoice != null && invoice.getBalanceDue() != null
                                && invoice.getBalanceDue().doubleValue() > 0
                                && invoice.getDueOn() != null && invoice.getDueOn() != 0) {
                            if ((date == null) || (invoice.getDueOn() < date)) {
                                date = invoice.getDueOn();
                                // The flag is only raised for an invoice that becomes the new
                                // earliest. A later past-due invoice is ignored.
                                if (isPastDue || invoice.isPastDue()) {
                                    isPastDue = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return new Pair<>(date, isPastDue);
    }

    public static PaymentExtension getPaymentExtensionForAccount(Account account,
                                                                 List<PaymentExtension> paymentExtensions) {
        if (account != null && !UtilCollection.isNullOrEmpty(paymentExtensions)) {
            for (PaymentExtension pe : paymentExtensions) {
                // Extensions match by the string form of the account number. The first match wins.
                if (UtilString.equals(pe.getAccountNumber(), account.getSummary().getId().getAcctNbr().toString())) {
                    return pe;
                }
            }
        }
        return null;
    }

    /**
     * If for each account in the list the due date for the account matches the given list's due date, return the due
     * date, else null.
     * @param accounts a list of accounts
     * @return if the due dates are all the same for the selected accounts, return the due date field
     */
    public static Date getDueDateIfSame(List<Account> accounts){
        // A null list throws NullPointerException. An empty list gives null.
        if(accounts.isEmpty()){
            return null;
        }
        // The reference date comes from the first account even when that account has a zero total.
        // If it is null, the result is null.
        Long dueDate = accounts.get(0).getSummary().getTotalDueTimestamp();
        if (dueDate == null) {
            return null;
        }
        for (Account a : accounts) {
            // Accounts with nothing due are ignored, whatever their date.
            if(BigDecimal.ZERO.compareTo(a.getSummary().getTotalAmtDue()) == 0) {
                continue;
            }
            if (!UtilDate.isSameDay(dueDate ,a.getSummary().getTotalDueTimestamp())
                    || isAccountPrepaid(a)) {
                return null; // If any accounts have different due dates or are prepaid, then return null
            }
        }

        return new Date(dueDate);
    }

    public static Date calculateEarliestPastDueDate(List<Account> accounts, List<Customer> customers){
        // Past-due times of 0 or below, and the -1 sentinel, end up as null through the final <= 0
        // check.
        long date = -1;

        // A null account list throws.
        for (Account a : accounts) {
            if(hasPastDueAmt(Collections.singletonList(a))) {
                if (!isAccountPrepaid(a) && a.getDetail().getPastDueTimestamp() != null
                        && (date == -1 || a.getDetail().getPastDueTimestamp() < date)) {
                    date = a.getDetail().getPastDueTimestamp();

                }
            }
        }

        if(customers != null) {
            List<Invoice> invoices = getInvoices(customers, true);
            for (Invoice invoice : invoices) {
                // The invoice dueOn must be non-null when isPastDue is true, or unboxing throws.
                if (invoice.isPastDue() && (date == -1 || invoice.getDueOn() < date)) {
                    date = invoice.getDueOn();
                }
            }
        }
        if(date <= 0) return null; // There are no past due dates

        return new Date(date);
    }

    /**
     * True only for one non-prepaid account whose recurring payment method exists and is not
     * canceled.
     */
    public static boolean singleAccountWithAutoPay(List<Account> accounts) {
        return accounts != null && !accounts.isEmpty() && accounts.size() == 1 &&
                !isAccountPrepaid(accounts.get(0)) &&
                accounts.get(0).getSummary().getRecurringPaymentMethod() != null &&
                !accounts.get(0).getSummary().isRecurringPaymentMethodCanceled();
    }
    public static boolean isAccountPrepaid(Account a){
        // Matching ignores case. A null class code gives false. A non-null account with a null
        // summary throws.
        return a != null &&
                ClassCode.PREPAID.getClassCode().equalsIgnoreCase(a.getSummary()
                        .getConsClassCd());
    }

    public static ArrayList<Account> getPrepaidAccounts(List<Account> accounts){
        if(accounts == null) return new ArrayList<>();

        ArrayList<Account> prepaidAccounts = new ArrayList<>();
        for(Account a : accounts){
            if(isAccountPrepaid(a)){
                prepaidAccounts.add(a);
            }
        }
        return prepaidAccounts;
    }

    public static ArrayList<Account> getActiveAccountsForManageNotifications(Collection<Account> accounts) {
        if (accounts == null) {
            return new ArrayList<>();
        }

        // Keeps the first active account for each account number and drops later duplicates.
        HashMap<Long, Boolean> accountCheckList = new HashMap<>();

        ArrayList<Account> activeAccounts = new ArrayList<>();
        for(Account account : accounts) {
            if (isAccountActive(account) && accountCheckList.get(account.getSummary().getId().getAcctNbr()) == null) {
                activeAccounts.add(account);
                accountCheckList.put(account.getSummary().getId().getAcctNbr(), true);
            }
        }

        return activeAccounts;
    }

    public static ArrayList<Account> getActiveAccountsWithoutBalanceCheck(Collection<Account> accounts){

        if(accounts == null){
            return new ArrayList<>();
        }

        ArrayList<Account> actveAccounts = new ArrayList<>();
        for(Account a : accounts){
            // Status below 40 counts as active here. A null status throws on unboxing.
            if(a.getSummary().getAgreementStatus() < INACTIVE_AGREEMENT_STATUS) {
                actveAccounts.add(a);
            }
        }

        return actveAccounts;
    }

    public static ArrayList<Account> getActiveAccounts(Collection<Account> accounts){

        if(accounts == null){
            return new ArrayList<>();
        }

        ArrayList<Account> activeAccounts = new ArrayList<>();
        for(Account a : accounts){
            // An account is kept unless it is both inactive (status 40 or above) and has a balance
            // of zero or less. Inactive accounts that still owe money are kept.
            if( !(a.getSummary().getAgreementStatus() >= INACTIVE_AGREEMENT_STATUS &&
                a.getSummary().getAccountBalance().compareTo(BigDecimal.ZERO) <= 0) ) {
                activeAccounts.add(a);
            }
        }

        return activeAccounts;
    }

    public static ArrayList<Account> removeAccountsWithSameAccountNumber(Collection<Account> accounts){

        if(accounts == null)
            return new ArrayList<>();


        // When account numbers repeat, the last account wins. HashMap gives no defined order.
        HashMap<Long, Account> hashedAccounts = new HashMap<>();

        for(Account a : accounts)
            hashedAccounts.put(a.getSummary().getId().getAcctNbr(), a);

        // guaranteed to be unique list
        return new ArrayList<>(hashedAccounts.values());
    }

    public static ArrayList<Account> budgetEnrollmentAccounts(Collection<Account> accounts){

        if(accounts == null)
            return new ArrayList<>();

        // Duplicates are removed first, so the result order is not the input order.
        ArrayList<Account> accs = removeAccountsWithSameAccountNumber(accounts);

        ArrayList<Account> validAccounts = new ArrayList<>();
        for(Account a : accs)
            if(!isAccountPrepaid(a))
                validAccounts.add(a);

        return validAccounts;
    }

    public static Boolean allAccountsAreInactiveWithNoBalance(Collection<Account> accounts){
        // A null list gives false, while an empty list gives true.
        if(accounts == null) return false;

        for(Account a : accounts){
            if(!(a.getSummary().getAgreementStatus() >= INACTIVE_AGREEMENT_STATUS &&
                a.getSummary().getAccountBalance().compareTo(BigDecimal.ZERO) <= 0)) {
                return false;
            }
        }

        return true;
    }

    public static Boolean allAccountsAreInactive(Collection<Account> accounts){
        if(accounts == null) return false;

        for(Account a : accounts){
            if(!(a.getSummary().getAgreementStatus() >= INACTIVE_AGREEMENT_STATUS)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isAccountActive(Account a){

        // The cutoff is 21, not 40, so statuses 21 to 39 count as inactive here but active in the
        // other filters.
        return a.getSummary().getAgreementStatus() < 21;
    }

    public static boolean inactiveWithBalance(Account a){
        return ( a != null && !isAccountActive(a) &&
                a.getSummary().getAccountBalance().compareTo(BigDecimal.ZERO) > 0);
    }

    public static ArrayList<Account> filterAccountsByConsClassCode(List<Account> list, List<String> consClassCodes){
        if(list == null) return new ArrayList<>();

        ArrayList<Account> filtered = new ArrayList<>();
        for(Account a : list){
            // consClassCodes must be non-null. Matching is exact and case-sensitive, unlike
            // isAccountPrepaid.
            if(consClassCodes.contains(a.getSummary().getConsClassCd())){
                filtered.add(a);
            }
        }
        return filtered;
    }

    public static ArrayList<Account> getAccountsWithUniqueMeters(List<Account> accounts) {

        if(accounts == null) return new ArrayList<>();

        ArrayList<Account> accountsWithMeters = new ArrayList<>();

        // Meter numbers seen so far, shared across accounts, so an account is kept only if it adds
        // at least one new meter. The result depends on input order.
        ArrayList<String> addedMeters = new ArrayList<>();

        for(Account a : accounts){
            if(accountContainsUniqueMeterNumbers(a, addedMeters)){
                accountsWithMeters.add(a);
            }
        }

        return accountsWithMeters;
    }

    private static boolean accountContainsUniqueMeterNumbers(Account a, ArrayList<String> addedMeters){
        boolean containsUniqueMeters = false;
        List<ServiceLocation> serviceLocations = a.getDetail().getServLocs();
        if (!UtilCollection.isNullOrEmpty(serviceLocations)) {
            for(ServiceLocation s : serviceLocations) {
                if(!UtilCollection.isNullOrEmpty(s.getMeterNumbersToExternalMeterBaseIds())) {
                    // Every unseen meter is recorded, even after the account already qualifies, so
                    // later accounts cannot reuse it.
                    for(String number : s.getMeterNumbersToExternalMeterBaseIds().keySet()) {
                        if(!addedMeters.contains(number)) {
                            containsUniqueMeters = true;
                            addedMeters.add(number);
                        }
                    }
                }
            }
        }
        return containsUniqueMeters;
    }

    public static boolean accountHasMeter(Account a) {
        List<ServiceLocation> serviceLocations = a.getDetail().getServLocs();
        if (!UtilCollection.isNullOrEmpty(serviceLocations)) {
            for(ServiceLocation s : serviceLocations) {
                if(!UtilCollection.isNullOrEmpty(s.getMeterNumbersToExternalMeterBaseIds())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sums every balance without filtering prepaid accounts. Callers pass only prepaid accounts.
     */
    public static BigDecimal calculateTotalPrepaidBalance(List<Account> accounts){
        BigDecimal total = BigDecimal.ZERO;
        for(Account a : accounts){
            total = total.add(a.getSummary().getAccountBalance());
        }
        return total;
    }

    public static ArrayList<Account> getActiveAccountsWithMetersAndRollUp(ArrayList<Account> accounts) {
        if (accounts == null) return new ArrayList<>();

        // Accounts are filtered by status below 40 first, then meters are deduplicated.
        return getAccountsWithUniqueMeters(getActiveAccountsWithoutBalanceCheck(accounts));
    }

    public static boolean acceptsCreditCards(CoopConfiguration configuration, Account a){
        if(a == null) return false;

        CoopSettings settings = configuration.getSettings();
        AccountDetail detail = a.getDetail();

        boolean prepaid = isAccountPrepaid(a);

        // Prepaid accounts use the prepaid-specific coop switch. Both the coop switch and the
        // account flag must allow the method.
        return (prepaid ? settings.getAllowCCPaymentOnPrepaid() : settings.getAcceptCreditCard())
                && detail.getAllowCcPymnt();
    }

    public static boolean acceptsChecks(CoopConfiguration configuration, Account a){
        if(a == null) return false;

        CoopSettings settings = configuration.getSettings();
        AccountDetail detail = a.getDetail();

        boolean prepaid = isAccountPrepaid(a);

        return (prepaid ? settings.getAllowCheckPaymentOnPrepaid() : settings.getAcceptCheckPayment())
                && detail.getAllowChkPymnt();
    }

    public static String buildAllAddresses(Account a, CoopSettings coopSettings){

        StringBuilder stringBuilder = new StringBuilder();
        // Returns empty when the coop hides service location info, or when there is no account.
        if(a != null && coopSettings.getDisplayServiceLocationInfo()) {
            List<ServiceLocation> serviceLocations = a.getDetail().getServLocs();
            if (serviceLocations != null && !serviceLocations.isEmpty()) {
                Iterator<ServiceLocation> iterator = serviceLocations.iterator();

                boolean canListLocation = true;

                while (iterator.hasNext() && canListLocation) {
                    ServiceLocation location = iterator.next();
                    if (ServiceStatus.INACTIVE == location.getServiceStatus()) {
                        // Inactive locations are skipped while the agreement status is 18 or less.
                        // Above 18, the first inactive location is still printed, and listing
                        // stops after it.
                        if (a.getSummary().getAgreementStatus() <= DISCONNECTED_AGREEMENT_STATUS)
                            continue;
                        else canListLocation = false;
                    }

                    GenericAddress address = location.getAddress();

                    stringBuilder
                            .append(address.getAddr1())
                            .append("\n");
                    if (!UtilString.isNullOrEmpty(address.getAddr2())) {
                        stringBuilder.append(address.getAddr2())
                                .append("\n");
                    }

                    stringBuilder
                            .append(address.getCity())
                            .append(", ")
                            .append(address.getState())
                            .append(" ")
                            .append(address.getZip());

                    if(coopSettings.getDisplayServiceLocationDescription()) {
                        if (!UtilString.isNullOrEmpty(address.getDescription()))
                            stringBuilder.append("\n")
                                    .append(address.getDescription());
                    }

                    // A separator is added only when another location will be printed, so there is
                    // no trailing newline. A final location skipped as inactive still leaves one.
                    if (iterator.hasNext() && canListLocation) {
                        stringBuilder.append("\n");
                    }
                }
            } else {
                // Without service locations, the billing address from the detail is used, without
                // addr2.
                stringBuilder
                        .append(a.getDetail().getAddr1())
                        .append("\n")
                        .append(a.getDetail().getCity())
                        .append(", ")
                        .append(a.getDetail().getState())
                        .append(" ")
                        .append(a.getDetail().getZip());
            }
            return stringBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * Builds an address using the service locations of the provided account. When the first active location is reached,
     * the remaining locations are ignored. Otherwise a pending connect location is preferred over a pending disconnect
     * or inactive one, and a pending disconnect location over an inactive one.
     *
     * @param a the account whose service locations are used to build the address
     * @return the formatted address
     */
    public static String buildAddress(Account a) {

        StringBuilder stringBuilder = new StringBuilder();

        if (a == null) {
            return "";
        }

        List<ServiceLocation> serviceLocations = a.getDetail().getServLocs();
        if (serviceLocations != null && !serviceLocations.isEmpty()) {
            ServiceLocation location = null;
            for (ServiceLocation current : serviceLocations) {
                // Preference order: active first, then pending connect, then pending disconnect,
                // then inactive. Among equal states, the earliest location is kept.
                if (ServiceStatus.ACTIVE == current.getServiceStatus()) {
                    location = current;
                    break;
                }
                else if (location == null ||
                        (ServiceStatus.PENDING_CONNECT == current.getServiceStatus() &&
                        (ServiceStatus.PENDING_DISCONNECT == location.getServiceStatus()
                                || ServiceStatus.INACTIVE == location.getServiceStatus())) ||
                        (ServiceStatus.PENDING_DISCONNECT == current.getServiceStatus() &&
                        ServiceStatus.INACTIVE == location.getServiceStatus()))
                    location = current;
            }
            // location is always set once the list is non-empty, so the fallback to the first
            // location never applies.
            GenericAddress address = (location == null) ? serviceLocations.get(0).getAddress()
                    : location.getAddress();

            stringBuilder.append(address.getAddr1())
                    .append("\n");
            if (!UtilString.isNullOrEmpty(address.getAddr2())) {
                stringBuilder.append(address.getAddr2())
                        .append("\n");
            }

            stringBuilder.append(address.getCity())
                    .append(", ")
                    .append(address.getState())
                    .append(" ")
                    .append(address.getZip());
        } else {
            stringBuilder.append(a.getDetail().getAddr1())
                    .append("\n")
                    .append(a.getDetail().getCity())
                    .append(", ")
                    .append(a.getDetail().getState())
                    .append(" ")
                    .append(a.getDetail().getZip());
        }

        return stringBuilder.toString();
    }

    public static String buildBillingAddress(Account a) {
        if (a == null) {
            return "";
        }

        // A null field appears as the text "null".
        return a.getDetail().getAddr1() + "\n"
                + a.getDetail().getCity() + ", "
                + a.getDetail().getState() + " "
                + a.getDetail().getZip();
    }

    public static String getFormattedServiceLocationDescription(ServiceLocation serviceLocation,
                                                                AccountServiceLocationDropdownFormat dropdownFormat){

        String formattedServiceLocationaDescription = "";

        if(serviceLocation == null) {
            return formattedServiceLocationaDescription;
        }
        GenericAddress servLocAddress = serviceLocation.getAddress();
        if (dropdownFormat == null) {
            formattedServiceLocationaDescription =
                    buildServiceLocationString(servLocAddress, servLocAddress.getDescription());
        } else {
            switch (dropdownFormat) {
                case ACCOUNT_PLUS_SERVICE_DESCRIPTION:
                    // This format shows only the description, or an empty string when there is
                    // none.
                    formattedServiceLocationaDescription =
                            !UtilString.isNullOrEmpty(servLocAddress.getDescription()) ?
                                    servLocAddress.getDescription() :
                                    formattedServiceLocationaDescription;
                    break;
                case ACCOUNT_PLUS_SERVICE_ADDRESS_LINE_1_PLUS_EMERGENCY_ADDRESS:
                    formattedServiceLocationaDescription =
                            buildServiceLocationString(servLocAddress, serviceLocation.getEmergencyAddress());
                    break;
                case ACCOUNT_PLUS_SERVICE_ADDRESS_LINE_1_PLUS_SERVICE_MAP_LOCATION:
                    formattedServiceLocationaDescription =
                            buildServiceLocationString(servLocAddress, serviceLocation.getLocation());
                    break;
                case ACCOUNT_PLUS_SERVICE_ADDRESS_LINE_1:
                    formattedServiceLocationaDescription =
                            buildServiceLocationString(servLocAddress, null);
                    break;
                default:
                    formattedServiceLocationaDescription =
                            buildServiceLocationString(servLocAddress, servLocAddress.getDescription());
                    break;
            }
        }

        return formattedServiceLocationaDescription;
    }

    public static String buildServiceLocationString(GenericAddress address, String serviceLocationDescription){

        String serviceLocationString;

        String addr1 = address.getAddr1();
        // addr2 is added only when present. A null city, state or zip appears as the text "null".
        String addr = !UtilString.isNullOrEmpty(address.getAddr2()) ? addr1 + "\n"
                + address.getAddr2() : addr1;
        serviceLocationString = addr
                + "\n" + address.getCity() + ", " + address.getState()
                + " " + address.getZip();

        if (!UtilString.isNullOrEmpty(serviceLocationDescription)) {
            serviceLocationString +=  "\n" + serviceLocationDescription;
        }

        return serviceLocationString;
    }

    /**
     * Get first line of the address of the account's first service location, or its primary address,
     * if there are no service locations.
     *
     * @param a     Account
     * @return      resulting address line, or an empty string if there is no account
     */
    public static String getPrimaryServiceAddressForAccount(Account a) {

        if (a == null) {
            return "";
        }

        List<ServiceLocation> serviceLocArray = a.getDetail().getServLocs();

        if (UtilCollection.isNullOrEmpty(serviceLocArray)) {
            return a.getDetail().getAddr1();
        } else {
            // This is the first location regardless of its status, unlike buildAddress.
            return serviceLocArray.get(0).getAddress().getAddr1();
        }

    }

    public static List<Account> getUniqueAccounts(List<Account> accounts) {
        // Accounts with equal account numbers are merged, with the first one kept. The result is
        // sorted ascending by number. A null list throws.
        TreeSet<Account> accountTreeSet = new TreeSet<>(new Comparator<Account>() {
            @Override
            public int compare(Account lhs, Account rhs) {
                // When comparing I am comparing the account numbers for the same rather than
                // comparing individual properties which is the detail of the model class
                return lhs.getSummary().getId().getAcctNbr().equals
                        (rhs.getSummary().getId().getAcctNbr()) ? 0 :
                        UtilAccount.ACCOUNT_NUMBER_ASC_COMPARATOR.compare(lhs, rhs);
            }
        });

        accountTreeSet.addAll(accounts);
        return new ArrayList<>(accountTreeSet);
    }

    /**
     * Get convenience fee
     *
     * @param accounts         All accounts with account.account prefix
     * @param miscReceivables Misc Receivables
     * @return convenience fee
     */
    public static BigDecimal getConvenienceFee(List<Account> accounts,
                                               List<Customer> miscReceivables,
                                               BigDecimal feeAmount) {

        return getConvenienceFeeForAccounts(accounts, feeAmount).add(getConvenienceFeeForCustomer(
                miscReceivables, feeAmount));
    }

    private static BigDecimal getConvenienceFeeForCustomer(List<Customer> miscReceivables,
                                                             BigDecimal feeAmount) {
        BigDecimal totalFee = BigDecimal.ZERO;
        Set<String> gLocationIds = new HashSet<>();

        if (!UtilCollection.isNullOrEmpty(miscReceivables)) {
            for (Customer customer : miscReceivables) {
                // A customer with null invoices throws. Only customers that have invoices are
                // charged.
                if (!customer.getInvoices().isEmpty()) {
                    // One fee per distinct gateway location. For example, three customers at two
                    // locations with a fee of 1.50 give 3.00.
                    if (!gLocationIds.contains(customer.getGatewayLocationId())) {
                        totalFee = totalFee.add(feeAmount);
                        gLocationIds.add(customer.getGatewayLocationId());
                    }
                }
            }
        }
        return totalFee;
    }

    /**
     * Returns a fee for each distinct gateway location of the accounts
     * @param accounts the accounts
     * @param convenienceFee the amount of the fee
     * @return the accounts fee total
     */
    private static BigDecimal getConvenienceFeeForAccounts(List<Account> accounts,
                                                             BigDecimal convenienceFee){
        // Null accounts throw, while null receivables give zero.
        if(accounts == null) throw new IllegalArgumentException("[accounts] is null");
        List<String> gatewayLocationIds = new ArrayList<>(accounts.size());
        BigDecimal fee = BigDecimal.ZERO;
        for(Account a : accounts){
            // One fee per distinct location, including a null location.
            if(!gatewayLocationIds.contains(a.getSummary().getGatewayLocationId())) {
                gatewayLocationIds.add(a.getSummary().getGatewayLocationId());
                fee = fee.add(convenienceFee);
            }
        }
        return fee;
    }

    /**
     * Iterates over a list of misc receivables to sum account IDs
     * @param miscReceivables the list to iterate over
     * @return returns a total account count
     */
    public static int getNumberOfAccounts(Collection<Customer> miscReceivables){
        int count = 0;
        if(!UtilCollection.isNullOrEmpty(miscReceivables)) {
            for (Customer customer : miscReceivables) {
                List<String> accountIds = customer.getAccountIds();
                if(accountIds != null)
                    count += customer.getAccountIds().size();
            }
        }
        return count;
    }

    /**
     * Calculates total reconnect fee for all accounts
     * @param accounts the list of accounts from which to find total reconnect fee
     * @return a decimal total of reconnect fees
     */
    public static BigDecimal calculateTotalReconnectFee(List<Account> accounts) {
        BigDecimal reconnectFee = BigDecimal.ZERO;
        for(Account a : accounts) {
            if (a.getSummary() != null && a.getSummary().getReconnectFee() != null) {
                reconnectFee = reconnectFee.add(a.getSummary().getReconnectFee());
            }
        }
        return reconnectFee;
    }

    /**
     * Returns true if the misc receivables hold exactly one account id in total
     */
    public static boolean onlyOneMiscellaneousReceivableAccount(List<Customer> miscReceivables){
        int numOfAccounts = 0;
        if(!UtilCollection.isNullOrEmpty(miscReceivables)) {
            for(Customer customer : miscReceivables){
                List<String> accountIds = customer.getAccountIds();
                if(accountIds != null)
                    numOfAccounts += customer.getAccountIds().size();
            }
        }
        // Exactly one id across all customers. Two customers with one id each give false.
        return numOfAccounts == 1;
    }

    /** Returns an account number, or an empty string */
    public static String firstAccount(List<Customer> miscReceivables){
        // A null list throws. Customers without ids are skipped.
        for (Customer customer : miscReceivables) {
            if (!UtilCollection.isNullOrEmpty(customer.getAccountIds())) {
                return customer.getAccountIds().get(0);
            }
        }
        return "";
    }

    /**
     * Any invoices with a zero balance due, when there is more than one
     * miscReceivable in the list, will be removed since the user shouldn't be able to
     * select them
     * @param miscReceivables list of miscReceivables to filter
     * @return a filtered list of miscReceivables
     */
    public static ArrayList<Customer> getActiveCustomersWithBalance(List<Customer> miscReceivables){
        // Only the list is copied. Customers, their invoice lists and their id lists are changed
        // in place, so callers' objects change too.
        ArrayList<Customer> invoicesWithBalance = new ArrayList<>(miscReceivables);

        // remove invoices with no balance due and account ids that don't have a balance
        for(Customer customer : invoicesWithBalance){

            Iterator<Invoice> invoiceIterator = customer.getInvoices().listIterator();

            List<String> accountIds = customer.getAccountIds();
            List<String> validAccountIds = new LinkedList<>();

            while(invoiceIterator.hasNext()){
                Invoice invoice = invoiceIterator.next();

                String invoiceAccountId = invoice.getAccountId();

                // does invoice have balance due?
                if(invoicesWithBalance.size() > 1 && BigDecimal.ZERO.compareTo(invoice.getBalanceDue()) == 0){
                    // does customer account ID correspond to this invoice?
                    if(accountIds.contains(invoiceAccountId)){
                        // if so, no balance, so remove from list
                        accountIds.remove(invoiceAccountId);
                    }

                    // remove invoice from list of invoices, since there's no balance due
                    invoiceIterator.remove();
                }
                else{
                    // if this account has a balance, add it to list of
                    // account IDs that have a balance
                    validAccountIds.add(invoice.getAccountId());
                }
            }

            // Iterates over a copy, because ids are removed from the original list.
            LinkedList<String> accountIdsCopy = new LinkedList<>(accountIds);
            for(String accountId : accountIdsCopy){
                if(!validAccountIds.contains(accountId)){
                    accountIds.remove(accountId);
                }
            }
        }

        return invoicesWithBalance;
    }

    /**
     * Provider description and account number will display on one line
     */
    public static String buildAccountNumber(Account a){

        if(!UtilString.isNullOrEmpty(a.getSummary().getProviderDesc())){
            // The provider description comes first, then an em dash, then the account number.
            return a.getSummary().getProviderDesc() + " — " + a.getSummary().getId().getAcctNbr();
        }
        else{
            return a.getSummary().getId().getAcctNbr().toString();
        }
    }

    public static String buildAccountMessage(Account a){
        if(a.getSummary().getAccountMessageMap() == null){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<MessageType, String>> iterator =
                a.getSummary().getAccountMessageMap().entrySet().iterator();
        // Messages follow the map's iteration order and are joined by newlines without a trailing
        // one.
        while(iterator.hasNext()){
            builder.append(iterator.next().getValue());
            if(iterator.hasNext()){
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    public static String getCustomerNameByCustomerNumber(String customerNumber){
        // Reads every account through the static repository, which must already be set. The first
        // customer number match wins.
        List<Account> accounts = accountRepository.getAccounts(null);
        if(accounts != null){
            for(Account a : accounts){
                if(a.getSummary().getId().getCustNbr().toString().equals(customerNumber)){
                    return a.getDetail().getCustName();
                }
            }
        }
        return "";
    }

    private static class AccountNumberAscComparator implements java.util.Comparator<Account> {

        AccountNumberAscComparator() { }

        @Override
        public int compare(Account lhs, Account rhs) {
            return lhs.getSummary().getId().getAcctNbr().compareTo(rhs.getSummary().getId()
                    .getAcctNbr());
        }

    }

    public static class AccountAmountDueDescComparator implements java.util.Comparator<Account> {

        AccountAmountDueDescComparator() { }

        @Override
        public int compare(Account lhs, Account rhs) {
            return rhs.getSummary().getTotalAmtDue()
                    .compareTo(lhs.getSummary().getTotalAmtDue());
        }
    }

    public static class AccountNumberAndServiceComparator implements java.util.Comparator<Account> {

        AccountNumberAndServiceComparator() { }

        @Override
        public int compare(Account lhs, Account rhs) {

            // Compares account numbers as strings, so "10" sorts before "9". Ties are broken by
            // service, which must be non-null.
            int lhsAcctNumber = lhs.getSummary().getId().getAcctNbr().toString().compareTo(rhs.getSummary().getId()
                    .getAcctNbr().toString());

            return lhsAcctNumber != 0 ? lhsAcctNumber :
                    lhs.getSummary().getService().compareTo(rhs.getSummary().getService());
        }
    }

    public static class AccountCustomerAndAccountNumberComparator implements Comparator<Account> {

        AccountCustomerAndAccountNumberComparator() { }

        @Override
        public int compare(Account lhs, Account rhs) {
            //DESCENDING
            int lhsCustomerNumber = rhs.getSummary().getId().getCustNbr().toString()
                    .compareTo(lhs.getSummary().getId().getCustNbr().toString());
            if (lhsCustomerNumber == 0) {
                return rhs.getSummary().getId().getAcctNbr().toString()
                        .compareTo(lhs.getSummary().getId().getAcctNbr().toString());
            } else {
                return lhsCustomerNumber;
            }
        }
    }

    public static ArrayList<ConsumerReadMeterSummary> removeNullSummaries
            (ArrayList<ConsumerReadMeterSummary> usageList){

        // The list is changed in place and returned. Entries without a meter are removed.
        if(UtilCollection.isNullOrEmpty(usageList)) return usageList;

        ArrayList<ConsumerReadMeterSummary> nullSummaries = new ArrayList<>();

        for (ConsumerReadMeterSummary summary : usageList){
            if (UtilString.isNullOrEmpty(summary.getMeter())){
                nullSummaries.add(summary);
            }
        }

        for (ConsumerReadMeterSummary summary : nullSummaries){
            usageList.remove(summary);
        }
        return usageList;
    }

    /**
     * Describes the services for an account as a list instead of a string.
     * @param account the account whose services are parsed
     * @return a list of strings, one for each service apparent in the account.
     */
    @Deprecated
    public static List<String> getPrimaryService(Account account) {
        if(account == null || account.getSummary().getService() == null){
            return new ArrayList<>();
        }

        return UtilServiceTypeKt.parseServiceTypes(account.getSummary().getService());
    }

    public static boolean broadbandOnly(ArrayList<Account> accounts, HashMap<String, String> serviceToIndustry){
        if(!UtilCollection.isNullOrEmpty(serviceToIndustry)){
            for(Account a : accounts){
                String service = a.getSummary().getService();
                if(service != null) {
                    List<String> serviceTypes = Arrays.asList(service.split("\\|"));
                    for (String serviceType : serviceTypes) {
                        try {
                            // A service with no mapping passes null to valueOf, which throws
                            // NullPointerException. Both that and unknown industry
                            // names end up in the catch and give false.
                            if (Industry.valueOf(serviceToIndustry.get(serviceType)) == Industry.INTERNET ||
                                    Industry.valueOf(serviceToIndustry.get(serviceType)) == Industry.TV ||
                                    Industry.valueOf(serviceToIndustry.get(serviceType)) == Industry.VOICE ||
                                    Industry.valueOf(serviceToIndustry.get(serviceType)) ==
                                            Industry.BROADBAND ||
                                    Industry.valueOf(serviceToIndustry.get(serviceType)) == Industry.VIDEO) {
                                continue;
                            } else if (Industry.valueOf(serviceToIndustry.get(serviceType)) == Industry.MOBILE_WIRELESS) {
                                continue;
                            } else {
                                return false;
                            }

                        } catch(IllegalArgumentException | NullPointerException ex){
                            return false;
                        }
                    }
                }
            }
        }
        // True for an empty mapping or when every mapped service is a broadband, video, voice or
        // mobile industry.
        return true;
    }

    public static boolean eligibleToVote(AnnualMeeting annualMeeting) {
        if (annualMeeting == null) {
            return false;
        }
        // A meeting with no voting method or with NONE counts as eligible.
        return annualMeeting.getVotingMethod() == null || annualMeeting.getVotingMethod() == VotingMethod.NONE;
    }
}
