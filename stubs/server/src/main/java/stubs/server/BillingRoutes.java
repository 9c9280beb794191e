/*
 * Serves billing routes from JSON state held in the shared Store: bills, payments, stored payment
 * methods, scheduled payments, round-up enrollments, payment extensions and budget enrollments,
 * each reached only through accounts the caller may use. The bill, budget, round-up and prepaid
 * routes read the "bills" list, which expandBills builds once from "billHistory" and leaves alone
 * once it holds anything. Card and bank fields must be encrypted with an RSA key pair made once
 * when the class loads and published by the public-key route, so a client needs that key from the
 * same server run. A payment submission is grouped by tranId, paid against the past-due amount
 * before the current amount, and recorded as an unposted payment along with a notice.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

/**
 * Bills and payments of the local replacement of the co-op's web services (see {@link StubServer}):
 * bill history and bill PDFs, one-time and scheduled payments (card numbers come RSA-encrypted with
 * the gateway key served here), stored payment methods and auto-pay, payment history, budget
 * billing, round up, payment extensions, pay by cash and prepaid history.
 *
 * A card whose number ends in 0002 is declined.
 */
final class BillingRoutes {

    private static final KeyPair GATEWAY_KEY = gatewayKey();

    /** The fields of the app's RoundUp; the store also keeps when an enrollment began and ended. */
    private static final String[] ROUND_UP_FIELDS = {"userId", "customerId", "accountId", "providerId", "status",
            "additionalMonthlyContribution", "additionalAmountNextBillOnly"};

    private BillingRoutes() {
    }

    static void register(StubServer server) {
        server.route("GET", "/services/secured/billing/history/overview", c -> {
            JsonObject account = c.store().accountOf(c.user(), c.need("acctNbr"));
            return Json.arr(Json.filter(c.store().list("bills"), b -> Json.lng(b, "acctNbr") == Store.accountNumber(account))).deepCopy();
        });
        server.route("GET", "/services/secured/billPdfService/bill.pdf", c -> billPdf(c, c.need("account"), c.need("timestamp"), false));
        server.route("GET", "/services/secured/billing/billInsertsPdf", c -> billPdf(c, c.need("account"), c.need("timestamp"), true));
        server.route("GET", "/services/secured/billing/pdf", c -> {
            JsonObject bill = Json.first(c.store().list("bills"), b -> Json.is(b, "pdfBillUrl", c.need("billUrl")));
            if (bill == null) {
                throw Call.fail(404, "NOT_FOUND", "No bill " + c.query("billUrl"));
            }
            return billPdf(c, Json.str(bill, "acctNbr"), Json.str(bill, "billingDateTimestamp"), false);
        });

        server.route("GET", "/services/gateway/gatewayPublicKey/dataEncrypt", StubServer.Auth.NONE, c ->
                "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII))
                        .encodeToString(GATEWAY_KEY.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----\n");
        server.route("POST", "/services/secured/gatewayPayments/groupSubmission", BillingRoutes::submitPayment);
        server.route("POST", "/services/secured/payments/createEbillTrans", c -> {
            JsonObject request = c.jsonObject();
            JsonObject trans = new JsonObject();
            for (JsonObject detail : Json.objects(Json.arrAt(request, "acctPmtList"))) {
                String number = Json.str(detail, "acctNbr", Json.str(detail, "accountNumber"));
                c.store().accountOf(c.user(), number);
                trans.addProperty(number, c.store().nextId());
            }
            return trans;
        });
        server.route("GET", "/services/secured/payments/history", c -> payments(c, true));
        server.route("GET", "/services/secured/payments/unprocessed", c -> payments(c, false));

        server.route("GET", "/services/secured/gatewayPayments/stored/{companyId}", BillingRoutes::storedMethods);
        server.route("PUT", "/services/secured/gatewayPayments/stored", BillingRoutes::saveMethod);
        server.route("DELETE", "/services/secured/gatewayPayments/stored/{companyId}", BillingRoutes::deleteMethod);
        server.route("PUT", "/services/secured/gatewayPayments/storedV2", BillingRoutes::copyMethod);

        server.route("GET", "/services/secured/gatewayPayments/scheduledStatus", BillingRoutes::scheduledPayments);
        server.route("POST", "/services/secured/gatewayPayments/scheduledSubmission", BillingRoutes::schedulePayments);
        server.route("POST", "/services/secured/gatewayPayments/scheduledSubmission/group/{seq}/cancellation", c -> {
            JsonObject payment = Json.first(c.store().list("scheduledPayments"), p -> Json.is(p, "locationGroupSequence", c.var("seq")));
            if (payment == null || !Json.is(payment, "customerUserName", c.store().primaryOf(c.user()))) {
                throw Call.fail(404, "NOT_FOUND", "No scheduled payment " + c.var("seq"));
            }
            payment.addProperty("cancelDate", iso(System.currentTimeMillis()));
            payment.addProperty("cancelUserName", c.header("cancelUserName") == null ? c.user() : c.header("cancelUserName"));
            return null;
        });

        server.route("POST", "/services/secured/mobile/budget-billing/enroll", c -> budgetEnroll(c, true));
        server.route("POST", "/services/secured/mobile/budget-billing/unenroll", c -> budgetEnroll(c, false));
        server.route("POST", "/services/secured/mobile/budget-billing/retrieve-enroll-data", BillingRoutes::budgetData);
        server.route("GET", "/services/secured/mobile/budget-billing/monthly-enroll-amount", c -> {
            JsonObject account = c.store().accountOf(c.user(), c.need("account"));
            return new JsonPrimitive(monthlyBudget(c.store(), Store.accountNumber(account)));
        });

        server.route("GET", "/services/secured/mobile/roundup", c -> {
            String owner = AccountRoutes.ownerOf(c, c.query("user"));
            JsonArray found = new JsonArray();
            for (JsonObject roundUp : Json.filter(c.store().list("roundUps"), r -> Json.is(r, "userId", owner))) {
                found.add(Json.pick(roundUp, ROUND_UP_FIELDS));
            }
            return found;
        });
        server.route("POST", "/services/secured/mobile/roundup/enroll", c -> saveRoundUp(c, false));
        server.route("POST", "/services/secured/mobile/roundup/updateEnrollment", c -> saveRoundUp(c, true));
        server.route("DELETE", "/services/secured/mobile/roundup/unenroll", c -> {
            JsonObject sent = c.jsonObject();
            c.store().accountOf(c.user(), Json.str(sent, "accountId"));
            JsonObject roundUp = Json.first(c.store().list("roundUps"), r -> Json.is(r, "accountId", Json.str(sent, "accountId")));
            if (roundUp != null) {
                roundUp.addProperty("status", "INACTIVE");
                roundUp.addProperty("unenrollmentDate", System.currentTimeMillis());
            }
            return null;
        });
        server.route("GET", "/services/secured/mobile/roundup/history", BillingRoutes::roundUpHistory);

        server.route("GET", "/services/secured/mobile/payment-extensions/existing", c -> {
            String owner = AccountRoutes.ownerOf(c, c.query("emailAddress"));
            Set<String> numbers = accountNumbers(c.store(), owner);
            return Json.arr(Json.filter(c.store().list("paymentExtensions"), e -> numbers.contains(Json.str(e, "accountNumber")))).deepCopy();
        });
        server.route("GET", "/services/secured/mobile/payment-extensions/eligible", c -> {
            String owner = AccountRoutes.ownerOf(c, c.query("emailAddress"));
            JsonArray eligible = new JsonArray();
            for (JsonObject account : c.store().accountsOf(owner)) {
                if (extensionEligible(c.store(), account)) {
                    eligible.add(String.valueOf(Store.accountNumber(account)));
                }
            }
            return eligible;
        });
        server.route("GET", "/services/secured/paymentExtensions/new", BillingRoutes::newExtension);
        server.route("PUT", "/services/secured/paymentExtensions", BillingRoutes::createExtension);

        server.route("POST", "/services/secured/incomm/locations", BillingRoutes::cashLocations);
        server.route("GET", "/services/secured/incomm/barcode/{account}", c -> {
            JsonObject account = c.store().accountOf(c.user(), c.var("account"));
            return new JsonPrimitive(String.format(Locale.US, "9%011d%08d", Store.accountNumber(account), Store.customerNumber(account)));
        });
        server.route("GET", "/services/secured/prepaid/history", BillingRoutes::prepaidHistory);
    }

    // ---- helpers

    private static KeyPair gatewayKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field the app RSA-encrypted with the gateway key, in clear; like the gateway, refuses one sent in clear. */
    static String decrypt(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, GATEWAY_KEY.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw Call.fail(400, "INVALID_PARAMS", "A card or bank field is not encrypted with the gateway key");
        }
    }

    static String iso(long millis) {
        return DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochMilli(millis));
    }

    static BigDecimal money(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? BigDecimal.ZERO : value.getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
    }

    private static Set<String> accountNumbers(Store store, String owner) {
        Set<String> numbers = new HashSet<>();
        for (JsonObject account : store.accountsOf(owner)) {
            numbers.add(String.valueOf(Store.accountNumber(account)));
        }
        return numbers;
    }

    /** Lowers what the account owes by a payment: the past-due part first, then the current part. */
    static void applyPayment(JsonObject account, BigDecimal amount) {
        JsonObject summary = Json.objAt(account, "summary");
        JsonObject detail = Json.objAt(account, "detail");
        BigDecimal balance = money(summary, "accountBalance").subtract(amount);
        summary.addProperty("accountBalance", balance);
        summary.addProperty("totalAmtDue", money(summary, "totalAmtDue").subtract(amount).max(BigDecimal.ZERO));
        BigDecimal past = money(detail, "pastAmtDue");
        BigDecimal fromPast = past.min(amount);
        detail.addProperty("pastAmtDue", past.subtract(fromPast));
        detail.addProperty("currentAmtDue", money(detail, "currentAmtDue").subtract(amount.subtract(fromPast)).max(BigDecimal.ZERO));
        if (money(detail, "pastAmtDue").signum() == 0) {
            detail.add("pastDueTimestamp", null);
        }
    }

    // ---- bills

    /** Makes the "bills" list from "billHistory" (per account, newest amount first, one bill a month). */
    static void expandBills(Store store) {
        JsonArray bills = store.list("bills");
        if (bills.size() > 0) {
            return;
        }
        JsonObject history = store.object("billHistory");
        for (Map.Entry<String, JsonElement> entry : history.entrySet()) {
            JsonObject account = store.account(entry.getKey());
            if (account == null) {
                continue;
            }
            LocalDate lastBillDay = lastBillDay(store, account);
            JsonArray amounts = entry.getValue().getAsJsonArray();
            for (int i = 0; i < amounts.size(); i++) {
                LocalDate billDay = lastBillDay.minusMonths(i);
                long billDate = billDay.atStartOfDay(store.zone).toInstant().toEpochMilli();
                LocalDate period = billDay.minusMonths(1);
                BigDecimal amount = amounts.get(i).getAsBigDecimal();
                JsonArray locations = new JsonArray();
                for (JsonObject location : AccountRoutes.serviceLocations(account)) {
                    locations.add(Json.obj("id", Json.obj("serviceLocation", AccountRoutes.locationNumber(location)),
                            "lastBillPrevReadDtTm", billDay.minusMonths(1).minusDays(2).atStartOfDay(store.zone).toInstant().toEpochMilli(),
                            "lastBillPresReadDtTm", billDay.minusDays(2).atStartOfDay(store.zone).toInstant().toEpochMilli()));
                }
                String uuid = "bill-" + entry.getKey() + "-" + billDay;
                bills.add(Json.obj("custNbr", String.valueOf(Store.customerNumber(account)), "acctNbr", entry.getKey(),
                        "billingDateTimestamp", billDate, "originalBillAmount", amount, "pdfBillUrl", uuid + ".pdf",
                        "totalAdjustments", 0, "billingHistoryAdjustments", new JsonArray(), "adjustedBillAmount", amount,
                        "billInsertsExist", i == 0, "showViewBillLink", true,
                        "billPeriod", Json.obj("year", period.getYear(), "monthInt", period.getMonthValue()),
                        "servLocs", locations, "billProcessUuid", uuid));
            }
        }
    }

    /** The day of an account's last bill: its meters are read two days before, on the same day of each month. */
    static LocalDate lastBillDay(Store store, JsonObject account) {
        long lastBill = Json.lng(Json.objAt(account, "detail"), "lastBillTimestamp");
        return Instant.ofEpochMilli(lastBill == 0 ? store.dayStart(-18) : lastBill).atZone(store.zone).toLocalDate();
    }

    private static Object billPdf(Call c, String accountNumber, String timestamp, boolean insert) {
        JsonObject account = c.store().accountOf(c.user(), accountNumber);
        JsonObject bill = Json.first(c.store().list("bills"), b -> Json.is(b, "acctNbr", accountNumber) && Json.is(b, "billingDateTimestamp", timestamp));
        if (bill == null) {
            throw Call.fail(404, "NOT_FOUND", "No bill of " + accountNumber + " at " + timestamp);
        }
        LocalDate day = Instant.ofEpochMilli(Json.lng(bill, "billingDateTimestamp")).atZone(c.store().zone).toLocalDate();
        JsonObject detail = Json.objAt(account, "detail");
        List<String> lines = new ArrayList<>();
        if (insert) {
            lines.add("Bill insert for " + day);
            lines.add("Annual meeting, energy tips and co-op news.");
        } else {
            lines.add("Account " + accountNumber + "    Bill date " + day);
            lines.add(Json.str(detail, "custName", ""));
            lines.add(Json.str(detail, "addr1", "") + ", " + Json.str(detail, "city", "") + " " + Json.str(detail, "state", ""));
            lines.add("Amount billed: $" + money(bill, "adjustedBillAmount"));
            lines.add("Due date: " + day.plusDays(30));
        }
        String name = (insert ? "insert-" : "bill-") + accountNumber + "-" + day + ".pdf";
        return new Call.Reply(200, "application/pdf", Pdf.of(insert ? "Bill insert" : "Flathead Electric Cooperative bill", lines))
                .header("Content-Disposition", "attachment; filename=\"" + name + "\"");
    }

    // ---- payments

    private static Object payments(Call c, boolean posted) {
        // a miscellaneous-receivable account of the user's customers, or one of the user's utility accounts
        String number = AccountRoutes.hasMiscAccount(c, c.need("acctNbr")) ? c.need("acctNbr")
                : String.valueOf(Store.accountNumber(c.store().accountOf(c.user(), c.need("acctNbr"))));
        JsonArray found = new JsonArray();
        for (JsonObject payment : Json.filter(c.store().list("payments"), p -> Json.is(p, "account", number) && Json.bool(p, "posted") == posted)) {
            JsonObject copy = payment.deepCopy();
            copy.remove("posted");
            found.add(copy);
        }
        return found;
    }

    private static Object submitPayment(Call c) {
        Store store = c.store();
        JsonObject submission = c.jsonObject();
        JsonArray acctPayments = Json.arrAt(submission, "acctPaymentList");
        JsonObject method = Json.objAt(submission, "niscEAcct");
        if (acctPayments.size() == 0 || method == null) {
            throw Call.fail(400, "INVALID_PARAMS", "acctPaymentList and niscEAcct are required");
        }
        JsonObject card = Json.objAt(method, "account");
        String number = decrypt(Json.str(card, "actualNbr"));
        decrypt(Json.str(submission, "cvvCardSecurityCode"));
        boolean isCard = Json.bool(method, "cardSw");
        boolean declined = number != null && number.endsWith("0002");

        // one gateway transaction per tranId of the submission
        Map<String, List<JsonObject>> byTran = new java.util.LinkedHashMap<>();
        for (JsonObject payment : Json.objects(acctPayments)) {
            JsonObject account = store.accountOf(c.user(), Json.str(payment, "accountNbr"));
            if (money(payment, "paymentAmt").signum() <= 0) {
                throw Call.fail(400, "INVALID_PARAMS", "A payment amount must be above zero");
            }
            payment.add("_account", new JsonPrimitive(Store.accountNumber(account)));
            byTran.computeIfAbsent(Json.str(payment, "tranId", ""), k -> new ArrayList<>()).add(payment);
        }
        JsonArray responses = new JsonArray();
        long now = System.currentTimeMillis();
        BigDecimal reconnectFees = money(submission, "reconnectFee");
        for (Map.Entry<String, List<JsonObject>> group : byTran.entrySet()) {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject payment : group.getValue()) {
                total = total.add(money(payment, "paymentAmt"));
            }
            BigDecimal fee = money(submission, "convenienceFee");
            JsonObject response = Json.obj("isComplete", true, "isApproved", !declined,
                    "statusCode", declined ? 2 : 1, "statusText", declined ? "Declined" : "Approved",
                    "responseCode", declined ? "2" : "1", "resultCode", declined ? "D" : "A",
                    "responseReason", declined ? "The card was declined" : "This transaction has been approved.",
                    "authCode", declined ? null : String.format(Locale.US, "%06d", store.nextId() % 1_000_000),
                    "tranID", group.getKey().isEmpty() ? null : Long.valueOf(group.getKey()), "gwTranID", store.nextId(),
                    "processorID", "LOCAL", "tranType", "SALE", "tranDate", now, "secCode", Json.str(submission, "secCode"),
                    "creditCardType", Json.str(card, "creditCardType"), "totalPaymentAmt", total.add(fee),
                    "exceptionMessage", declined ? "Declined" : null);
            if (!declined) {
                for (JsonObject payment : group.getValue()) {
                    JsonObject account = store.account(payment.get("_account").getAsLong());
                    BigDecimal amount = money(payment, "paymentAmt");
                    JsonObject summary = Json.objAt(account, "summary");
                    // the submission's reconnect fee pays a disconnected account's fee; the rest pays its balance
                    BigDecimal reconnectFee = Json.is(summary, "dnpSw", "Y") ? reconnectFees.min(money(summary, "reconnectFee")) : BigDecimal.ZERO;
                    reconnectFees = reconnectFees.subtract(reconnectFee);
                    applyPayment(account, amount.subtract(reconnectFee));
                    if (reconnectFee.signum() > 0 && reconnectFee.compareTo(money(summary, "reconnectFee")) == 0
                            && amount.subtract(reconnectFee).compareTo(money(summary, "reconnectMinDue")) >= 0) {
                        summary.addProperty("dnpSw", "N");
                        summary.addProperty("reconnectFee", 0);
                        summary.addProperty("reconnectMinDue", 0);
                    }
                    store.list("payments").add(Json.obj("account", String.valueOf(Store.accountNumber(account)), "pmtAmt", amount,
                            "pmtAppCd", "NORMAL", "pmtDesc", isCard ? "Card payment" : "Bank draft payment",
                            "pmtType", isCard ? "Credit Card" : "ACH", "pmtDt", now,
                            "typeSrv", Json.str(payment, "typeService", Json.str(summary, "service")),
                            "typeSrvDesc", Json.str(summary, "serviceDesc"), "invoiceId", Json.str(payment, "invoiceNbr"),
                            "invoiceDescription", Json.str(payment, "description"), "posted", false));
                    MessageRoutes.notify(store, c.user(), "PAYMENT_CONFIRMATION", "Payment received",
                            "We received your payment of $" + amount + " for account " + Store.accountNumber(account) + ".");
                }
                if (Json.bool(submission, "storeAcctSw") || Json.bool(submission, "markForEFT")) {
                    JsonObject stored = storedCopy(c, method);
                    if (Json.bool(submission, "markForEFT")) {
                        stored.addProperty("paymentAppCd", "REC");
                        stored.addProperty("startDate", now);
                    }
                    response.addProperty(Json.bool(submission, "markForEFT") ? "storeForEFTSuccess" : "storeNewSuccess", true);
                }
            }
            responses.add(response);
        }
        return responses;
    }

    /** Keeps a payment method the app sent, without its full card or bank number. */
    private static JsonObject storedCopy(Call c, JsonObject method) {
        JsonObject stored = method.deepCopy();
        JsonObject card = Json.objAt(stored, "account");
        if (card != null) {
            String number = decrypt(Json.str(card, "actualNbr"));
            card.remove("actualNbr");
            card.remove("cardCode");
            if (Json.str(card, "maskedNbr") == null && number != null && number.length() >= 4) {
                card.addProperty("maskedNbr", "************" + number.substring(number.length() - 4));
            }
            card.remove("expireMthYr");
            card.addProperty("expireMthYr", decryptedExpiry(Json.str(Json.objAt(method, "account"), "expireMthYr")));
        }
        stored.addProperty("userName", c.store().primaryOf(c.user()));
        if (Json.str(stored, "gatewayRecordId") == null) {
            stored.addProperty("gatewayRecordId", "GW" + c.store().nextId());
        }
        if (Json.str(stored, "paymentAppCd") == null) {
            stored.addProperty("paymentAppCd", "STO");
        }
        c.store().list("paymentMethods").add(stored);
        return stored;
    }

    private static String decryptedExpiry(String value) {
        String clear = decrypt(value);
        return clear != null && clear.length() <= 6 ? clear : null;
    }

    /** customerId parameters are "customer_account" pairs. */
    private static Set<String> customerIds(Call c) {
        Set<String> ids = new HashSet<>(c.queryAll("customerId"));
        for (String id : new ArrayList<>(ids)) {
            String[] parts = id.split("_");
            if (parts.length >= 2) {
                ids.add(parts[1]);
            }
        }
        return ids;
    }

    private static Object storedMethods(Call c) {
        String owner = c.store().primaryOf(c.user());
        Set<String> ids = customerIds(c);
        String appCd = c.query("paymentAppCd");
        JsonArray found = new JsonArray();
        for (JsonObject method : Json.filter(c.store().list("paymentMethods"), m -> Json.is(m, "userName", owner))) {
            boolean recurring = Json.is(method, "paymentAppCd", "REC");
            if (appCd != null ? !Json.is(method, "paymentAppCd", appCd) : recurring) {
                continue;
            }
            if (recurring && (!ids.isEmpty() && !ids.contains(Json.str(method, "accountNbr")))) {
                continue;
            }
            if (recurring && method.has("cancelDate") && Json.lng(method, "cancelDate") > 0
                    && Json.lng(method, "cancelDate") < System.currentTimeMillis()) {
                continue;
            }
            found.add(method.deepCopy());
        }
        return found;
    }

    private static Object saveMethod(Call c) {
        JsonElement body = c.json();
        JsonObject method = body.isJsonPrimitive() ? com.google.gson.JsonParser.parseString(body.getAsString()).getAsJsonObject()
                : body.getAsJsonObject();
        String owner = c.store().primaryOf(c.user());
        if (Json.str(method, "accountNbr") != null && !Json.str(method, "accountNbr").isEmpty()) {
            c.store().accountOf(c.user(), Json.str(method, "accountNbr"));
        }
        String record = Json.str(method, "gatewayRecordId");
        if (record != null) {
            JsonObject existing = Json.first(c.store().list("paymentMethods"), m -> Json.is(m, "gatewayRecordId", record) && Json.is(m, "userName", owner));
            if (existing != null) {
                c.store().list("paymentMethods").remove(existing);
            }
        }
        storedCopy(c, method);
        return null;
    }

    private static Object deleteMethod(Call c) {
        String owner = c.store().primaryOf(c.user());
        String masked = c.query("maskedNbr");
        int removed = Json.removeIf(c.store().list("paymentMethods"), m -> Json.is(m, "userName", owner)
                && Json.is(Json.objAt(m, "account"), "maskedNbr", masked)
                && (c.query("paymentAppCd") == null || Json.is(m, "paymentAppCd", c.query("paymentAppCd")))
                && (c.query("accountNbr") == null || c.query("accountNbr").isEmpty() || !Json.is(m, "paymentAppCd", "REC")
                    || Json.is(m, "accountNbr", c.query("accountNbr"))));
        if (removed == 0) {
            throw Call.fail(404, "NOT_FOUND", "No stored method " + masked);
        }
        return null;
    }

    /** Copies the method named by the gatewayRefIdToCopy header to each listed account as auto-pay, or cancels their auto-pay. */
    private static Object copyMethod(Call c) {
        Store store = c.store();
        String owner = store.primaryOf(c.user());
        boolean cancelOnly = Boolean.parseBoolean(c.query("cancelOnly"));
        String ref = c.header("gatewayRefIdToCopy");
        JsonObject source = ref == null ? null
                : Json.first(store.list("paymentMethods"), m -> Json.is(m, "gatewayRecordId", ref) && Json.is(m, "userName", owner));
        if (!cancelOnly && source == null) {
            throw Call.fail(404, "NOT_FOUND", "No stored method " + ref);
        }
        int changed = 0;
        for (JsonObject target : Json.objects(c.json().isJsonArray() ? c.json().getAsJsonArray() : new JsonArray())) {
            String account = Json.str(target, "accountNbr");
            store.accountOf(c.user(), account);
            for (JsonObject old : Json.filter(store.list("paymentMethods"), m -> Json.is(m, "userName", owner)
                    && Json.is(m, "paymentAppCd", "REC") && Json.is(m, "accountNbr", account))) {
                old.addProperty("cancelDate", System.currentTimeMillis() - 1);
            }
            if (!cancelOnly) {
                JsonObject copy = source.deepCopy();
                Json.copyFields(target, copy, "accountNbr", "customerNbr", "typeServiceGrp", "contactEmailAddress", "contactTrackingReasonCd");
                copy.addProperty("paymentAppCd", "REC");
                copy.addProperty("startDate", System.currentTimeMillis());
                copy.remove("cancelDate");
                copy.addProperty("gatewayRecordId", "GW" + store.nextId());
                store.list("paymentMethods").add(copy);
            }
            changed++;
        }
        return changed;
    }

    private static Object scheduledPayments(Call c) {
        String owner = c.store().primaryOf(c.user());
        JsonArray found = new JsonArray();
        for (JsonObject payment : Json.filter(c.store().list("scheduledPayments"), p -> Json.is(p, "customerUserName", owner))) {
            found.add(payment.deepCopy());
        }
        return found;
    }

    private static Object schedulePayments(Call c) {
        Store store = c.store();
        JsonObject request = c.jsonObject();
        JsonArray payments = Json.arrAt(request, "scheduledPayments");
        if (payments.size() == 0) {
            throw Call.fail(400, "INVALID_PARAMS", "No scheduled payments");
        }
        String owner = store.primaryOf(c.user());
        for (JsonObject payment : Json.objects(payments)) {
            JsonObject date = Json.objAt(payment, "scheduledDate");
            if (date == null) {
                throw Call.fail(400, "INVALID_PARAMS", "scheduledDate is required");
            }
            LocalDate day = LocalDate.of((int) Json.lng(date, "year"), (int) Json.lng(date, "month"), (int) Json.lng(date, "day"));
            if (day.isBefore(LocalDate.now(store.zone))) {
                throw Call.fail(400, "VALIDATION_ERROR", "The date is in the past");
            }
            for (JsonObject detail : Json.objects(Json.arrAt(payment, "paymentDetails"))) {
                store.accountOf(c.user(), Json.str(detail, "accountNumber"));
            }
            JsonObject saved = payment.deepCopy();
            saved.addProperty("locationGroupSequence", store.nextId());
            saved.addProperty("customerUserName", owner);
            saved.addProperty("paymentSetupDate", iso(System.currentTimeMillis()));
            String number = decrypt(Json.str(payment, "actualCardNumber"));
            decrypt(Json.str(payment, "expirationMonthYear"));
            if (number == null) {
                number = decrypt(Json.str(payment, "bankAccountNumber"));
            }
            saved.remove("actualCardNumber");
            saved.remove("bankAccountNumber");
            saved.remove("expirationMonthYear");
            if (Json.str(saved, "maskedNumber") == null && number != null && number.length() >= 4) {
                saved.addProperty("maskedNumber", "************" + number.substring(number.length() - 4));
            }
            saved.remove("cancelDate");
            store.list("scheduledPayments").add(saved);
        }
        return null;
    }

    // ---- budget billing

    static BigDecimal monthlyBudget(Store store, long account) {
        List<JsonObject> bills = Json.filter(store.list("bills"), b -> Json.lng(b, "acctNbr") == account);
        BigDecimal total = BigDecimal.ZERO;
        int months = Math.min(12, bills.size());
        for (int i = 0; i < months; i++) {
            total = total.add(money(bills.get(i), "adjustedBillAmount"));
        }
        return months == 0 ? BigDecimal.ZERO : total.divide(BigDecimal.valueOf(months), 0, RoundingMode.UP).setScale(2, RoundingMode.HALF_UP);
    }

    private static Object budgetEnroll(Call c, boolean enroll) {
        JsonObject account = c.store().accountOf(c.user(), c.need("account"));
        JsonObject summary = Json.objAt(account, "summary");
        boolean budget = "B".equalsIgnoreCase(Json.str(summary, "consClassCd", ""));
        if (enroll == budget) {
            throw Call.fail(400, "VALIDATION_ERROR", enroll ? "Already on budget billing" : "Not on budget billing");
        }
        if (enroll && Json.str(summary, "consClassCd", "").equalsIgnoreCase("P")) {
            throw Call.fail(400, "VALIDATION_ERROR", "Prepaid accounts cannot use budget billing");
        }
        summary.addProperty("consClassCd", enroll ? "B" : "");
        JsonObject enrollment = Json.objAt(c.store().object("budgetBilling"), String.valueOf(Store.accountNumber(account)));
        if (enrollment == null) {
            enrollment = new JsonObject();
            c.store().object("budgetBilling").add(String.valueOf(Store.accountNumber(account)), enrollment);
        }
        enrollment.addProperty("budgetProgram", enroll ? c.query("budgetProgram") : null);
        enrollment.addProperty("monthlyAmount", enroll ? monthlyBudget(c.store(), Store.accountNumber(account)) : null);
        enrollment.addProperty("changedOn", System.currentTimeMillis());
        return null;
    }

    private static Object budgetData(Call c) {
        JsonElement body = c.json();
        if (!body.isJsonArray()) {
            throw Call.fail(400, "INVALID_PARAMS", "A list of accounts is expected");
        }
        JsonArray answer = new JsonArray();
        for (JsonObject request : Json.objects(body.getAsJsonArray())) {
            JsonObject account = c.store().accountOf(c.user(), Json.str(request, "accountId"));
            String classCode = Json.str(Json.objAt(account, "summary"), "consClassCd", "");
            boolean enrolled = "B".equalsIgnoreCase(classCode);
            boolean active = AccountRoutes.serviceLocations(account).stream().anyMatch(l -> Json.is(l, "serviceStatus", "ACTIVE"));
            answer.add(Json.obj("account", Json.str(request, "accountId"), "currentlyEnrolled", enrolled,
                    "eligibleForEnrollment", !enrolled && active && !"P".equalsIgnoreCase(classCode)
                            && money(Json.objAt(account, "detail"), "pastAmtDue").signum() == 0,
                    "eligibleForUnenrollment", enrolled));
        }
        return answer;
    }

    // ---- round up

    private static Object saveRoundUp(Call c, boolean update) {
        JsonObject sent = c.jsonObject();
        String accountId = Json.str(sent, "accountId");
        c.store().accountOf(c.user(), accountId);
        JsonArray roundUps = c.store().list("roundUps");
        JsonObject existing = Json.first(roundUps, r -> Json.is(r, "accountId", accountId));
        if (update && existing == null) {
            return AuthRoutes.status("VALIDATION_ERROR", "The account is not enrolled");
        }
        if (!update && existing != null && Json.is(existing, "status", "ACTIVE")) {
            return AuthRoutes.status("VALIDATION_ERROR", "The account is already enrolled");
        }
        if (existing != null) {
            roundUps.remove(existing);
        }
        JsonObject saved = Json.pick(sent, ROUND_UP_FIELDS);
        saved.addProperty("userId", c.store().primaryOf(c.user()));
        if (Json.str(saved, "status") == null) {
            saved.addProperty("status", "ACTIVE");
        }
        // an update keeps the running enrollment's start; a new enrollment starts now
        boolean running = existing != null && Json.is(existing, "status", "ACTIVE") && existing.has("enrollmentDate");
        saved.addProperty("enrollmentDate", running ? Json.lng(existing, "enrollmentDate") : System.currentTimeMillis());
        // a fixed monthly amount counts from the bills after it was chosen
        boolean sameMonthly = running && money(existing, "additionalMonthlyContribution").compareTo(money(saved, "additionalMonthlyContribution")) == 0;
        saved.addProperty("monthlySince", !sameMonthly ? System.currentTimeMillis()
                : existing.has("monthlySince") ? Json.lng(existing, "monthlySince") : Json.lng(existing, "enrollmentDate"));
        roundUps.add(saved);
        return AuthRoutes.status("SUCCESS", null);
    }

    /**
     * The contributions of the accounts' bills issued while they were enrolled, newest first: each
     * bill rounded up to the next dollar, plus the enrollment's fixed monthly amount once chosen.
     */
    private static Object roundUpHistory(Call c) {
        Store store = c.store();
        JsonArray found = new JsonArray();
        for (String number : c.queryAll("accounts")) {
            JsonObject account = store.accountOf(c.user(), number);
            JsonObject roundUp = Json.first(store.list("roundUps"), r -> Json.is(r, "accountId", number));
            if (roundUp == null) {
                continue;
            }
            long from = Json.lng(roundUp, "enrollmentDate");
            long to = roundUp.has("unenrollmentDate") ? Json.lng(roundUp, "unenrollmentDate") : Long.MAX_VALUE;
            BigDecimal monthly = money(roundUp, "additionalMonthlyContribution");
            for (JsonObject bill : Json.filter(store.list("bills"), b -> Json.lng(b, "acctNbr") == Store.accountNumber(account))) {
                long billed = Json.lng(bill, "billingDateTimestamp");
                if (billed < from || billed >= to) {
                    continue;
                }
                BigDecimal original = money(bill, "adjustedBillAmount");
                BigDecimal contribution = original.setScale(0, RoundingMode.CEILING).subtract(original)
                        .add(billed >= Json.lng(roundUp, "monthlySince") ? monthly : BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
                found.add(Json.obj("billDateTime", billed, "originalBillAmount", original, "contributionAmount", contribution,
                        "totalBillAmount", original.add(contribution)));
            }
        }
        return found;
    }

    // ---- payment extensions

    private static boolean extensionEligible(Store store, JsonObject account) {
        String number = String.valueOf(Store.accountNumber(account));
        boolean open = Json.first(store.list("paymentExtensions"), e -> Json.is(e, "accountNumber", number) && Json.is(e, "status", "UNPAID")) != null;
        return !open && money(Json.objAt(account, "summary"), "totalAmtDue").signum() > 0
                && !"P".equalsIgnoreCase(Json.str(Json.objAt(account, "summary"), "consClassCd", ""));
    }

    /** The extension the co-op offers: the amount in three monthly installments from the next due date. */
    private static JsonObject offer(Store store, JsonObject account, BigDecimal amount) {
        JsonObject summary = Json.objAt(account, "summary");
        BigDecimal installment = amount.divide(BigDecimal.valueOf(3), 2, RoundingMode.DOWN);
        JsonArray installments = new JsonArray();
        LocalDate first = Instant.ofEpochMilli(Math.max(Json.lng(summary, "totalDueTimestamp"), store.dayStart(1))).atZone(store.zone).toLocalDate();
        for (int i = 0; i < 3; i++) {
            BigDecimal part = i < 2 ? installment : amount.subtract(installment.multiply(BigDecimal.valueOf(2)));
            installments.add(Json.obj("typeService", Json.str(summary, "service"),
                    "dueDate", first.plusMonths(i).atStartOfDay(store.zone).toInstant().toEpochMilli(),
                    "extensionAmount", part, "billedAmount", 0, "paidAmount", 0, "amountDue", part));
        }
        return Json.obj("accountNumber", String.valueOf(Store.accountNumber(account)), "creationDate", System.currentTimeMillis(),
                "status", "UNPAID", "comments", null, "totalExtensionAmount", amount, "totalBilledAmount", 0,
                "totalPaidAmount", 0, "totalAmountDue", amount, "installments", installments);
    }

    private static Object newExtension(Call c) {
        JsonObject account = c.store().accountOf(c.user(), c.need("accountNumber"));
        BigDecimal amount = new BigDecimal(c.need("extensionAmount")).setScale(2, RoundingMode.HALF_UP);
        BigDecimal due = money(Json.objAt(account, "summary"), "totalAmtDue");
        if (!extensionEligible(c.store(), account) || amount.signum() <= 0 || amount.compareTo(due) > 0) {
            throw Call.fail(400, "VALIDATION_ERROR", "No extension of " + amount + " is possible on this account");
        }
        return offer(c.store(), account, amount);
    }

    private static Object createExtension(Call c) {
        JsonObject sent = c.jsonObject();
        JsonObject account = c.store().accountOf(c.user(), Json.str(sent, "accountNumber"));
        if (!extensionEligible(c.store(), account)) {
            return false;
        }
        BigDecimal amount = money(sent, "totalExtensionAmount");
        if (amount.signum() <= 0 || amount.compareTo(money(Json.objAt(account, "summary"), "totalAmtDue")) > 0) {
            return false;
        }
        JsonObject extension = offer(c.store(), account, amount);
        if (sent.has("installments") && Json.arrAt(sent, "installments").size() > 0) {
            extension.add("installments", Json.arrAt(sent, "installments").deepCopy());
        }
        extension.addProperty("createdBy", c.user());
        extension.addProperty("comments", Json.str(sent, "comments"));
        extension.addProperty("id", c.store().nextId());
        c.store().list("paymentExtensions").add(extension);
        // the extended amount is no longer due now
        JsonObject summary = Json.objAt(account, "summary");
        summary.addProperty("totalAmtDue", money(summary, "totalAmtDue").subtract(amount).max(BigDecimal.ZERO));
        return true;
    }

    // ---- pay by cash

    private static Object cashLocations(Call c) {
        JsonObject request = c.jsonObject();
        double radius = request.has("mileRadius") && !request.get("mileRadius").isJsonNull() ? Json.dbl(request, "mileRadius") : 10;
        Double latitude = request.has("latitude") && !request.get("latitude").isJsonNull() ? Json.dbl(request, "latitude") : null;
        Double longitude = request.has("longitude") && !request.get("longitude").isJsonNull() ? Json.dbl(request, "longitude") : null;
        String zip = Json.str(request, "zipCode");
        String address = Json.str(request, "address");
        if (latitude == null && zip == null && address == null) {
            throw Call.fail(400, "INVALID_PARAMS", "A location, zip code or address is required");
        }
        if (latitude == null) {
            // the search text's centre: the first store that has the zip code or whose city is named
            JsonObject centre = Json.first(c.store().list("payByCashLocations"), l -> zip != null ? Json.is(l, "zip", zip)
                    : address.toLowerCase(Locale.US).contains(Json.str(l, "city", "?").toLowerCase(Locale.US)));
            if (centre == null) {
                return new JsonArray();
            }
            latitude = Json.dbl(centre, "latitude");
            longitude = Json.dbl(centre, "longitude");
        }
        JsonArray found = new JsonArray();
        List<JsonObject> locations = new ArrayList<>();
        for (JsonObject location : Json.objects(c.store().list("payByCashLocations"))) {
            double miles = ConfigRoutes.distanceKm(latitude, longitude, Json.dbl(location, "latitude"), Json.dbl(location, "longitude")) / 1.609344;
            if (miles <= radius) {
                JsonObject copy = location.deepCopy();
                copy.addProperty("distance", Math.round(miles * 10) / 10.0);
                locations.add(copy);
            }
        }
        locations.sort((a, b) -> Double.compare(Json.dbl(a, "distance"), Json.dbl(b, "distance")));
        locations.forEach(found::add);
        return found;
    }

    // ---- prepaid

    private static Object prepaidHistory(Call c) {
        Store store = c.store();
        JsonObject account = store.accountOf(c.user(), c.need("acctNbr"));
        JsonObject summary = Json.objAt(account, "summary");
        if (!"P".equalsIgnoreCase(Json.str(summary, "consClassCd", ""))) {
            throw Call.fail(404, "NOT_FOUND", "Not a prepaid account");
        }
        String number = String.valueOf(Store.accountNumber(account));
        BigDecimal rate = new BigDecimal("0.1125");
        BigDecimal balance = money(summary, "accountBalance").negate();
        JsonArray details = new JsonArray();
        BigDecimal running = balance;
        BigDecimal totalCost = BigDecimal.ZERO;
        BigDecimal totalKwh = BigDecimal.ZERO;
        List<JsonObject> payments = Json.filter(store.list("payments"), p -> Json.is(p, "account", number));
        // newest day first; each day's cost comes from that day's metered use
        for (int day = 1; day <= 30; day++) {
            long dayStart = store.dayStart(-day);
            // whole kWh a day, as the app shows them (it scales them to 0 places without rounding)
            BigDecimal kwh = UsageRoutes.dailyKwh(store, account, dayStart).setScale(0, RoundingMode.HALF_UP);
            BigDecimal cost = kwh.multiply(rate).setScale(2, RoundingMode.HALF_UP);
            BigDecimal paid = BigDecimal.ZERO;
            for (JsonObject payment : payments) {
                long when = Json.lng(payment, "pmtDt");
                if (when >= dayStart && when < dayStart + 86_400_000L) {
                    paid = paid.add(money(payment, "pmtAmt"));
                }
            }
            totalCost = totalCost.add(cost);
            totalKwh = totalKwh.add(kwh);
            details.add(Json.obj("billDateTime", dayStart, "dailyKiloWattHourUsage", kwh, "currentBalance", running,
                    "totalAccountsReceivable", running.negate(), "cumulativeKiloWattHourUsage", totalKwh, "revenue", cost,
                    "demandCharge", 0, "powerCostAdjustmentCharge", 0, "deviceCharge", 0, "taxCharge", 0, "otherCharge", 0,
                    "dailyBillAmount", cost, "cumulativeBillAmount", totalCost,
                    "averageDailyAmount", totalCost.divide(BigDecimal.valueOf(day), 2, RoundingMode.HALF_UP), "amountUsedLastMonth", null,
                    "daysRemaining", cost.signum() == 0 ? null : running.divide(cost, 0, RoundingMode.DOWN).intValue(),
                    "presentReadingCode", "A", "presentMeterReading", null, "intervalReadingDateTime", null,
                    "paymentApplied", paid, "arrangementAmount", 0));
            running = running.add(cost).subtract(paid);
        }
        JsonObject last = Json.first(details, d -> true);
        JsonObject lastPayment = payments.isEmpty() ? null : payments.get(payments.size() - 1);
        BigDecimal average = totalCost.divide(BigDecimal.valueOf(30), 2, RoundingMode.HALF_UP);
        return Json.obj("accountId", number, "provider", Json.str(Json.objAt(summary, "id"), "provider"),
                "billDateTime", Json.lng(last, "billDateTime"), "currentBalance", balance, "averageDailyAmount", average,
                "dailyBillAmount", money(last, "dailyBillAmount"),
                "averageDailyKiloWattHour", totalKwh.divide(BigDecimal.valueOf(30), 2, RoundingMode.HALF_UP),
                "dailyKiloWattHourUsage", money(last, "dailyKiloWattHourUsage"), "amountUsedLastMonth", totalCost,
                "arrangementPercentage", money(summary, "prepaidArrangementPercent"),
                "lastPaymentDateTime", lastPayment == null ? null : Json.lng(lastPayment, "pmtDt"),
                "lastPaymentAmount", lastPayment == null ? null : money(lastPayment, "pmtAmt"), "details", details);
    }

    static ZonedDateTime at(Store store, long millis) {
        return Instant.ofEpochMilli(millis).atZone(store.zone);
    }
}
