/*
 * Implements the billing provider contract over a secured REST client: each public method builds
 * an endpoint URL from the base URL given by urlProvider, adds query parameters, headers or a
 * body, and hands a ResponseHandler to a RestClient fetched from restClientProvider on every call.
 * Handlers turn a non-empty stream into objects through billingConsumer or parser, and map an
 * empty response to an empty collection, null or true depending on the method. Methods that send
 * card or bank details first overwrite those fields in place with RSA-encrypted values under the
 * key from encryptionProvider, so the caller's objects are changed. Stored-payment calls that
 * address a company read its id from the provider preferences, preferring gatewayCompanyId over
 * companyId.
 */
package coop.nisc.android.core.server.provider;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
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
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.BillingConsumer;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.UtilCrypto;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.util.UtilUri;
import coop.nisc.android.core.util.UtilUrlKt;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class WebServiceBillingProvider implements BillingProvider {

    private final UrlProvider                urlProvider;
    private final PreferenceManager          preferenceManager;
    /**
     * get() is called inside each method rather than once in the constructor, so every request
     * uses the client the injector supplies at that moment.
     */
    private final Provider<RestClient>       restClientProvider;
    private final BillingConsumer            billingConsumer;
    private final EncryptionProvider         encryptionProvider;
    private final Gson                       gson;
    private final Parser                     parser;

    /**
     * Equals 60000; it is passed as the timeout argument of the put and delete calls for stored
     * payment methods.
     */
    public static final Integer BILLING_METHOD_SOCKET_TIMEOUT = 60 * 1000;

    
    @Inject
    public WebServiceBillingProvider(UrlProvider urlProvider,
                              PreferenceManager preferenceManager,
                              @Secured Provider<RestClient> restClientProvider,
                              BillingConsumer billingConsumer,
                              EncryptionProvider encryptionProvider,
                              Gson gson,
                              Parser parser) {
        this.urlProvider = urlProvider;
        this.preferenceManager = preferenceManager;
        this.restClientProvider = restClientProvider;
        this.billingConsumer = billingConsumer;
        this.encryptionProvider = encryptionProvider;
        this.gson = gson;
        this.parser = parser;
    }

    /**
     * GETs the bill history for one account, sent as acctNbr; an empty response yields a new,
     * modifiable list rather than null.
     */
    @Override
    public List<BillingHistoryOverview> getBillHistoryOverview(long accountNumber) throws DataProviderException {
        String url = urlProvider.get() + "/secured/billing/history/overview/";
        QueryParameters queryParameters = new QueryParameters.Builder()
                .add("acctNbr", String.valueOf(accountNumber))
                .build();

        ResponseHandler<List<BillingHistoryOverview>> responseHandler = new ResponseHandler<List<BillingHistoryOverview>>() {

            @Override
            public List<BillingHistoryOverview> onSuccess(InputStream responseBody) throws Exception {
                return billingConsumer.getBillHistoryOverview(responseBody);
            }

            @Override
            public List<BillingHistoryOverview> onEmptyResponse() throws Exception {
                return new ArrayList<>();
            }
        };

        return restClientProvider.get().get(url, queryParameters, responseHandler);
    }

    @Override
    public List<NiscEAcct> getPaymentMethods(Collection<Account> accountNumbers) throws DataProviderException {

        SharedPreferences preferences = preferenceManager.getProviderPreferences();
        // The first lookup only tests presence: if gatewayCompanyId is stored it is read again and
        // used, otherwise companyId is used, and if that is also absent the literal string "null"
        // becomes the path segment. For example, gatewayCompanyId absent and companyId "12" gives
        // a URL ending in /stored/12.
        String companyId = preferences.getString("gatewayCompanyId", null) == null ?
                preferences.getString("companyId", "null") :
                preferences.getString("gatewayCompanyId", "null");

        String url = urlProvider.get() + "/secured/gatewayPayments/stored/";
        url = UtilUrlKt.appendPathParams(url, List.of(companyId));
        // Each distinct customer/account pair becomes a repeated customerId query parameter, built
        // by getCustomerAccountQueryParameters.
        QueryParameters queryParameters = getCustomerAccountQueryParameters(accountNumbers);

        ResponseHandler<List<NiscEAcct>> responseHandler = new ResponseHandler<List<NiscEAcct>> () {
            @Override
            public List<NiscEAcct> onSuccess(InputStream responseBody) throws Exception {
                return billingConsumer.getPaymentMethods(responseBody);
            }

            @Override
            public List<NiscEAcct> onEmptyResponse() {
                return new ArrayList<>();
            }
        };

        return restClientProvider.get().get(url, queryParameters, responseHandler);
    }

    @Override
    public Map<Long, List<NiscEAcct>> getRecurringPaymentMethods(Collection<Account> accountNumbers) throws DataProviderException {

        SharedPreferences preferences = preferenceManager.getProviderPreferences();
        String companyId = preferences.getString("gatewayCompanyId", null) == null ?
                preferences.getString("companyId", "null") :
                preferences.getString("gatewayCompanyId", "null");

        String url = urlProvider.get() + "/secured/gatewayPayments/stored/";
        url = UtilUrlKt.appendPathParams(url, List.of(companyId));
        QueryParameters queryParameters = getCustomerAccountQueryParameters(accountNumbers);
        queryParameters = queryParameters.newBuilder()
                .add("paymentAppCd", "REC")
                .build();

        ResponseHandler<Map<Long, List<NiscEAcct>>> responseHandler = new ResponseHandler<Map<Long, List<NiscEAcct>>> () {
            @Override
            public Map<Long, List<NiscEAcct>> onEmptyResponse() throws Exception {
                return new HashMap<>();
            }

            @Override
            public Map<Long, List<NiscEAcct>> onSuccess(InputStream responseBody) throws Exception {
                List<NiscEAcct> methods = billingConsumer.getPaymentMethods(responseBody);
                Map<Long, List<NiscEAcct>> methodMap = new HashMap<>();

                // Groups methods in response order; for example, methods with account numbers "7",
                // "7" and "9" give {7=[first, second], 9=[third]}.
                for (NiscEAcct method : methods) {
                    // A non-numeric account number makes Long.valueOf throw NumberFormatException
                    // out of onSuccess.
                    List<NiscEAcct> currentMethods = methodMap.get(Long.valueOf(method.getAccountNbr()));
                    if (currentMethods == null) {
                        currentMethods = new ArrayList<>();
                        methodMap.put(Long.valueOf(method.getAccountNbr()), currentMethods);
                    }
                    currentMethods.add(method);
                }

                return methodMap;
            }
        };

        return restClientProvider.get().get(url, queryParameters, responseHandler);
    }

    @Override
    public boolean addPaymentMethod(NiscEAcct paymentMethod) throws DataProviderException {

        // Any encryption failure, including one while fetching the public key, is wrapped in a
        // DataProviderException with code 604 before a request is sent.
        try {
            encryptFields(paymentMethod);
        } catch(Exception e) {
            throw new DataProviderException("An error occurred while encrypting sensitive fields", e,
                    604);
        }

        String url = urlProvider.get() + "/secured/gatewayPayments/stored/";
        return restClientProvider.get().put(url, formatPaymentMethod(paymentMethod), BILLING_METHOD_SOCKET_TIMEOUT, new ResponseHandler<Boolean>() {
            @Override
            public Boolean onSuccess(InputStream responseBody) throws Exception {
                return true;
            }

            @Override
            public Boolean onEmptyResponse() throws Exception {
                return true;
            }
        });
    }

    @Override
    public boolean deletePaymentMethod(NiscEAcct paymentMethod) throws DataProviderException {

        SharedPreferences preferences = preferenceManager.getProviderPreferences();
        String companyId = preferences.getString("gatewayCompanyId", null) == null ?
                preferences.getString("companyId", "null") :
                preferences.getString("gatewayCompanyId", "null");

        String url = urlProvider.get() + "/secured/gatewayPayments/stored/";
        url = UtilUrlKt.appendPathParams(url, List.of(companyId));

        QueryParameters queryParameters = new QueryParameters.Builder()
                .add("customerNbr", paymentMethod.getCustomerNbr())
                .add("accountNbr", paymentMethod.getAccountNbr())
                .add("paymentAppCd", paymentMethod.getPaymentAppCd())
                .add("cardSw", String.valueOf(paymentMethod.isCardSw()))
                .add("maskedNbr", paymentMethod.getAccount().getMaskedNbr())
                .build();

        return restClientProvider.get().delete(url, queryParameters, BILLING_METHOD_SOCKET_TIMEOUT, new ResponseHandler<Boolean>() {
            @Override
            public Boolean onSuccess(InputStream responseBody) throws Exception {
                return true;
            }

            @Override
            public Boolean onEmptyResponse() throws Exception {
                return true;
            }
        });
    }

    @Override
    public boolean updatePaymentMethod(NiscEAcct paymentMethod) throws DataProviderException {

        // The plain values are captured here because encryptFields overwrites them.
        String nbr = null;
        String exp = null;

        if (paymentMethod != null && paymentMethod.getAccount() != null) {
            nbr = paymentMethod.getAccount().getActualNbr();
            exp = paymentMethod.getAccount().getExpireMthYr();
        }

        try {
            encryptFields(paymentMethod);
        } catch(Exception e) {
            throw new DataProviderException("An error occurred while encrypting sensitive fields", e, 604);
        }

        String url = urlProvider.get() + "/secured/gatewayPayments/stored/";
        // Serializing before the restore below is what puts the encrypted values into the body;
        // moving the restore above this line would send the plain values.
        String body = gson.toJson(formatPaymentMethod(paymentMethod));
        if (paymentMethod != null && paymentMethod.getAccount() != null) {
            paymentMethod.getAccount().setActualNbr(nbr);
            paymentMethod.getAccount().setExpireMthYr(exp);
        }

        return restClientProvider.get().put(url, body, BILLING_METHOD_SOCKET_TIMEOUT, new ResponseHandler<Boolean>() {
            @Override
            public Boolean onSuccess(InputStream responseBody) throws Exception {
                return true;
            }

            @Override
            public Boolean onEmptyResponse() throws Exception {
                return true;
            }
        });
    }

    @Override
    public Integer copyStoredPaymentMethod(String refId, boolean cancel, List<NiscEAcct> paymentMethods) throws DataProviderException {

        String url = urlProvider.get() + "/secured/gatewayPayments/storedV2/";
        QueryParameters queryParameters = new QueryParameters.Builder()
                .add("cancelOnly", String.valueOf(cancel))
                .build();

        url = UtilUri.appendQueryParams(url, queryParameters);

        RequestBody body = RestClient.convertToJsonRequestBody(paymentMethods, gson);
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .put(body);
        // The gatewayRefIdToCopy header is added only when refId is non-null.
        if (refId != null) {
            requestBuilder = requestBuilder.addHeader("gatewayRefIdToCopy", refId);
        }

        // The response is parsed as an Integer through parser, with 0 given to the handler as its
        // third argument.
        SimpleResponseHandler<Integer> rh = new SimpleResponseHandler<>(Integer.class, parser, 0);
        return restClientProvider.get().executeRequest(requestBuilder.build(), rh);
    }

    /**
     * Creates an e-bill transaction for the given payment.
     * @param accountPayment payment for a account.
     * @return transaction details parsed from the response, or null on an empty response.
     * @throws DataProviderException thrown when a provider specific exception is encountered.
     */
    @Override
    public Map<String, Long> createTrans(AccountPayment accountPayment) throws DataProviderException {
        return restClientProvider.get().post(urlProvider.get() + "/secured/payments/createEbillTrans", accountPayment, new ResponseHandler<Map<String, Long>>() {
            @Override
            public Map<String, Long> onSuccess(InputStream responseBody) throws Exception {
                return billingConsumer.getTrans(responseBody);
            }

            @Override
            public Map<String, Long> onEmptyResponse() throws Exception {
                return null;
            }
        });
    }

    /**
     * Changes and returns the same object, replacing the zip with UtilString.removeSpaces of it;
     * the method's account must be non-null.
     */
    private static NiscEAcct formatPaymentMethod(NiscEAcct paymentMethod) {
        String zip = paymentMethod.getAccount().getZip();
        paymentMethod.getAccount().setZip(UtilString.removeSpaces(zip));

        return paymentMethod;
    }

    @Override
    public PaymentResponse3[] postPaymentGroup(PaymentSubmission paymentSubmission) throws DataProviderException {

        try {
            encryptFields(paymentSubmission);
        } catch(Exception e) {
            throw new DataProviderException("An error occurred while encrypting sensitive fields", e, 604);
        }

        String url = urlProvider.get() + "/secured/gatewayPayments/groupSubmission/";
        return restClientProvider.get().post(url, paymentSubmission, new ResponseHandler<PaymentResponse3[]>() {
            @Override
            public PaymentResponse3[] onSuccess(InputStream responseBody) throws Exception {
                return billingConsumer.getPaymentResponses(responseBody);
            }

            @Override
            public PaymentResponse3[] onEmptyResponse() throws Exception {
                return null;
            }
        });
    }

    @Override
    public List<PaymentHistoryOverview> getPaymentHistory(final long accountNumber) throws DataProviderException {
        QueryParameters queryParameters = new QueryParameters.Builder()
                .add("acctNbr", String.valueOf(accountNumber))
                .build();

        return restClientProvider.get().get(urlProvider.get() + "/secured/payments/history/", queryParameters, new ResponseHandler<List<PaymentHistoryOverview>>() {
            @Override
            public List<PaymentHistoryOverview> onEmptyResponse() throws Exception {
                return new ArrayList<>();
            }

            @Override
            public List<PaymentHistoryOverview> onSuccess(InputStream responseBody) throws Exception {
                List<PaymentHistoryOverview> historyOverviews = billingConsumer.getPaymentHistory(responseBody);
                List<PaymentHistoryOverview> pendingPaymentOverviews = getPendingPaymentHistory(accountNumber);
                // Relies on billingConsumer returning a list that supports addAll.
                historyOverviews.addAll(pendingPaymentOverviews);

                return historyOverviews;
            }
        });
    }

    @Override
    public List<PaymentHistoryOverview> getPendingPaymentHistory(long accountNumber) throws DataProviderException {
        String url = urlProvider.get() + "/secured/payments/unprocessed/";
        QueryParameters queryParameters = new QueryParameters.Builder()
                .add("acctNbr", String.valueOf(accountNumber))
                .build();

        return restClientProvider.get().get(url, queryParameters, new ResponseHandler<List<PaymentHistoryOverview>>() {
            @Override
            public List<PaymentHistoryOverview> onEmptyResponse() throws Exception {
                return new ArrayList<>();
            }

            @Override
            public List<PaymentHistoryOverview> onSuccess(InputStream responseBody) throws Exception {
                return billingConsumer.getPaymentHistory(responseBody);
            }
        });
    }

    @Override
    public List<ScheduledPayment> getScheduledPayments(final Set<CustomerIdentifierParam> customers) throws DataProviderException {
        String url = urlProvider.get() + "/secured/gatewayPayments/scheduledStatus/";

        QueryParameters.Builder builder = new QueryParameters.Builder(customers.size());
        for(final CustomerIdentifierParam customer : customers){
            // The query value is the toString() of a new object holding only the customer number
            // and company id copied from the input.
            final CustomerIdentifierParam customerIdentifier = new CustomerIdentifierParam();
            customerIdentifier.setCustomerNbr(customer.getCustomerNbr());
            customerIdentifier.setCompanyId(customer.getCompanyId());

            builder.add("customerId", customerIdentifier.toString());
        }
        QueryParameters queryParameters = builder.build();
        return restClientProvider.get().get(url, queryParameters, new ResponseHandler<List<ScheduledPayment>>() {
            @Override
            public List<ScheduledPayment> onEmptyResponse() {
                return new ArrayList<>();
            }

            @Override
            public List<ScheduledPayment> onSuccess(InputStream responseBody) throws Exception {
                // The original customers set is passed on as well, so the consumer works with the
                // same set that was sent in the query.
                return billingConsumer.getScheduledPayments(responseBody, customers);
            }
        });
    }

    @Override
    public boolean cancelScheduledPayment(ScheduledPayment scheduledPayment) throws DataProviderException {
        // The location group sequence goes into the path; the POST body is an empty
        // application/json payload, and the cancelling user is sent in the cancelUserName header.
        String url = urlProvider.get() + "/secured/gatewayPayments/scheduledSubmission/group/" + scheduledPayment.getLocationGroupSequence() + "/cancellation/";
        Headers headers = Headers.of("cancelUserName", scheduledPayment.getCancelUserName());

        return restClientProvider.get().post(url,
                                             RequestBody.Companion.create(new byte[0], MediaType.parse("application/json")),
                                             new ResponseHandler<Boolean>() {
                                                 @Override
                                                 public Boolean onEmptyResponse() throws Exception {
                                                     return true;
                                                 }

                                                 @Override
                                                 public Boolean onSuccess(InputStream responseBody) throws Exception {
                                                     return true;
                                                 }
                                             },
                                             headers);
    }

    @Override
    public boolean postScheduledPaymentGroup(ScheduledPaymentGroupRequest paymentGroupRequest) throws DataProviderException {
        try {
            // Only the list of scheduled payments is encrypted; every other field of
            // paymentGroupRequest is posted as it is.
            encryptFields(paymentGroupRequest.getScheduledPayments());
        } catch (Exception e) {
            throw new DataProviderException("An error occurred while encrypting sensitive fields", e, 604);
        }

        String url = urlProvider.get() + "/secured/gatewayPayments/scheduledSubmission/";

        return restClientProvider.get().post(url, paymentGroupRequest, new ResponseHandler<Boolean>() {
            @Override
            public Boolean onEmptyResponse() throws Exception {
                // Any response counts as success.
                return true;
            }

            @Override
            public Boolean onSuccess(InputStream responseBody) throws Exception {
                // Any response counts as success.
                return true;
            }
        });
    }

    /**
     * The number is encrypted only when non-null and at most 16 characters, whatever the card
     * flag; the expiry only when isCardSw is true and the value is non-null and at most 6
     * characters. For example, a 16-digit number is encrypted but a 17-character string is left
     * unchanged.
     */
    private void encryptFields(NiscEAcct paymentMethod) throws Exception {
        // The key is fetched before any field is read, so a key failure aborts before anything is
        // changed.
        String publicKey = getPublicKeyString();

        String cardNumber = paymentMethod.getAccount().getActualNbr();
        if (cardNumber != null && cardNumber.length() < 17)
            paymentMethod.getAccount().setActualNbr(UtilCrypto.rsaEncrypt(cardNumber, publicKey));

        String expiration = paymentMethod.isCardSw() ? paymentMethod.getAccount().getExpireMthYr() : null;
        if (expiration != null && expiration.length() <= 6)
            paymentMethod.getAccount().setExpireMthYr(UtilCrypto.rsaEncrypt(expiration, publicKey));
    }

    private void encryptFields(PaymentSubmission paymentSubmission) throws Exception {
        String publicKey = getPublicKeyString();

        // The CVV is encrypted whenever it is non-null, with no length check, before the nested
        // method's fields go through the NiscEAcct rules.
        String cvv = paymentSubmission.getCvvCardSecurityCode();
        if (cvv != null) {
            paymentSubmission.setCvvCardSecurityCode(UtilCrypto.rsaEncrypt(cvv, publicKey));
        }

        encryptFields(paymentSubmission.getNiscEAcct());
    }

    private void encryptFields(List<ScheduledPayment> scheduledPayments) throws Exception {
        // Applies the same limits to each payment, plus a bank account number under 17 characters,
        // using one key fetch for the whole list. An exception partway leaves earlier entries
        // encrypted and later ones plain.
        String publicKey = getPublicKeyString();

        for(ScheduledPayment scheduledPayment : scheduledPayments){
            String cardNumber = scheduledPayment.getActualCardNumber();
            if (cardNumber != null && cardNumber.length() < 17)
                scheduledPayment.setActualCardNumber(UtilCrypto.rsaEncrypt(cardNumber, publicKey));

            String expiration = scheduledPayment.getExpirationMonthYear();
            if (expiration != null && expiration.length() <= 6)
                scheduledPayment.setExpirationMonthYear(UtilCrypto.rsaEncrypt(expiration, publicKey));

            String bankAccountNumber = scheduledPayment.getBankAccountNumber();
            if (bankAccountNumber != null && bankAccountNumber.length() < 17)
                scheduledPayment.setBankAccountNumber(UtilCrypto.rsaEncrypt(bankAccountNumber, publicKey));
        }
    }

    /**
     * Failures come out as DataProviderException, which the callers above catch as Exception and
     * wrap again with code 604.
     */
    private String getPublicKeyString() throws DataProviderException {
        return encryptionProvider.getBase64EncodedRSAPublicKeyString();
    }

    /**
     * Builds one customerId value per distinct customer and personal-account pair as
     * "custNbr_persAcctNbr", in first-seen order. For example, accounts (5, 10), (5, 10), (5, 11)
     * give customerId=5_10 and customerId=5_11; duplicates are dropped by the LinkedHashSet.
     */
    static QueryParameters getCustomerAccountQueryParameters(Collection<Account> accounts) throws DataProviderException {
        Set<String> customerAccountSet = new LinkedHashSet<>();
        QueryParameters.Builder builder = new QueryParameters.Builder();

        // A null collection yields parameters with no customerId entries; each account needs a
        // non-null summary and summary id.
        if (accounts != null) {
            for (Account account : accounts) {
                Long custNbr = account.getSummary().getId().getCustNbr();
                Long persAcctNbr = account.getSummary().getPersAcctNbr();
                customerAccountSet.add(custNbr + "_" + persAcctNbr);
            }
        }

        for (String param : customerAccountSet) {
            builder.add("customerId", param);
        }

        return builder.build();
    }

}
