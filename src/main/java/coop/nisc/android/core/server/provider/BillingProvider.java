/*
 * Declares the billing and payment operations: reading scheduled payments, bill and payment
 * history and stored payment methods, changing stored methods, and posting single, grouped or
 * scheduled payments. Most calls that change server state report success as a boolean. The
 * exceptions are copyStoredPaymentMethod, which returns a boxed Integer, postPaymentGroup, which
 * returns a PaymentResponse3 array, and createTrans, which returns a string-to-Long map. Every
 * method throws DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.bill.BillingHistoryOverview;
import coop.nisc.android.core.pojo.payment.AccountPayment;
import coop.nisc.android.core.pojo.payment.CustomerIdentifierParam;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.payment.PaymentHistoryOverview;
import coop.nisc.android.core.pojo.payment.PaymentResponse3;
import coop.nisc.android.core.pojo.payment.PaymentSubmission;
import coop.nisc.android.core.pojo.payment.ScheduledPayment;
import coop.nisc.android.core.pojo.payment.ScheduledPaymentGroupRequest;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface BillingProvider {
    List<ScheduledPayment> getScheduledPayments(Set<CustomerIdentifierParam> identifiers) throws DataProviderException;

    boolean updatePaymentMethod(NiscEAcct nacct) throws DataProviderException;

    boolean cancelScheduledPayment(ScheduledPayment payment) throws DataProviderException;

    boolean addPaymentMethod(NiscEAcct nacct) throws DataProviderException;

    boolean deletePaymentMethod(NiscEAcct nacct) throws DataProviderException;

    /**
     * The result is a boxed Integer, so it can be null where an int could not.
     */
    Integer copyStoredPaymentMethod(String key, boolean isCard, List<NiscEAcct> nacct) throws DataProviderException;

    boolean postScheduledPaymentGroup(ScheduledPaymentGroupRequest paymentGroup) throws DataProviderException;

    PaymentResponse3[] postPaymentGroup(PaymentSubmission request) throws DataProviderException;

    List<BillingHistoryOverview> getBillHistoryOverview(long accountId) throws DataProviderException;

    /**
     * getPaymentMethods returns one flat list for a collection of accounts, while
     * getRecurringPaymentMethods below groups its lists under Long keys.
     */
    List<NiscEAcct> getPaymentMethods(Collection<Account> accounts) throws DataProviderException;

    List<PaymentHistoryOverview> getPendingPaymentHistory(long accountId) throws DataProviderException;

    List<PaymentHistoryOverview> getPaymentHistory(long systemCode) throws DataProviderException;

    Map<String, Long> createTrans(AccountPayment payment) throws DataProviderException;

    Map<Long, List<NiscEAcct>> getRecurringPaymentMethods(Collection<Account> accounts) throws DataProviderException;
}
