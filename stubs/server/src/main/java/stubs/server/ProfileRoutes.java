/*
 * Registers HTTP handlers that read and change profile data held in the Store's JSON, editing it
 * in place. Requests that name a user go through userNamed, which falls back to the signed-in
 * user, allows only that user or their primary, and adds an empty profile if there is none. The
 * profile reply is a deep copy with defaults, plus termTypesRequiringApproval: the enabled terms
 * that require approval and have no accepted major version at least as high. A user's paper-bill
 * choice also sets isPrintedBillOn on every one of their accounts. Contact changes replace the
 * account's saved contactInfo entry and copy its address fields into the account's detail.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The user's profile in the local replacement of the co-op's web services (see {@link StubServer}):
 * profile and meter nicknames, paper-bill choices, hint questions, contact information and billing
 * address, user details, terms and conditions.
 */
final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register(StubServer server) {
        server.route("GET", "/services/secured/userProfile", c -> profile(c.store(), userNamed(c, c.need("emailAddress"))));
        server.route("PUT", "/services/secured/userProfile", ProfileRoutes::saveProfile);
        server.route("POST", "/services/secured/userProfile/printedBill/user", c -> {
            JsonObject user = userNamed(c, c.form("user"));
            if (c.form("printedBillOn") != null) {
                boolean printed = Boolean.parseBoolean(c.form("printedBillOn"));
                user.addProperty("paperBills", printed);
                // the user's choice is every account's
                for (JsonObject account : c.store().accountsOf(Json.str(user, "username"))) {
                    Json.objAt(account, "summary").addProperty("isPrintedBillOn", printed);
                }
            }
            Json.objAt(user, "profile").addProperty("paperBillsActionRequired", false);
            return AuthRoutes.status("SUCCESS", null);
        });
        server.route("POST", "/services/secured/userProfile/printedBill", c -> {
            JsonObject account = c.store().accountOf(c.user(), c.form("accountNbr"));
            if (c.form("printedBillOn") == null) {
                return AuthRoutes.status("INVALID_PARAMS", "printedBillOn is required");
            }
            Json.objAt(account, "summary").addProperty("isPrintedBillOn", Boolean.parseBoolean(c.form("printedBillOn")));
            return AuthRoutes.status("SUCCESS", null);
        });
        server.route("POST", "/services/secured/userProfile/mobileCustomPromptViewedOn", c -> {
            JsonObject profile = Json.objAt(userNamed(c, c.form("user")), "profile");
            JsonObject settings = Json.objAt(c.store().object("configuration"), "configurations");
            profile.addProperty("lastViewedCustomPromptOnMobile", System.currentTimeMillis());
            profile.addProperty("lastViewedCustomPromptVersionMobile", Json.lng(settings, "mobileCustomPromptVersion"));
            return AuthRoutes.status("SUCCESS", null);
        });
        server.route("GET", "/services/secured/userProfile/hintQuestions", ProfileRoutes::hintQuestions);
        server.route("POST", "/services/secured/userProfile/hintQuestions", ProfileRoutes::saveHintQuestions);
        server.route("POST", "/services/secured/userProfile/changeInfo", ProfileRoutes::changeInfo);
        server.route("GET", "/services/secured/contactInfo", c -> {
            String customer = c.need("custNbr");
            JsonArray infos = new JsonArray();
            for (JsonObject account : c.store().accountsOf(c.user())) {
                if (customer.equals(String.valueOf(Store.customerNumber(account)))) {
                    infos.add(contactInfo(c.store(), account));
                }
            }
            return infos;
        });
        server.route("GET", "/services/secured/user/{email}", c -> {
            JsonObject user = userNamed(c, c.var("email"));
            return Json.obj("paperBills", Json.bool(user, "paperBills"), "memberInformation", Json.arrAt(user, "memberInformation").deepCopy());
        });
        server.route("GET", "/services/secured/termsAndConditions", c -> {
            String type = c.need("termsType");
            JsonObject terms = Json.first(c.store().list("termsAndConditions"), t -> Json.is(t, "termsType", type));
            // the app's TermsAndConditionsSettings; "requiresApproval" is the store's own (see profile)
            return terms == null ? Json.obj("enabled", false, "termsType", type)
                    : Json.pick(terms, "enabled", "termsType", "majorVersion", "minorVersion", "title",
                    "termsAndConditionsText", "termsAndConditionsInstructions");
        });
        server.route("PUT", "/services/secured/termsAndConditions/acceptedTerms", ProfileRoutes::acceptTerms);
    }

    /** A user named by a request: must be the signed-in user or, for a secondary user, the primary. */
    static JsonObject userNamed(Call c, String name) {
        Store store = c.store();
        String signedIn = c.user();
        JsonObject user = store.user(name == null ? signedIn : name);
        if (user == null) {
            throw Call.fail(404, "NOT_FOUND", "No user " + name);
        }
        String asked = Json.str(user, "username");
        if (store.user(signedIn) != null && !asked.equals(signedIn) && !asked.equals(store.primaryOf(signedIn))) {
            throw Call.fail(403, "FORBIDDEN", "Not your profile");
        }
        if (!user.has("profile")) {
            user.add("profile", new JsonObject());
        }
        return user;
    }

    /** The Profile JSON: what the user saved, plus the terms that still need the user's acceptance. */
    static JsonObject profile(Store store, JsonObject user) {
        JsonObject profile = Json.objAt(user, "profile").deepCopy();
        profile.addProperty("domain", store.domain());
        profile.addProperty("emailAddress", Json.str(user, "username"));
        if (!profile.has("acceptedTerms")) {
            profile.add("acceptedTerms", new JsonArray());
        }
        if (!profile.has("customMeterDescriptionMap")) {
            profile.add("customMeterDescriptionMap", new JsonObject());
        }
        JsonArray pending = new JsonArray();
        for (JsonObject terms : Json.objects(store.list("termsAndConditions"))) {
            if (Json.bool(terms, "enabled") && Json.bool(terms, "requiresApproval") && !accepted(profile, terms)) {
                pending.add(Json.str(terms, "termsType"));
            }
        }
        profile.add("termTypesRequiringApproval", pending);
        return profile;
    }

    private static boolean accepted(JsonObject profile, JsonObject terms) {
        for (JsonObject acceptance : Json.objects(Json.arrAt(profile, "acceptedTerms"))) {
            if (Json.is(acceptance, "termType", Json.str(terms, "termsType"))
                    && Json.lng(acceptance, "termMajorVersionAccepted") >= Json.lng(terms, "majorVersion")) {
                return true;
            }
        }
        return false;
    }

    private static Object saveProfile(Call c) {
        JsonObject sent = c.jsonObject();
        JsonObject user = userNamed(c, Json.str(sent, "emailAddress"));
        JsonObject profile = Json.objAt(user, "profile");
        Json.copyFields(sent, profile, "customMeterDescriptionMap", "paperBillsActionRequired",
                "lastViewedCustomPromptVersionMobile", "lastViewedCustomPromptOnMobile", "acceptedTerms");
        if (!profile.has("registeredOn")) {
            profile.addProperty("registeredOn", System.currentTimeMillis());
        }
        return profile(c.store(), user);
    }

    private static Object hintQuestions(Call c) {
        Store store = c.store();
        JsonObject user = store.user(c.user());
        String customer = c.query("customer");
        JsonObject answers = Json.objAt(user, "hintAnswers");
        JsonArray chosen = new JsonArray();
        if (answers != null) {
            for (String id : answers.keySet()) {
                chosen.add(id);
            }
        }
        // a utility co-op's app names the customer by the user's e-mail, a telecom's by its number
        return Json.obj("custNbr", customer == null || !customer.matches("\\d+") ? null : Long.valueOf(customer), "emailAddr", store.primaryOf(c.user()),
                "hintQuestionRefMap", store.object("hintQuestions").deepCopy(), "hintQuestionAnswerMap", new JsonObject(),
                "availableQuestions", chosen, "systemOfRecord", c.query("systemOfRecord"));
    }

    private static Object saveHintQuestions(Call c) {
        Store store = c.store();
        JsonObject sent = c.jsonObject();
        JsonObject answers = Json.objAt(sent, "hintQuestionAnswerMap");
        if (answers == null) {
            answers = new JsonObject();
        }
        // the chosen questions' ids come in availableQuestions ("" for an empty slot); only newly typed answers are
        // sent, so a chosen question sent without its answer keeps the one stored for it
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement id : Json.arrAt(sent, "availableQuestions")) {
            if (!id.isJsonNull() && !id.getAsString().isBlank()) {
                ids.add(id.getAsString());
            }
        }
        ids.addAll(answers.keySet());
        if (ids.isEmpty()) {
            return AuthRoutes.status("INVALID_PARAMS", "No answers");
        }
        JsonObject known = store.object("hintQuestions");
        JsonObject stored = Json.objAt(store.user(c.user()), "hintAnswers");
        JsonObject kept = new JsonObject();
        for (String id : ids) {
            if (!known.has(id)) {
                return AuthRoutes.status("VALIDATION_ERROR", "Unknown question " + id);
            }
            JsonElement answer = answers.has(id) ? answers.get(id) : stored == null ? null : stored.get(id);
            if (answer == null || answer.isJsonNull() || answer.getAsString().isBlank()) {
                return AuthRoutes.status("VALIDATION_ERROR", "Every question needs an answer");
            }
            kept.add(id, answer);
        }
        store.user(c.user()).add("hintAnswers", kept);
        return AuthRoutes.status("SUCCESS", null);
    }

    private static Object changeInfo(Call c) {
        Store store = c.store();
        JsonObject request = c.jsonObject();
        JsonObject next = Json.objAt(request, "newInfo");
        if (next == null) {
            return AuthRoutes.status("INVALID_PARAMS", "newInfo is required");
        }
        JsonObject account = store.accountOf(c.user(), Json.str(request, "account", Json.str(next, "acctNbr")));
        long customer = Store.customerNumber(account);
        JsonArray infos = store.list("contactInfo");
        Json.removeIf(infos, info -> Json.lng(info, "custNbr") == customer && Json.lng(info, "acctNbr") == Store.accountNumber(account));
        JsonObject saved = next.deepCopy();
        saved.addProperty("custNbr", customer);
        saved.addProperty("acctNbr", Store.accountNumber(account));
        infos.add(saved);
        JsonObject detail = Json.objAt(account, "detail");
        for (String field : new String[] {"addr1", "addr2", "addr3", "city", "state", "zip"}) {
            if (saved.has(field)) {
                detail.add(field, saved.get(field));
            }
        }
        detail.add("additionalFirstName", saved.get("addlFname"));
        detail.add("additionalMiddleName", saved.get("addlMname"));
        detail.add("additionalLastName", saved.get("addlLname"));
        return AuthRoutes.status("SUCCESS", null);
    }

    /**
     * An account's billing contact: what was saved for it (phones, employer …; else a US address, the app's
     * ContactInfo default) with the account's ids and billing address.
     */
    private static JsonObject contactInfo(Store store, JsonObject account) {
        JsonObject saved = Json.first(store.list("contactInfo"), info -> Json.lng(info, "acctNbr") == Store.accountNumber(account));
        JsonObject info = saved == null ? Json.obj("addressType", "US", "addressFormat", "US") : saved.deepCopy();
        Json.copyFields(Json.objAt(Json.objAt(account, "summary"), "id"), info, "custNbr", "acctNbr", "systemOfRecord");
        Json.copyFields(Json.objAt(account, "detail"), info, "addr1", "addr2", "addr3", "city", "state", "zip");
        return info;
    }

    private static Object acceptTerms(Call c) {
        JsonObject user = userNamed(c, c.need("emailAddress"));
        JsonObject acceptance = c.jsonObject();
        String type = Json.str(acceptance, "termType");
        if (type == null) {
            return AuthRoutes.status("INVALID_PARAMS", "termType is required");
        }
        JsonObject profile = Json.objAt(user, "profile");
        JsonArray accepted = Json.arrAt(profile, "acceptedTerms");
        Json.removeIf(accepted, a -> Json.is(a, "termType", type));
        if (!acceptance.has("termAcceptDate") || acceptance.get("termAcceptDate").isJsonNull()) {
            acceptance.add("termAcceptDate", new JsonPrimitive(System.currentTimeMillis()));
        }
        accepted.add(acceptance);
        profile.add("acceptedTerms", accepted);
        return AuthRoutes.status("SUCCESS", null);
    }
}
