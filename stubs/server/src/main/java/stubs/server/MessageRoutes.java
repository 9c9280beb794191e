/*
 * Binds the courier, alerts, profile and push-registration paths to handlers that read and change
 * per-user JSON held in the Store, resolving the owner through primaryOf or AccountRoutes.ownerOf.
 * The contacts array and the messenger settings object are created on a user's first access, so
 * each handler can work on them directly. Rejected requests are thrown as Call.fail with an HTTP
 * status and an error code. Saved subscriptions are first checked against the user's own contacts
 * and accounts, and complex ones are stored as an AND filter of key and value leaves. A contact
 * becomes ACTIVE when the trimmed code that was sent equals its stored code, and a contact marked
 * newUsername then renames the user through renameUser.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Notifications and messenger of the local replacement of the co-op's web services (see
 * {@link StubServer}): the notification inbox and alerts, notification subscriptions (simple,
 * advanced and the payment-reminder, prepaid and usage alerts), registered contacts with their
 * verification codes, login e-mail changes and push registration.
 *
 * A new contact gets a verification code, kept on the contact as "validationCode" in the store.
 */
final class MessageRoutes {

    private static final String COURIER = "/services/secured/courier";

    private MessageRoutes() {
    }

    static void register(StubServer server) {
        server.route("GET", COURIER + "/event/mobile/{user}", c -> {
            JsonObject user = c.store().user(AccountRoutes.ownerOf(c, c.var("user")));
            long after = c.query("modifiedAfterDate") == null ? 0 : Long.parseLong(c.query("modifiedAfterDate"));
            return Json.arr(Json.filter(Json.arrAt(user, "notifications"), n -> Json.lng(n, "modifiedDateTime") > after)).deepCopy();
        });
        server.route("GET", "/services/secured/alerts", c -> {
            JsonArray alerts = new JsonArray();
            for (JsonObject alert : Json.filter(c.store().list("alerts"),
                    a -> Json.lng(a, "expires") == 0 || Json.lng(a, "expires") > System.currentTimeMillis())) {
                // the app's NiscAlert; "expires" is the store's own
                alerts.add(Json.pick(alert, "title", "message", "alertType", "timestamp"));
            }
            return alerts;
        });
        server.route("POST", COURIER + "/event/updateStatus", c -> {
            JsonObject user = c.store().user(c.store().primaryOf(c.user()));
            JsonObject notification = Json.first(Json.arrAt(user, "notifications"), n -> Json.is(n, "notificationId", c.form("eventId")));
            String status = c.form("status");
            if (notification == null) {
                throw Call.fail(404, "NOT_FOUND", "No notification " + c.form("eventId"));
            }
            if (!List.of("READ", "UNREAD", "EXPIRED").contains(status)) {
                throw Call.fail(400, "INVALID_PARAMS", "Unknown status " + status);
            }
            notification.addProperty("status", status);
            notification.addProperty("modifiedDateTime", System.currentTimeMillis());
            return AuthRoutes.status("SUCCESS", null);
        });
        server.route("GET", COURIER + "/event/{openEvent}", MessageRoutes::openEventContacts);

        server.route("GET", COURIER + "/getMessengerDataForUser/{email}", MessageRoutes::messengerData);
        server.route("POST", COURIER + "/saveEventCategorySubscriptionsForUser/{user}", MessageRoutes::saveCategorySubscriptions);
        server.route("POST", COURIER + "/saveAdvancedSubscriptionsForUser/{user}", MessageRoutes::saveAdvancedSubscriptions);
        server.route("POST", COURIER + "/mobile/paymentReminder/{user}", c -> {
            JsonObject messenger = messenger(c, c.var("user"));
            JsonObject request = c.jsonObject();
            JsonObject reminders = Json.objAt(messenger, "paymentReminderDays") == null ? new JsonObject() : Json.objAt(messenger, "paymentReminderDays");
            for (JsonObject settings : Json.objects(Json.arrAt(request, "accountToInvoiceSettings"))) {
                c.store().accountOf(c.user(), Json.str(settings, "accountId"));
                reminders.add(Json.str(settings, "accountId"), settings.get("paymentReminderDays"));
            }
            messenger.add("paymentReminderDays", reminders);
            return saveComplex(c, messenger, request);
        });
        server.route("POST", COURIER + "/mobile/prepaidCutOff/{user}", c -> {
            JsonObject messenger = messenger(c, c.var("user"));
            JsonObject request = c.jsonObject();
            for (JsonObject summary : Json.objects(Json.arrAt(request, "prepaidAccountSummaries"))) {
                JsonObject account = c.store().accountOf(c.user(), Json.str(summary, "accountNumber"));
                Json.objAt(account, "summary").add("prepaidNoticeBalance", summary.get("noticeBalance"));
            }
            return saveComplex(c, messenger, request);
        });
        server.route("POST", COURIER + "/handleComplexOptionSave/{user}", c -> saveComplex(c, messenger(c, c.var("user")), c.jsonObject()));
        server.route("DELETE", COURIER + "/handleComplexOptionDelete", c -> {
            JsonObject messenger = messenger(c, null);
            JsonObject sent = c.jsonObject();
            JsonArray complex = Json.arrAt(messenger, "complexEventSubscriptions");
            if (Json.removeIf(complex, s -> Json.is(s, "subscriptionId", Json.str(sent, "subscriptionId"))) == 0) {
                throw Call.fail(404, "NOT_FOUND", "No subscription " + Json.str(sent, "subscriptionId"));
            }
            return complex.deepCopy();
        });

        server.route("GET", COURIER + "/getAllRegisteredContacts/{user}", c -> {
            JsonObject user = c.store().user(AccountRoutes.ownerOf(c, c.var("user")));
            return contacts(user).deepCopy();
        });
        server.route("POST", COURIER + "/addRegisteredContacts", MessageRoutes::addContacts);
        server.route("POST", COURIER + "/editRegisteredContacts", MessageRoutes::editContacts);
        server.route("DELETE", COURIER + "/deleteRegisteredContacts", c -> {
            JsonArray contacts = contacts(c.store().user(c.store().primaryOf(c.user())));
            for (JsonObject sent : bodyContacts(c)) {
                if (Json.removeIf(contacts, k -> Json.is(k, "registeredContactId", Json.str(sent, "registeredContactId"))) == 0) {
                    throw Call.fail(404, "NOT_FOUND", "No contact " + Json.str(sent, "registeredContactId"));
                }
            }
            return null;
        });
        server.route("PUT", COURIER + "/validateRegisteredContacts", MessageRoutes::validateContacts);
        server.route("POST", COURIER + "/sendNewVerificationCode", c -> {
            JsonArray contacts = contacts(c.store().user(c.store().primaryOf(c.user())));
            for (JsonObject sent : bodyContacts(c)) {
                JsonObject contact = Json.first(contacts, k -> Json.is(k, "registeredContactId", Json.str(sent, "registeredContactId")));
                if (contact == null) {
                    throw Call.fail(404, "NOT_FOUND", "No contact " + Json.str(sent, "registeredContactId"));
                }
                contact.addProperty("validationCode", code(c.store()));
            }
            return null;
        });
        server.route("POST", COURIER + "/contactBlockedStatus/{email}", c -> {
            JsonObject transport = c.jsonObject();
            String owner = c.store().primaryOf(c.user());
            String mine = "NOT_BLOCKED";
            for (JsonObject user : Json.objects(c.store().list("users"))) {
                for (JsonObject contact : Json.objects(Json.arrAt(user, "contacts"))) {
                    if (sameAddress(Json.objAt(contact, "transport"), transport) && Json.str(contact, "blockedBy") != null) {
                        return new JsonPrimitive(Json.is(user, "username", owner) ? "BLOCKED_AND_REGISTERED_TO_THIS_USER"
                                : "BLOCKED_AND_REGISTERED_TO_DIFFERENT_USER_ONLY");
                    }
                }
            }
            for (JsonObject blocked : Json.objects(c.store().list("blockedAddresses"))) {
                if (sameAddress(blocked, transport)) {
                    mine = "BLOCKED_AND_NOT_REGISTERED_TO_ANY_USER";
                }
            }
            return new JsonPrimitive(mine);
        });
        server.route("POST", "/services/secured/userProfile/changeUsername", MessageRoutes::changeUsername);
        server.route("GET", "/services/secured/mobile/updateEmail/emailVerify", c -> {
            String email = c.need("email");
            JsonObject user = c.store().user(email);
            String status = RegistrationRoutes.emailStatus(c.store(), email);
            return new JsonPrimitive(user != null && Json.is(user, "username", c.store().primaryOf(c.user())) ? "VALID" : status);
        });
        server.route("POST", "/services/secured/device/pushRegistration", c -> {
            JsonObject registration = c.jsonObject();
            if (Json.str(registration, "pushToken") == null || Json.objAt(registration, "deviceRegistration") == null) {
                return Json.obj("pushRegistrationStatus", "FAILED");
            }
            JsonObject saved = registration.deepCopy();
            saved.addProperty("user", c.user());
            JsonObject device = Json.objAt(Json.objAt(registration, "deviceRegistration"), "device");
            Json.removeIf(c.store().list("pushRegistrations"), r -> Json.is(r, "user", c.user())
                    && Json.is(Json.objAt(Json.objAt(r, "deviceRegistration"), "device"), "id", Json.str(device, "id")));
            saved.addProperty("pushRegistrationStatus", "REGISTERED");
            c.store().list("pushRegistrations").add(saved);
            return Json.pick(saved, "deviceRegistration", "pushToken", "pushRegistrationStatus");
        });
    }

    /** Adds a notification to a user's inbox (the app reads it on its next notification fetch). */
    static void notify(Store store, String username, String type, String subject, String detail) {
        JsonObject user = store.user(store.primaryOf(username));
        if (user == null) {
            return;
        }
        JsonArray notifications = Json.arrAt(user, "notifications");
        long now = System.currentTimeMillis();
        notifications.add(Json.obj("subject", subject, "notificationId", String.valueOf(store.nextId()), "detail", detail,
                "createdDateTime", now, "modifiedDateTime", now, "notificationType", type, "status", "UNREAD"));
        user.add("notifications", notifications);
    }

    private static String code(Store store) {
        return String.format(Locale.US, "%06d", (store.nextId() * 7919) % 1_000_000);
    }

    private static boolean sameAddress(JsonObject a, JsonObject b) {
        return a != null && b != null && Json.is(a, "type", Json.str(b, "type"))
                && Json.str(a, "address", "").replaceAll("[^A-Za-z0-9@.]", "").equalsIgnoreCase(Json.str(b, "address", "").replaceAll("[^A-Za-z0-9@.]", ""));
    }

    private static JsonArray contacts(JsonObject user) {
        if (!user.has("contacts")) {
            user.add("contacts", new JsonArray());
        }
        return user.getAsJsonArray("contacts");
    }

    private static List<JsonObject> bodyContacts(Call c) {
        JsonElement body = c.json();
        if (!body.isJsonArray()) {
            throw Call.fail(400, "INVALID_PARAMS", "A list of contacts is expected");
        }
        return Json.objects(body.getAsJsonArray());
    }

    private static JsonObject messenger(Call c, String name) {
        JsonObject user = c.store().user(AccountRoutes.ownerOf(c, name));
        if (!user.has("messenger")) {
            user.add("messenger", Json.obj("isCondensedMode", true, "eventCategorySubscriptions", new JsonArray(),
                    "mobileNotifcationsToSubscriptionsMap", new JsonObject(), "complexEventSubscriptions", new JsonArray()));
        }
        return user.getAsJsonObject("messenger");
    }

    private static Object messengerData(Call c) {
        Store store = c.store();
        JsonObject user = store.user(AccountRoutes.ownerOf(c, c.var("email")));
        JsonObject messenger = messenger(c, c.var("email"));
        JsonObject data = store.object("messengerDefinitions").deepCopy();
        data.add("isCondensedMode", messenger.get("isCondensedMode"));
        data.add("registeredContacts", contacts(user).deepCopy());
        data.add("eventCategorySubscriptions", Json.arrAt(messenger, "eventCategorySubscriptions").deepCopy());
        data.add("mobileNotifcationsToSubscriptionsMap", Json.objAt(messenger, "mobileNotifcationsToSubscriptionsMap").deepCopy());
        data.add("complexEventSubscriptions", Json.arrAt(messenger, "complexEventSubscriptions").deepCopy());
        JsonObject invoiceSettings = new JsonObject();
        JsonObject reminders = Json.objAt(messenger, "paymentReminderDays");
        for (JsonObject account : store.accountsOf(Json.str(user, "username"))) {
            String number = String.valueOf(Store.accountNumber(account));
            JsonElement days = reminders == null ? null : reminders.get(number);
            invoiceSettings.add(number, Json.arr(Json.obj("accountId", number,
                    "sendPrintedBills", Json.bool(Json.objAt(account, "summary"), "isPrintedBillOn"), "billingCycle", "1",
                    "envelopeGroup", null, "invoiceGroup", null, "hideOnlineBills", false, "paymentReminderDays", days)));
        }
        data.add("accountToInvoiceSettings", invoiceSettings);
        return data;
    }

    /** Checks that the contacts and accounts a subscription names are the user's. */
    private static void checkSubscription(Call c, JsonObject user, JsonObject subscription) {
        Set<String> ids = new HashSet<>();
        for (JsonObject contact : Json.objects(contacts(user))) {
            ids.add(Json.str(contact, "registeredContactId"));
        }
        for (JsonElement id : Json.arrAt(subscription, "contactIds")) {
            if (!ids.contains(id.getAsString())) {
                throw Call.fail(400, "INVALID_PARAMS", "Unknown contact " + id.getAsString());
            }
        }
        if (Json.str(subscription, "accountNumber") != null) {
            c.store().accountOf(c.user(), Json.str(subscription, "accountNumber"));
        }
    }

    /**
     * The app sends only the category subscriptions of the transports the member edited: each replaces the stored
     * one of its category, transport and account (no contacts: unsubscribed); the others stay.
     */
    private static Object saveCategorySubscriptions(Call c) {
        JsonObject user = c.store().user(AccountRoutes.ownerOf(c, c.var("user")));
        JsonObject messenger = messenger(c, c.var("user"));
        JsonArray saved = Json.arrAt(messenger, "eventCategorySubscriptions");
        List<JsonObject> sent = bodyContacts(c);
        for (JsonObject subscription : sent) {
            checkSubscription(c, user, subscription);
        }
        for (JsonObject subscription : sent) {
            Json.removeIf(saved, s -> Json.is(s, "categoryId", Json.str(subscription, "categoryId"))
                    && Json.is(s, "messengerTransportType", Json.str(subscription, "messengerTransportType"))
                    && java.util.Objects.equals(Json.str(s, "accountNumber"), Json.str(subscription, "accountNumber")));
        }
        for (JsonObject subscription : sent) {
            if (Json.arrAt(subscription, "contactIds").size() == 0) {
                continue;
            }
            JsonObject copy = subscription.deepCopy();
            if (Json.str(copy, "id") == null) {
                copy.addProperty("id", String.valueOf(c.store().nextId()));
            }
            copy.addProperty("subscriberId", Json.str(user, "username"));
            saved.add(copy);
        }
        messenger.add("eventCategorySubscriptions", saved);
        messenger.addProperty("isCondensedMode", true);
        return saved.deepCopy();
    }

    private static Object saveAdvancedSubscriptions(Call c) {
        JsonObject user = c.store().user(AccountRoutes.ownerOf(c, c.var("user")));
        JsonObject messenger = messenger(c, c.var("user"));
        JsonObject byEvent = new JsonObject();
        JsonArray saved = new JsonArray();
        for (JsonObject subscription : bodyContacts(c)) {
            checkSubscription(c, user, subscription);
            JsonObject copy = subscription.deepCopy();
            copy.addProperty("subscriberId", Json.str(user, "username"));
            String event = Json.str(copy, "eventName");
            if (!byEvent.has(event)) {
                byEvent.add(event, new JsonArray());
            }
            byEvent.getAsJsonArray(event).add(copy);
            saved.add(copy);
        }
        messenger.add("mobileNotifcationsToSubscriptionsMap", byEvent);
        messenger.addProperty("isCondensedMode", false);
        return saved.deepCopy();
    }

    /**
     * The request's "subscriptions" are the stored ones the member changed. New ones are made for the transports
     * sent: each of "transportToAccounts" (payment reminder, prepaid: the changed ones are dropped) for its accounts,
     * each of "messengerTransports" (power usage, budget: a changed one of the same transport that watches the same
     * accounts, meters and fuel is replaced) for the "notificationParameterSettings" (meter numbers sent by their
     * external base ids; values left empty are not set).
     */
    private static Object saveComplex(Call c, JsonObject messenger, JsonObject request) {
        String event = Json.str(request, "eventName");
        if (event == null) {
            throw Call.fail(400, "INVALID_PARAMS", "eventName is required");
        }
        JsonObject user = c.store().user(AccountRoutes.ownerOf(c, c.var("user")));
        JsonArray complex = Json.arrAt(messenger, "complexEventSubscriptions");
        Set<String> listed = new HashSet<>();
        for (JsonObject changed : Json.objects(Json.arrAt(request, "subscriptions"))) {
            listed.add(Json.str(changed, "subscriptionId"));
        }
        if (!request.has("messengerTransports")) {
            Json.removeIf(complex, s -> listed.contains(Json.str(s, "subscriptionId")));
        }
        for (JsonObject entry : Json.objects(Json.arrAt(request, "transportToAccounts"))) {
            JsonArray leaves = new JsonArray();
            for (JsonElement account : Json.arrAt(entry, "accounts")) {
                c.store().accountOf(c.user(), account.getAsString());
                leaves.add(Json.obj("key", "accountNbr", "value", account.getAsString(), "comparisonType", "EQUALS"));
            }
            complex.add(complexSubscription(c, user, event, Json.objAt(entry, "transport"), leaves));
        }
        JsonObject parameters = Json.objAt(request, "notificationParameterSettings");
        JsonObject meterIds = Json.objAt(request, "metersToExternalMeterBaseIds");
        for (JsonObject transport : Json.objects(Json.arrAt(request, "messengerTransports"))) {
            JsonArray leaves = new JsonArray();
            for (String key : parameters == null ? Set.<String>of() : parameters.keySet()) {
                for (JsonElement value : Json.arrAt(parameters, key)) {
                    String sent = value.getAsString();
                    if (sent.isEmpty()) {
                        continue;
                    }
                    leaves.add(Json.obj("key", key, "value", meterIds != null && "extMtrBaseId".equals(key)
                            ? Json.str(meterIds, sent, sent) : sent, "comparisonType", "EQUALS"));
                }
            }
            JsonObject made = complexSubscription(c, user, event, transport, leaves);
            Json.removeIf(complex, s -> listed.contains(Json.str(s, "subscriptionId"))
                    && sameAddress(Json.objAt(s, "transport"), transport) && watched(s).equals(watched(made)));
            complex.add(made);
        }
        messenger.add("complexEventSubscriptions", complex);
        return complex.deepCopy();
    }

    /** What a power-usage or budget alert watches (its accounts, meters and fuel), apart from its thresholds. */
    private static Set<String> watched(JsonObject subscription) {
        Set<String> watched = new HashSet<>();
        JsonObject root = Json.objAt(Json.objAt(subscription, "filter"), "rootNode");
        for (JsonObject leaf : Json.objects(Json.arrAt(root, "children"))) {
            if (List.of("accountNbr", "extMtrBaseId", "accountId", "fuelType").contains(Json.str(leaf, "key"))) {
                watched.add(Json.str(leaf, "key") + "=" + Json.str(leaf, "value"));
            }
        }
        return watched;
    }

    /** A new subscription of the event for the transport, filtered to the leaves (all of them to match). */
    private static JsonObject complexSubscription(Call c, JsonObject user, String event, JsonObject transport, JsonArray leaves) {
        JsonObject contact = Json.first(contacts(user), k -> sameAddress(Json.objAt(k, "transport"), transport));
        if (contact == null) {
            throw Call.fail(400, "INVALID_PARAMS", "Unknown contact " + transport);
        }
        return Json.obj("subscriberId", Json.objAt(contact, "subscriberId"), "eventName", event, "optedIn", true,
                "mustMatchSubscriberId", false, "transport", Json.objAt(contact, "transport").deepCopy(),
                "subscriptionId", String.valueOf(c.store().nextId()), "required", false,
                "filter", Json.obj("rootNode", Json.obj("conditionType", "AND", "children", leaves)));
    }

    private static Object openEventContacts(Call c) {
        JsonObject user = c.store().user(AccountRoutes.ownerOf(c, c.query("username")));
        String event = c.var("openEvent");
        Set<String> ids = new HashSet<>();
        JsonObject messenger = Json.objAt(user, "messenger");
        for (JsonObject subscription : Json.objects(Json.arrAt(Json.objAt(messenger, "mobileNotifcationsToSubscriptionsMap"), event))) {
            for (JsonElement id : Json.arrAt(subscription, "contactIds")) {
                ids.add(id.getAsString());
            }
        }
        JsonArray found = new JsonArray();
        for (JsonObject contact : Json.objects(contacts(user))) {
            boolean subscribed = ids.isEmpty() ? Json.is(contact, "registeredContactStatus", "ACTIVE")
                    : ids.contains(Json.str(contact, "registeredContactId"));
            if (subscribed) {
                found.add(publicContact(contact));
            }
        }
        return found;
    }

    /** A contact without its verification code. */
    private static JsonObject publicContact(JsonObject contact) {
        JsonObject copy = contact.deepCopy();
        copy.remove("validationCode");
        return copy;
    }

    private static Object addContacts(Call c) {
        Store store = c.store();
        JsonObject user = store.user(store.primaryOf(c.user()));
        JsonArray contacts = contacts(user);
        JsonArray added = new JsonArray();
        for (JsonObject sent : bodyContacts(c)) {
            JsonObject transport = Json.objAt(sent, "transport");
            if (transport == null || Json.str(transport, "address") == null || Json.str(transport, "type") == null) {
                throw Call.fail(400, "INVALID_PARAMS", "A contact needs a transport type and address");
            }
            if (Json.first(contacts, k -> sameAddress(Json.objAt(k, "transport"), transport)) != null) {
                throw Call.fail(400, "VALIDATION_ERROR", Json.str(transport, "address") + " is already a contact");
            }
            JsonObject contact = sent.deepCopy();
            contact.addProperty("registeredContactId", String.valueOf(store.nextId()));
            contact.add("subscriberId", Json.obj("smarthubID", Json.str(user, "username"), "memberDomain", store.domain()));
            if (Json.str(contact, "contactType") == null) {
                contact.addProperty("contactType", "MESSENGER");
            }
            contact.addProperty("registeredContactStatus", "PENDING_ACTIVATION");
            contact.addProperty("validationCode", code(store));
            contact.addProperty("newUsername", Json.bool(sent, "newUsername"));
            contacts.add(contact);
            added.add(publicContact(contact));
        }
        return added;
    }

    private static Object editContacts(Call c) {
        JsonArray contacts = contacts(c.store().user(c.store().primaryOf(c.user())));
        JsonArray edited = new JsonArray();
        for (JsonObject sent : bodyContacts(c)) {
            JsonObject contact = Json.first(contacts, k -> Json.is(k, "registeredContactId", Json.str(sent, "registeredContactId")));
            if (contact == null && Json.str(sent, "registeredContactId") == null && Json.objAt(sent, "transport") != null) {
                // a way of contact the number had none for yet (the app's edit screen sends it new, without an id)
                contact = sent.deepCopy();
                contact.addProperty("registeredContactId", String.valueOf(c.store().nextId()));
                contact.add("subscriberId", Json.obj("smarthubID", c.store().primaryOf(c.user()), "memberDomain", c.store().domain()));
                contact.addProperty("contactType", "MESSENGER");
                contact.addProperty("newUsername", Json.bool(sent, "newUsername"));
                if (Json.is(contact, "registeredContactStatus", "PENDING_ACTIVATION")) {
                    contact.addProperty("validationCode", code(c.store()));
                }
                contacts.add(contact);
            }
            if (contact == null) {
                throw Call.fail(404, "NOT_FOUND", "No contact " + Json.str(sent, "registeredContactId"));
            }
            JsonObject transport = Json.objAt(sent, "transport");
            if (transport != null && !sameAddress(transport, Json.objAt(contact, "transport"))) {
                contact.add("transport", transport.deepCopy());
                contact.addProperty("registeredContactStatus", "PENDING_ACTIVATION");
                contact.addProperty("validationCode", code(c.store()));
            }
            boolean phone = !Json.is(Json.objAt(contact, "transport"), "type", "EMAIL");
            if (phone) {
                contact.addProperty("willReceiveSms", Boolean.parseBoolean(c.query("willReceiveSms")));
                contact.addProperty("willReceiveVoiceCalls", Boolean.parseBoolean(c.query("willReceiveVoiceCalls")));
                contact.addProperty("doNotCall", Boolean.parseBoolean(c.query("doNotCall")));
            }
            edited.add(publicContact(contact));
        }
        return edited;
    }

    /**
     * Checks the code of each contact. The answer serves both the RegisteredContact and the
     * ChangeUnvalidatedEmailResult readers: a contact marked newUsername becomes the login e-mail.
     */
    private static Object validateContacts(Call c) {
        Store store = c.store();
        JsonObject request = c.jsonObject();
        String code = Json.str(request, "verificationCode");
        JsonObject user = store.user(store.primaryOf(c.user()));
        JsonArray contacts = contacts(user);
        JsonArray answer = new JsonArray();
        for (JsonObject sent : Json.objects(Json.arrAt(request, "contacts"))) {
            JsonObject contact = Json.first(contacts, k -> Json.is(k, "registeredContactId", Json.str(sent, "registeredContactId")));
            if (contact == null) {
                contact = Json.first(contacts, k -> sameAddress(Json.objAt(k, "transport"), Json.objAt(sent, "transport")));
            }
            if (contact == null) {
                throw Call.fail(404, "NOT_FOUND", "No contact " + Json.str(sent, "registeredContactId"));
            }
            boolean valid = code != null && code.trim().equals(Json.str(contact, "validationCode"));
            if (!valid && !Json.bool(sent, "newUsername") && !Json.bool(contact, "newUsername")) {
                // the app's plain contact check reads a wrong code from the error; the login e-mail change reads the status below
                throw Call.fail(400, "VALIDATION_ERROR", "The verification code is not correct");
            }
            String changeStatus = "ERROR";
            if (valid) {
                contact.addProperty("registeredContactStatus", "ACTIVE");
                contact.remove("validationCode");
                if (Json.bool(sent, "newUsername") || Json.bool(contact, "newUsername")) {
                    String next = Json.str(Json.objAt(contact, "transport"), "address");
                    changeStatus = renameUser(store, user, next) ? "SUCCESS" : "VALIDATION_ERROR";
                } else {
                    changeStatus = "SUCCESS";
                }
            }
            JsonObject result = publicContact(contact);
            result.addProperty("newUsername", Json.bool(sent, "newUsername"));
            result.add("usernamePasswordChangeResult", Json.obj("errorMessage", valid ? "" : "The verification code is not correct",
                    "status", changeStatus, "profile", ProfileRoutes.profile(store, user)));
            answer.add(result);
        }
        return answer;
    }

    /** Gives a user a new login name (and moves the secondary users and sessions along). */
    private static boolean renameUser(Store store, JsonObject user, String next) {
        if (next == null || !"VALID".equals(RegistrationRoutes.emailStatus(store, next))) {
            return false;
        }
        String old = Json.str(user, "username");
        String name = next.trim().toLowerCase();
        user.addProperty("username", name);
        for (JsonObject other : Json.objects(store.list("users"))) {
            if (Json.is(other, "primaryUsername", old)) {
                other.addProperty("primaryUsername", name);
            }
        }
        store.renameUser(old, name);
        return true;
    }

    private static Object changeUsername(Call c) {
        Store store = c.store();
        JsonObject user = store.user(c.form("oldUser"));
        if (user == null || !Json.is(user, "username", store.primaryOf(c.user()))) {
            return Json.obj("status", "USER_NOT_FOUND");
        }
        if (!Json.is(user, "password", c.form("password"))) {
            return Json.obj("status", "INCORRECT_PASSWORD");
        }
        if (!renameUser(store, user, c.form("newUser"))) {
            return Json.obj("status", "VALIDATION_ERROR");
        }
        return Json.obj("status", "SUCCESS");
    }
}
