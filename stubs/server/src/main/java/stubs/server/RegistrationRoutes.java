/*
 * Registers HTTP handlers for registration and account recovery, working on the Store's users and
 * accounts in place. An account is found by number and a case-insensitive last name. Each
 * configured security field must then match: the bill amount is compared as a number after
 * dropping dollar signs and commas, and the ZIPs, taken from the account detail or the first
 * service location, and all other answers are compared ignoring case. An account's owner is the
 * first user with no primaryUsername whose accounts include it. Additional users are linked to a
 * primary by primaryUsername, and a batch is added only when every e-mail is valid and unused.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Registration of the local replacement of the co-op's web services (see {@link StubServer}):
 * account registration with its security questions, old-credential registration, e-mail and
 * password recovery, removing registrations, secondary (additional) users and e-mail checks.
 */
final class RegistrationRoutes {

    private RegistrationRoutes() {
    }

    static void register(StubServer server) {
        server.route("GET", "/services/registration/availableSecurity", RegistrationRoutes::availableSecurity);
        server.route("POST", "/services/registration", RegistrationRoutes::registerAccount);
        server.route("POST", "/services/registration/oldCredentials", RegistrationRoutes::registerOldCredentials);
        server.route("PUT", "/services/registration/email", RegistrationRoutes::recoverEmail);
        server.route("PUT", "/services/registration/password/validateOnly", c -> {
            JsonObject sent = c.jsonObject();
            JsonObject account = verifiedAccount(c.store(), sent);
            if (account == null) {
                return AuthRoutes.status("INVALID_PARAMS", "The account, name or answers do not match");
            }
            JsonObject user = c.store().user(Json.str(sent, "email"));
            return user != null && registeredTo(c.store(), account, user) ? AuthRoutes.status("SUCCESS", null)
                    : AuthRoutes.status("VALIDATION_ERROR", "The e-mail is not registered to the account");
        });
        server.route("PUT", "/services/user-login/reset", RegistrationRoutes::resetPassword);

        server.route("DELETE", "/services/secured/registration/account/{number}", c -> {
            JsonObject user = c.store().user(AccountRoutes.ownerOf(c, c.query("user")));
            JsonObject account = c.store().accountOf(c.user(), c.var("number"));
            removeAccounts(user, Store.accountNumber(account));
            return null;
        });
        server.route("DELETE", "/services/secured/registration/customer/{number}", c -> {
            JsonObject user = c.store().user(AccountRoutes.ownerOf(c, c.query("user")));
            long customer = Long.parseLong(c.var("number"));
            int removed = 0;
            for (JsonObject account : c.store().accountsOf(Json.str(user, "username"))) {
                if (Store.customerNumber(account) == customer) {
                    removeAccounts(user, Store.accountNumber(account));
                    removed++;
                }
            }
            if (removed == 0) {
                throw Call.fail(404, "NOT_FOUND", "No customer " + customer);
            }
            return null;
        });
        server.route("DELETE", "/services/secured/registration/user/{username}", c -> {
            JsonObject user = c.store().user(AccountRoutes.ownerOf(c, c.var("username")));
            String name = Json.str(user, "username");
            Json.removeIf(c.store().list("users"), u -> Json.is(u, "username", name) || Json.is(u, "primaryUsername", name));
            return null;
        });

        server.route("GET", "/services/secured/registration/additional", c -> additionalUsers(c.store(), primary(c)));
        server.route("POST", "/services/secured/registration/additional", RegistrationRoutes::addAdditionalUsers);
        server.route("DELETE", "/services/secured/registration/additional", c -> {
            String primary = primary(c);
            String additional = c.need("additionalUsername");
            if (Json.removeIf(c.store().list("users"), u -> Json.is(u, "username", additional) && Json.is(u, "primaryUsername", primary)) == 0) {
                throw Call.fail(404, "NOT_FOUND", "No additional user " + additional);
            }
            return additionalUsers(c.store(), primary);
        });
        server.route("POST", "/services/secured/registration/additional/reset", c -> {
            String primary = primary(c);
            JsonObject additional = Json.first(c.store().list("users"), u -> Json.is(u, "username", c.need("additionalUsername"))
                    && Json.is(u, "primaryUsername", primary));
            if (additional == null) {
                throw Call.fail(404, "NOT_FOUND", "No additional user " + c.query("additionalUsername"));
            }
            additional.addProperty("password", "Temp#" + (c.store().nextId() % 100000));
            additional.addProperty("status", "TEMPORARY_PASSWORD");
            return additionalUsers(c.store(), primary);
        });
        server.route("GET", "/services/secured/exposed/validation/valid/new/{email}", c -> new JsonPrimitive(emailStatus(c.store(), c.var("email"))));
    }

    static String emailStatus(Store store, String email) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "INVALID";
        }
        return store.user(email) != null ? "IN_USE" : "VALID";
    }

    private static boolean registeredTo(Store store, JsonObject account, JsonObject user) {
        return store.accountsOf(Json.str(user, "username")).contains(account);
    }

    private static JsonObject ownerOfAccount(Store store, JsonObject account) {
        for (JsonObject user : Json.objects(store.list("users"))) {
            if (Json.str(user, "primaryUsername") == null && registeredTo(store, account, user)) {
                return user;
            }
        }
        return null;
    }

    private static void removeAccounts(JsonObject user, long number) {
        JsonArray accounts = Json.arrAt(user, "accounts");
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).getAsLong() == number) {
                accounts.remove(i);
            }
        }
    }

    /** The account named by a request (account/accountNumber and lastName), or null. */
    private static JsonObject namedAccount(Store store, JsonObject sent) {
        JsonObject account = store.account(Json.str(sent, "account", Json.str(sent, "accountNumber")));
        String lastName = Json.str(sent, "lastName");
        if (account == null || lastName == null || !lastName.trim().equalsIgnoreCase(Json.str(Json.objAt(account, "detail"), "lastName"))) {
            return null;
        }
        return account;
    }

    /** The answer the co-op expects to a security field of an account. */
    private static String expectedAnswer(Store store, JsonObject account, String field) {
        JsonObject detail = Json.objAt(account, "detail");
        switch (field) {
            case "BILL_AMOUNT": {
                JsonObject bill = Json.first(store.list("bills"), b -> Json.lng(b, "acctNbr") == Store.accountNumber(account));
                return bill == null ? null : BillingRoutes.money(bill, "adjustedBillAmount").toPlainString();
            }
            case "ZIP":
            case "BILLING_ZIP":
                return Json.str(detail, "zip");
            case "SERVICE_ADDRESS_ZIP": {
                JsonObject location = AccountRoutes.serviceLocations(account).stream().findFirst().orElse(null);
                return location == null ? null : Json.str(Json.objAt(location, "address"), "zip");
            }
            default:
                return Json.str(Json.objAt(account, "securityAnswers"), field);
        }
    }

    private static boolean answersMatch(Store store, JsonObject account, JsonObject verification) {
        JsonObject answers = Json.objAt(verification, "securityFieldAnswerMap");
        for (JsonElement field : store.list("registrationSecurityFields")) {
            String expected = expectedAnswer(store, account, field.getAsString());
            String given = Json.str(answers, field.getAsString());
            if (expected == null || given == null) {
                return false;
            }
            if (field.getAsString().equals("BILL_AMOUNT")) {
                try {
                    if (new BigDecimal(given.replace("$", "").replace(",", "").trim()).compareTo(new BigDecimal(expected)) != 0) {
                        return false;
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
            } else if (!expected.trim().equalsIgnoreCase(given.trim())) {
                return false;
            }
        }
        return true;
    }

    /** The named account when the security answers of the request's securityFieldVerification are right. */
    private static JsonObject verifiedAccount(Store store, JsonObject sent) {
        JsonObject account = namedAccount(store, sent);
        return account != null && answersMatch(store, account, Json.objAt(sent, "securityFieldVerification")) ? account : null;
    }

    private static Object availableSecurity(Call c) {
        Store store = c.store();
        JsonObject account = namedAccount(store, Json.obj("account", c.need("account"), "lastName", c.need("lastName")));
        String status;
        if (account == null) {
            status = "ACCOUNT_NOT_FOUND";
        } else {
            JsonObject owner = ownerOfAccount(store, account);
            String email = c.query("email");
            if (owner != null) {
                // without an e-mail (e-mail recovery) the account's registration is all that is asked
                status = email == null || Json.is(owner, "username", email) ? "REGISTERED" : "REGISTERED_DIFFERENT_EMAIL";
            } else if (email != null && store.user(email) != null && Json.str(store.user(email), "primaryUsername") != null) {
                status = "NOT_REGISTERED_EMAIL_IN_USE";
            } else {
                status = "NOT_REGISTERED";
            }
        }
        JsonArray hintIds = new JsonArray();
        for (String id : store.object("hintQuestions").keySet()) {
            hintIds.add(id);
        }
        return Json.obj("registrationStatus", status, "securityFields", store.list("registrationSecurityFields").deepCopy(),
                "hintQuestionRefMap", store.object("hintQuestions").deepCopy(), "hintQuestions", hintIds);
    }

    private static Object registerAccount(Call c) {
        Store store = c.store();
        JsonObject sent = c.jsonObject();
        JsonObject account = namedAccount(store, sent);
        if (account == null) {
            return new JsonPrimitive("ACCOUNT_NOT_FOUND");
        }
        if (!answersMatch(store, account, Json.objAt(sent, "securityFieldVerification"))) {
            long failures = Json.lng(account, "registrationFailures") + 1;
            account.addProperty("registrationFailures", failures);
            return new JsonPrimitive(failures >= 5 ? "ACCOUNT_LOCKED" : "NOT_REGISTERED");
        }
        String email = Json.str(sent, "email");
        JsonObject owner = ownerOfAccount(store, account);
        JsonObject user = store.user(email);
        if (owner != null) {
            return new JsonPrimitive(owner == user ? "REGISTERED" : "REGISTERED_DIFFERENT_EMAIL");
        }
        if (user != null) {
            if (Json.str(user, "primaryUsername") != null
                    || (Json.str(sent, "password") != null && !Json.is(user, "password", Json.str(sent, "password")))) {
                return new JsonPrimitive("NOT_REGISTERED_EMAIL_IN_USE");
            }
        } else {
            String password = Json.str(sent, "password");
            if (!"VALID".equals(emailStatus(store, email)) || (password != null && AuthRoutes.passwordProblem(store, password) != null)) {
                return new JsonPrimitive("NOT_REGISTERED");
            }
            // the app's registration form has no password: the new user gets a temporary one (e-mailed by the real service)
            user = newUser(store, email, password == null ? "Temp#" + (store.nextId() % 100000) : password, account);
            if (password == null) {
                user.addProperty("status", "TEMPORARY_PASSWORD");
            }
        }
        Json.arrAt(user, "accounts").add(Store.accountNumber(account));
        if (!user.has("accounts")) {
            user.add("accounts", Json.arr(Store.accountNumber(account)));
        }
        saveHintAnswers(user, Json.objAt(sent, "hintAnswerMap"));
        return new JsonPrimitive("REGISTERED");
    }

    private static JsonObject newUser(Store store, String email, String password, JsonObject account) {
        JsonObject detail = account == null ? null : Json.objAt(account, "detail");
        JsonObject user = Json.obj("username", email.trim().toLowerCase(), "password", password, "status", "ACTIVE",
                "firstName", Json.str(detail, "firstName"), "lastName", Json.str(detail, "lastName"), "paperBills", false,
                "accounts", new JsonArray(), "memberInformation", new JsonArray(),
                "profile", Json.obj("registeredOn", System.currentTimeMillis(), "acceptedTerms", new JsonArray(),
                        "customMeterDescriptionMap", new JsonObject()));
        store.list("users").add(user);
        return user;
    }

    private static void saveHintAnswers(JsonObject user, JsonObject answers) {
        if (answers != null && answers.size() > 0) {
            JsonObject kept = new JsonObject();
            for (Map.Entry<String, JsonElement> answer : answers.entrySet()) {
                kept.add(answer.getKey(), answer.getValue());
            }
            user.add("hintAnswers", kept);
        }
    }

    private static Object registerOldCredentials(Call c) {
        Store store = c.store();
        JsonObject sent = c.jsonObject();
        JsonObject legacy = Json.first(store.list("legacyCredentials"), l -> Json.is(l, "oldUsername", Json.str(sent, "oldUsername"))
                && Json.is(l, "oldPassword", Json.str(sent, "oldPassword")));
        if (legacy == null) {
            return new JsonPrimitive("ACCOUNT_NOT_FOUND");
        }
        String email = Json.str(sent, "email");
        if (!"VALID".equals(emailStatus(store, email))) {
            return new JsonPrimitive("NOT_REGISTERED_EMAIL_IN_USE");
        }
        JsonObject user = newUser(store, email, Json.str(sent, "oldPassword"), store.account(Json.arrAt(legacy, "accounts").get(0).getAsLong()));
        for (JsonElement number : Json.arrAt(legacy, "accounts")) {
            Json.arrAt(user, "accounts").add(number);
        }
        saveHintAnswers(user, Json.objAt(sent, "hintAnswerMap"));
        store.list("legacyCredentials").remove(legacy);
        return new JsonPrimitive("REGISTERED");
    }

    private static Object recoverEmail(Call c) {
        Store store = c.store();
        JsonObject account = verifiedAccount(store, c.jsonObject());
        if (account == null) {
            return AuthRoutes.status("INVALID_PARAMS", "The account, name or answers do not match");
        }
        JsonObject owner = ownerOfAccount(store, account);
        if (owner == null) {
            return AuthRoutes.status("VALIDATION_ERROR", "The account is not registered");
        }
        return AuthRoutes.status("SUCCESS", Json.str(owner, "username"));
    }

    private static Object resetPassword(Call c) {
        Store store = c.store();
        JsonObject sent = c.jsonObject();
        JsonObject account = verifiedAccount(store, sent);
        JsonObject user = store.user(Json.str(sent, "email"));
        if (account == null || user == null || !registeredTo(store, account, user)) {
            return resetReply(AuthRoutes.status("INVALID_PARAMS", "The account, name, e-mail or answers do not match"), null);
        }
        if (AuthRoutes.needsTwoFactor(store, user) && !AuthRoutes.codeValid(user, Json.str(sent, "twoFactorCode"))) {
            AuthRoutes.sendCode(user);
            return resetReply(AuthRoutes.status("VALIDATION_ERROR", "TWO_FACTOR_INVALID"), null);
        }
        String problem = AuthRoutes.passwordProblem(store, Json.str(sent, "password"));
        if (problem != null) {
            return resetReply(AuthRoutes.status("VALIDATION_ERROR", problem), null);
        }
        user.addProperty("password", Json.str(sent, "password"));
        user.addProperty("status", "ACTIVE");
        user.addProperty("failedLogins", 0);
        return resetReply(AuthRoutes.status("SUCCESS", null),
                Json.obj("paperBills", Json.bool(user, "paperBills"), "memberInformation", Json.arrAt(user, "memberInformation").deepCopy()));
    }

    /** A UserPasswordResetResponse: a GenericStatus (its status and message) with the status again and the user's details. */
    private static JsonObject resetReply(JsonObject status, JsonObject userDetails) {
        JsonObject reply = status.deepCopy();
        reply.add("genericStatus", status);
        if (userDetails != null) {
            reply.add("userDetails", userDetails);
        }
        return reply;
    }

    private static String primary(Call c) {
        String primary = AccountRoutes.ownerOf(c, c.need("primaryUsername"));
        if (!primary.equals(c.user())) {
            throw Call.fail(403, "FORBIDDEN", "Only the primary user manages additional users");
        }
        return primary;
    }

    private static JsonArray additionalUsers(Store store, String primary) {
        JsonArray users = new JsonArray();
        for (JsonObject user : Json.filter(store.list("users"), u -> Json.is(u, "primaryUsername", primary))) {
            String name = (Json.str(user, "firstName", "") + " " + Json.str(user, "lastName", "")).trim();
            users.add(Json.obj("username", Json.str(user, "username"), "name", name,
                    "suspended", Json.is(user, "status", "DISABLED"), "hasTwoFactor", Json.objAt(user, "twoFactor") != null));
        }
        return users;
    }

    private static Object addAdditionalUsers(Call c) {
        Store store = c.store();
        String primary = primary(c);
        JsonElement body = c.json();
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
            throw Call.fail(400, "INVALID_PARAMS", "A list of users is expected");
        }
        for (JsonObject added : Json.objects(body.getAsJsonArray())) {
            String email = Json.str(added, "username");
            if (!"VALID".equals(emailStatus(store, email))) {
                throw Call.fail(400, "VALIDATION_ERROR", email + " cannot be used");
            }
        }
        for (JsonObject added : Json.objects(body.getAsJsonArray())) {
            String[] name = Json.str(added, "name", "").trim().split("\\s+", 2);
            store.list("users").add(Json.obj("username", Json.str(added, "username").trim().toLowerCase(),
                    "password", "Temp#" + (store.nextId() % 100000), "status", "TEMPORARY_PASSWORD", "primaryUsername", primary,
                    "firstName", name[0], "lastName", name.length > 1 ? name[1] : "", "paperBills", false,
                    "memberInformation", new JsonArray(), "profile", Json.obj("registeredOn", System.currentTimeMillis())));
        }
        return additionalUsers(store, primary);
    }
}
