/*
 * Implements the billing parsers with Gson, turning each response stream into a JsonReader and
 * deserialising it into the declared list, array, map or object. Only payment methods and payment
 * history replace a null result with an empty list. Bill history, payment responses, the
 * string-to-long map and scheduled payments pass null through. Payment method entries go through
 * two UtilPayment helpers. Scheduled payments are filtered by the caller's accounts, given service
 * descriptions and sorted.
 */
package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import coop.nisc.android.core.pojo.bill.BillingHistoryOverview;
import coop.nisc.android.core.pojo.payment.CustomerIdentifierParam;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.payment.PaymentHistoryOverview;
import coop.nisc.android.core.pojo.payment.PaymentResponse3;
import coop.nisc.android.core.pojo.payment.ScheduledPayment;
import coop.nisc.android.core.pojo.payment.ScheduledPaymentDetail;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilGson;
import coop.nisc.android.core.util.UtilObject;
import coop.nisc.android.core.util.UtilPayment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public final class GsonBillingConsumer implements BillingConsumer {

    private final Gson gson;

    @Inject
    public GsonBillingConsumer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public List<BillingHistoryOverview> getBillHistoryOverview(
            InputStream responseBody) throws IOException {

        JsonReader reader = UtilGson.toJsonReader(responseBody);

        List<BillingHistoryOverview> billHistoryOverviews = gson.fromJson(reader,
                new TypeToken<ArrayList<BillingHistoryOverview>>() { }.getType());

        return billHistoryOverviews;
    }

    @Override
    public List<NiscEAcct> getPaymentMethods(InputStream responseBody)
        throws IOException {

        JsonReader reader = UtilGson.toJsonReader(responseBody);
        ArrayList<NiscEAcct> fetchedList = gson.fromJson(reader,
                new TypeToken<ArrayList<NiscEAcct>>() { }.getType());
        // Defaulting before the loop lets an empty or null body fall through the loop with nothing
        // to do.
        fetchedList = UtilObject.defaultIfNull(fetchedList, new ArrayList<NiscEAcct>());

        for (NiscEAcct acct : fetchedList) {
            // Both UtilPayment helpers receive every entry in this order, and the same entry
            // objects are returned.
            UtilPayment.maybeUpdateCardAcctType(acct);
            UtilPayment.maybeUpdateCreditCardType(acct);
        }

        return fetchedList;
    }

    @Override
    public PaymentResponse3 getPaymentResponse(InputStream responseBody)
        throws IOException {

        JsonReader reader = UtilGson.toJsonReader(responseBody);

        PaymentResponse3 paymentResponse3 = gson.fromJson(reader, PaymentResponse3.class);

        return paymentResponse3;
    }

    @Override
    public PaymentResponse3[] getPaymentResponses(InputStream responseBody)
            throws IOException {

        JsonReader reader = UtilGson.toJsonReader(responseBody);
        // An array class needs no type token, because Java arrays keep their element type at
        // runtime.
        PaymentResponse3[] paymentResponse3 = gson.fromJson(reader, PaymentResponse3[].class);

        return paymentResponse3;
    }

    @Override
    public Map<String, Long> getTrans(InputStream responseBody) throws IOException {

        JsonReader reader = UtilGson.toJsonReader(responseBody);

        // JSON numbers become Long values through the type token.
        Map<String, Long> map = gson.fromJson(reader, new TypeToken<HashMap<String, Long>>() { }.getType());

        return map;
    }

    @Override
    public List<PaymentHistoryOverview> getPaymentHistory(InputStream responseBody) throws IOException {
        JsonReader reader = UtilGson.toJsonReader(responseBody);
        List<PaymentHistoryOverview> payments = gson.fromJson(reader, new TypeToken<ArrayList<PaymentHistoryOverview>>() {}.getType());
        return UtilObject.defaultIfNull(payments, new ArrayList<PaymentHistoryOverview>());
    }

    @Override
    public List<ScheduledPayment> getScheduledPayments(InputStream responseBody, Set<CustomerIdentifierParam> accounts)
            throws IOException {

        JsonReader reader = UtilGson.toJsonReader(responseBody);

        List<ScheduledPayment> scheduledPayments = gson.fromJson(reader, new TypeToken<ArrayList<ScheduledPayment>>() {}.getType());

        // A null or empty list is returned unchanged, skipping filtering and sorting.
        if (scheduledPayments != null && !scheduledPayments.isEmpty()) {
            // Builds the allowed account numbers as strings. A null account number adds '0', as
            // does an account numbered 0, and '0' turns filtering off entirely. Accounts 100 and
            // 200 give {'100','200'}.
            Set<String> accounts2 = new HashSet<>(accounts.size());
            for (CustomerIdentifierParam account : accounts) {
                if (account.getAccountNbr() == null) {
                    accounts2.add("0");
                } else {
                    accounts2.add(account.getAccountNbr().toString());
                }
            }
            Iterator<ScheduledPayment> iterator = scheduledPayments.iterator();
            ScheduledPaymentsLoop:
            while (iterator.hasNext()) {
                ScheduledPayment scheduledPayment = iterator.next();
                // A payment is removed as soon as any detail's account number is outside the set.
                // With {'100'}, a payment with details for 100 and 200 is dropped at the 200
                // detail, and the labeled continue moves on without describing it.
                for (ScheduledPaymentDetail detail : scheduledPayment.getPaymentDetails()) {
                    if (!accounts2.contains("0") && !accounts2.contains(detail.getAccountNumber())) {
                        iterator.remove();
                        continue ScheduledPaymentsLoop;
                    }
                }

                for (ScheduledPaymentDetail detail : scheduledPayment.getPaymentDetails()) {
                    // Detail account numbers must parse as decimal longs, or parseLong throws
                    // NumberFormatException. The description is looked up by the detail's service
                    // type, falling back to the raw type when none exists.
                    Map<String, String> providers = UtilAccount.getProviderDescriptions(Long.parseLong(detail.getAccountNumber()));
                    String description = providers.get(detail.getTypeService());
                    if (description == null) {
                        description = detail.getTypeService();
                    }
                    detail.setServiceDescription(description);
                }
            }
            // Sorts the filtered list in place by ScheduledPayment's natural ordering.
            Collections.sort(scheduledPayments);
        }
        return scheduledPayments;
    }
}
