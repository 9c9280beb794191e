/*
 * Declares parsers that read billing response streams into bill history overviews, payment
 * methods, single or arrays of payment responses, a string-to-long map, payment history and
 * scheduled payments. Only the scheduled-payment parser takes extra input: the set of accounts
 * used to narrow its result.
 */
package coop.nisc.android.core.server.consumer;

import coop.nisc.android.core.pojo.bill.BillingHistoryOverview;
import coop.nisc.android.core.pojo.payment.CustomerIdentifierParam;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.payment.PaymentHistoryOverview;
import coop.nisc.android.core.pojo.payment.PaymentResponse3;
import coop.nisc.android.core.pojo.payment.ScheduledPayment;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface BillingConsumer {

    List<BillingHistoryOverview> getBillHistoryOverview(
            InputStream responseBody) throws IOException;

    List<NiscEAcct> getPaymentMethods(InputStream responseBody)
            throws IOException;

    PaymentResponse3 getPaymentResponse(InputStream responseBody)
            throws IOException;

    PaymentResponse3[] getPaymentResponses(InputStream responseBody)
            throws IOException;

    Map<String, Long> getTrans(InputStream responseBody) throws IOException;

    List<PaymentHistoryOverview> getPaymentHistory(InputStream responseBody) throws IOException;

    /**
     * In GsonBillingConsumer a payment is kept only when every detail's account number is in this
     * set, or when some entry has no account number.
     */
    List<ScheduledPayment> getScheduledPayments(InputStream responseBody, Set<CustomerIdentifierParam> accounts)
            throws IOException;

}
