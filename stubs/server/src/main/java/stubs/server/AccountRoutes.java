package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

/**
 * Accounts of the local replacement of the co-op's web services (see {@link StubServer}): the
 * account list with balances and service locations, presentment profiles, usage-widget
 * eligibility, and the miscellaneous-receivable customers and invoices.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StubServer server) {
        server.route("GET", "/services/secured/aggregate/customerAccountBilling/totals", c -> {
            String owner = ownerOf(c, c.need("email"));
            JsonArray accounts = new JsonArray();
            for (JsonObject account : c.store().accountsOf(owner)) {
                // an Account is its summary and detail (the store also keeps e.g. security answers)
                accounts.add(Json.pick(account, "summary", "detail"));
            }
            return Json.obj("customerAccountBillings", accounts);
        });
        server.route("GET", "/services/secured/presentmentProfiles", AccountRoutes::presentmentProfiles);
        server.route("GET", "/services/secured/bidgely-eligible-account-info", AccountRoutes::bidgelyEligible);
        server.route("GET", "/services/secured/aggregate/miscellaneousReceivable", c -> {
            String owner = ownerOf(c, c.matrix("userId"));
            JsonArray customers = new JsonArray();
            for (JsonObject customer : Json.filter(c.store().list("miscReceivableCustomers"), cust -> Json.is(cust, "owner", owner))) {
                // the app's Customer; "owner" is the store's own
                JsonObject listed = Json.pick(customer, "id", "lastName", "displayName", "accountIds", "invoiceList", "systemId",
                        "gatewayLocationId", "address", "checkPaymentAllowed", "creditCardPaymentAllowed");
                // its invoice list holds the open invoices (to pay); the history below lists them all
                Json.removeIf(Json.arrAt(listed, "invoiceList"),
                        invoice -> !Json.is(invoice, "status", "OWES") && !Json.is(invoice, "status", "PARTIALLY_PAID"));
                customers.add(listed);
            }
            return customers;
        });
        server.route("GET", "/services/secured/aggregate/miscellaneousReceivable/history", c -> {
            String accountId = c.matrix("accountId");
            String owner = c.store().primaryOf(c.user());
            JsonArray invoices = new JsonArray();
            for (JsonObject customer : Json.filter(c.store().list("miscReceivableCustomers"), cust -> Json.is(cust, "owner", owner))) {
                for (JsonObject invoice : Json.objects(Json.arrAt(customer, "invoiceList"))) {
                    if (accountId == null || Json.is(invoice, "accountId", accountId)) {
                        invoices.add(invoice.deepCopy());
                    }
                }
            }
            return invoices;
        });
    }

    /** Whether one of the signed-in user's miscellaneous-receivable customers has the account. */
    static boolean hasMiscAccount(Call c, String accountId) {
        String owner = c.store().primaryOf(c.user());
        return Json.first(c.store().list("miscReceivableCustomers"), customer -> Json.is(customer, "owner", owner)
                && Json.arrAt(customer, "accountIds").contains(new JsonPrimitive(accountId))) != null;
    }

    /**
     * The user whose data a call asks for by name: the signed-in user, or the primary user of a
     * signed-in secondary user (403 for anyone else).
     */
    static String ownerOf(Call c, String name) {
        Store store = c.store();
        String signedIn = c.user();
        if (name == null || name.isEmpty()) {
            return store.primaryOf(signedIn);
        }
        String asked = store.canonicalUser(name);
        if (asked == null) {
            throw Call.fail(404, "NOT_FOUND", "No user " + name);
        }
        if (store.user(signedIn) != null && !asked.equals(signedIn) && !asked.equals(store.primaryOf(signedIn))) {
            throw Call.fail(403, "FORBIDDEN", "Not your data");
        }
        return store.primaryOf(asked);
    }

    /** Every service location of the user's accounts. */
    static List<JsonObject> serviceLocations(JsonObject account) {
        return Json.objects(Json.arrAt(Json.objAt(account, "detail"), "servLocs"));
    }

    static String locationNumber(JsonObject location) {
        return Json.str(Json.objAt(location, "id"), "serviceLocation");
    }

    static List<JsonObject> meters(JsonObject location) {
        return Json.objects(Json.arrAt(location, "meters"));
    }

    private static Object presentmentProfiles(Call c) {
        String number = c.need("serviceLocationNumber");
        JsonObject profiles = new JsonObject();
        for (JsonObject account : c.store().accountsOf(c.user())) {
            for (JsonObject location : serviceLocations(account)) {
                if (!number.equals(locationNumber(location))) {
                    continue;
                }
                for (JsonObject meter : meters(location)) {
                    JsonObject profile = Json.objAt(meter, "presentmentProfile");
                    if (profile != null) {
                        profiles.add(Json.str(profile, "amiMeterId"), profile.deepCopy());
                    }
                }
            }
        }
        return profiles;
    }

    /** Accounts whose locations have an AMI meter with interval data, with their usage services. */
    private static Object bidgelyEligible(Call c) {
        String owner = ownerOf(c, c.query("userId"));
        JsonArray eligible = new JsonArray();
        for (JsonObject account : c.store().accountsOf(owner)) {
            JsonObject summary = Json.objAt(account, "summary");
            for (JsonObject location : serviceLocations(account)) {
                JsonArray services = new JsonArray();
                for (JsonObject meter : meters(location)) {
                    if (Json.objAt(meter, "presentmentProfile") != null
                            && Json.first(services, s -> Json.is(s, "industry", Json.str(meter, "industry"))) == null) {
                        services.add(Json.obj("industry", Json.str(meter, "industry"), "service", Json.str(location, "serviceType"),
                                "provider", Json.str(Json.objAt(summary, "id"), "provider")));
                    }
                }
                if (services.size() > 0 && Json.is(location, "serviceStatus", "ACTIVE")) {
                    eligible.add(Json.obj("accountId", Store.accountNumber(account), "serviceLocationId",
                            Long.parseLong(locationNumber(location)), "services", services));
                }
            }
        }
        return eligible;
    }
}
