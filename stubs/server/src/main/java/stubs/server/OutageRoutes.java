/*
 * register binds each route to a handler, and every handler works on the shared Store of the call,
 * which keeps records as JSON objects in named lists such as outages, serviceRequests and
 * troubleTickets. Handlers pass each account number with the caller to accountOf before reading or
 * adding records for it. The read routes answer with deep copies, so edits to a reply leave the
 * store unchanged. An outage is open while its timeOn is zero: a report joins the open outage at
 * its location or starts one, and the outage lists split outages into pending, under a week old,
 * and older.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Outages, contact and service requests of the local replacement of the co-op's web services (see
 * {@link StubServer}): outage reports and the outage lists, dispatch comments, the contact-us
 * options, contact tracking, custom forms and service orders, photo uploads, and trouble tickets.
 */
final class OutageRoutes {

    private static final long WEEK = 7 * 86_400_000L;

    private OutageRoutes() {
    }

    static void register(StubServer server) {
        server.route("POST", "/services/secured/oms/v2/outages/addNewOutageCall", OutageRoutes::reportOutage);
        server.route("GET", "/services/secured/courier/outage", c -> {
            JsonObject user = c.store().user(AccountRoutes.ownerOf(c, c.query("username")));
            String phone = c.need("phoneNumber").replaceAll("[^0-9]", "");
            if (phone.length() < 10) {
                throw Call.fail(400, "INVALID_PARAMS", "A ten digit phone number is required");
            }
            user.addProperty("outageCallbackNumber", phone);
            return null;
        });
        server.route("GET", "/services/exposed/secured/oms/v2/outages", OutageRoutes::allOutages);
        server.route("GET", "/services/exposed/secured/oms/v2/outages/current", c -> {
            Set<String> locations = locationsOf(c, c.queryAll("accountNumbers"));
            return Json.arr(Json.filter(c.store().list("outages"), o -> Json.lng(o, "timeOn") == 0
                    && locations.contains(Json.str(o, "serviceLocationNumber"))).stream().map(OutageRoutes::outage).toList());
        });
        server.route("GET", "/services/exposed/secured/oms/v2/outages/{id}", c -> {
            JsonObject outage = Json.first(c.store().list("outages"), o -> Json.is(o, "outageNumber", c.var("id")));
            if (outage == null) {
                throw Call.fail(404, "NOT_FOUND", "No outage " + c.var("id"));
            }
            return Json.arrAt(outage, "dispatchComments").deepCopy();
        });
        server.route("GET", "/services/secured/mobile/contact-us/service-requests", c -> {
            AccountRoutes.ownerOf(c, c.query("username"));
            List<String> accounts = c.queryAll("accounts");
            for (String account : accounts) {
                c.store().accountOf(c.user(), account);
            }
            JsonArray requests = new JsonArray();
            for (JsonObject request : Json.filter(c.store().list("serviceRequests"), r -> accounts.contains(Json.str(r, "account")))) {
                // the app's ServiceRequest; the store also keeps the form's title and description
                requests.add(Json.pick(request, "serviceOrderId", "customer", "account", "serviceLocation", "typeService",
                        "typeServiceDesc", "soTypeCd", "soTypeDesc", "soStatCd", "soOpenDt", "soNeededDt", "soCloseDt",
                        "function", "cancellable"));
            }
            return requests;
        });
        server.route("POST", "/services/secured/mobile/contact-us/screens-available", OutageRoutes::screensAvailable);

        server.route("PUT", "/services/secured/contact", OutageRoutes::addContact);
        server.route("GET", "/services/secured/contactSettings/byDomain", c -> {
            if (!c.need("domain").equalsIgnoreCase(c.store().domain())) {
                return new JsonArray();
            }
            return c.store().list("contactOptions").deepCopy();
        });
        server.route("GET", "/services/contactUsForms/all", c -> {
            boolean mobileOnly = Boolean.parseBoolean(c.query("mobileEnabled"));
            return Json.arr(Json.filter(c.store().list("contactUsForms"), f -> Json.bool(f, "active")
                    && (!mobileOnly || Json.bool(f, "mobileEnabled")))).deepCopy();
        });
        server.route("POST", "/services/secured/cloudFileService/cloudUpload", OutageRoutes::upload);
        server.route("GET", "/services/secured/cloudFileService/cloudDownload/**", c -> {
            JsonObject file = Json.first(c.store().list("uploads"), f -> Json.is(f, "path", "/" + c.var("**")));
            if (file == null) {
                throw Call.fail(404, "NOT_FOUND", "No file " + c.var("**"));
            }
            return Call.Reply.bytes(Json.str(file, "contentType"), java.util.Base64.getDecoder().decode(Json.str(file, "data")));
        });
        server.route("POST", "/services/secured/serviceOrders/form", OutageRoutes::serviceOrder);
        server.route("POST", "/services/secured/serviceOrders/verify", OutageRoutes::verifyServiceOrders);

        server.route("GET", "/services/secured/troubleTicket/openTickets", c -> Json.arr(tickets(c, true)));
        server.route("GET", "/services/secured/troubleTicket/allTickets", c -> {
            List<JsonObject> all = tickets(c, false);
            JsonArray pending = new JsonArray();
            JsonArray past = new JsonArray();
            for (JsonObject ticket : all) {
                (Json.is(ticket, "tmInternalStatCd", "CLOSED") ? past : pending).add(ticket);
            }
            return Json.obj("pendList", pending, "pastList", past);
        });
        server.route("GET", "/services/secured/troubleTicket/subRptCds", c -> c.store().list("subscriberReportCds").deepCopy());
        server.route("PUT", "/services/secured/troubleTicket/add", OutageRoutes::addTicket);
        server.route("POST", "/services/secured/tms-trouble-ticket", c -> {
            JsonObject request = c.jsonObject();
            Set<String> accounts = new HashSet<>();
            for (JsonElement account : Json.arrAt(request, "accounts")) {
                c.store().accountOf(c.user(), account.getAsString());
                accounts.add(account.getAsString());
            }
            boolean open = Json.bool(request, "open");
            return Json.arr(Json.filter(c.store().list("tmsTickets"), t -> accounts.contains(Json.str(t, "accountId"))
                    && (!open || !Json.is(t, "status", "CLOSED"))).stream().map(t -> {
                        JsonObject copy = t.deepCopy();
                        copy.remove("accountId");
                        return copy;
                    }).toList());
        });
        server.route("POST", "/services/secured/tms-trouble-ticket/create-trouble-ticket", OutageRoutes::addTmsTicket);
        server.route("GET", "/services/secured/tms-trouble-ticket/active-reported-issues", c -> c.store().list("tmsReportedIssues").deepCopy());
        server.route("GET", "/services/secured/tms-trouble-ticket/active-communication-services", c -> {
            List<String> accounts = c.queryAll("accounts");
            for (String account : accounts) {
                c.store().accountOf(c.user(), account);
            }
            return Json.arr(Json.filter(c.store().list("communicationServices"), s -> accounts.contains(
                    Json.str(Json.objAt(s, "communicationService"), "accountId")))).deepCopy();
        });
    }

    /** The service location numbers of the listed accounts (each must be the user's). */
    private static Set<String> locationsOf(Call c, List<String> accounts) {
        Set<String> locations = new HashSet<>();
        for (String number : accounts) {
            for (JsonObject location : AccountRoutes.serviceLocations(c.store().accountOf(c.user(), number))) {
                locations.add(AccountRoutes.locationNumber(location));
            }
        }
        return locations;
    }

    /** The PowerOutage JSON of a stored outage (its dispatch comments are served separately). */
    private static JsonObject outage(JsonObject stored) {
        JsonObject outage = stored.deepCopy();
        outage.remove("dispatchComments");
        outage.addProperty("hasSmartHubNote", Json.arrAt(stored, "dispatchComments").size() > 0);
        for (String time : new String[] {"timeOn", "etrDateTime"}) {
            if (Json.lng(outage, time) == 0) {
                outage.add(time, null);
            }
        }
        return outage;
    }

    private static Object reportOutage(Call c) {
        Store store = c.store();
        String locationNumber = c.form("serviceLocationNumber");
        JsonObject account = store.accountOf(c.user(), c.form("accountNumber"));
        JsonObject location = Json.first(Json.arrAt(Json.objAt(account, "detail"), "servLocs"),
                l -> locationNumber != null && locationNumber.equals(AccountRoutes.locationNumber(l)));
        if (location == null) {
            throw Call.fail(400, "INVALID_PARAMS", "The service location is not on the account");
        }
        JsonObject open = Json.first(store.list("outages"), o -> Json.is(o, "serviceLocationNumber", locationNumber) && Json.lng(o, "timeOn") == 0);
        long now = System.currentTimeMillis();
        if (open == null) {
            JsonArray meters = new JsonArray();
            for (JsonObject meter : AccountRoutes.meters(location)) {
                meters.add(Json.str(meter, "meterNumber"));
            }
            open = Json.obj("account", String.valueOf(Store.accountNumber(account)), "timeOff", now, "timeOn", 0,
                    "etrDateTime", now + 3 * 3_600_000L, "serviceLocationNumber", locationNumber,
                    "serviceAddress", Json.str(location, "location"), "outageNumber", String.valueOf(store.nextId()),
                    "typeCode", "REPORTED", "meterNumbers", meters, "numberPhoneCalls", 0, "dispatchComments", new JsonArray());
            store.list("outages").add(open);
        }
        open.addProperty("numberPhoneCalls", Json.lng(open, "numberPhoneCalls") + 1);
        store.list("outageCalls").add(Json.obj("outageNumber", Json.str(open, "outageNumber"), "account", c.form("accountNumber"),
                "serviceLocationNumber", locationNumber, "callerComment", c.form("callerComment"),
                "callBackAreaCode", c.form("callBackAreaCode"), "callBackPhoneNumber", c.form("callBackPhoneNumber"),
                "user", c.user(), "time", now));
        return null;
    }

    private static Object allOutages(Call c) {
        Set<String> locations = locationsOf(c, c.queryAll("accountNumbers"));
        JsonArray pending = new JsonArray();
        JsonArray recent = new JsonArray();
        JsonArray past = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject stored : Json.filter(c.store().list("outages"), o -> locations.contains(Json.str(o, "serviceLocationNumber")))) {
            long timeOn = Json.lng(stored, "timeOn");
            (timeOn == 0 ? pending : now - timeOn < WEEK ? recent : past).add(outage(stored));
        }
        return Json.obj("pendingOutages", pending, "recentOutages", recent, "pastOutages", past);
    }

    private static Object screensAvailable(Call c) {
        Store store = c.store();
        JsonElement body = c.json();
        if (!body.isJsonArray()) {
            throw Call.fail(400, "INVALID_PARAMS", "A list of accounts is expected");
        }
        JsonObject settings = Json.objAt(store.object("configuration"), "configurations");
        Set<String> permissions = new HashSet<>();
        JsonObject user = store.user(c.user());
        for (JsonObject permission : Json.objects(user != null && user.has("permissions") ? Json.arrAt(user, "permissions") : store.list("permissions"))) {
            permissions.add(Json.str(permission, "name"));
        }
        boolean utility = false;
        boolean telecom = false;
        for (JsonObject cab : Json.objects(body.getAsJsonArray())) {
            JsonObject id = Json.objAt(cab, "cabId");
            JsonObject account = store.accountOf(c.user(), Json.str(id, "acctNbr"));
            boolean active = Json.lng(cab, "cabSummaryAgreementStatus") < 18;
            String system = Json.str(Json.objAt(Json.objAt(Json.objAt(account, "summary"), "id"), "systemID"), "systemOfRecord");
            if ("TELECOM".equals(system)) {
                telecom |= active;
            } else {
                utility |= active;
            }
        }
        // Communication issues are tracked in TMS, or else in the co-op's telecom billing system (SIS).
        boolean tickets = Json.bool(settings, "tmsAvailable")
                || Json.arrAt(store.object("configuration"), "availableSystems").contains(new JsonPrimitive("SIS"));
        return Json.obj("showReportOutage", utility && permissions.contains("reportOutages"),
                "showReportCommunicationsIssue", telecom && tickets, "showGeneralInquiry", store.list("contactOptions").size() > 0,
                "showOutageTable", utility && (permissions.contains("currentOutageAccess") || permissions.contains("outageReportAccess")),
                "showCommunicationsIssuesTable", telecom && tickets,
                "showServiceRequestsTable", permissions.contains("createServiceOrder"),
                "showLocations", Json.arrAt(store.object("configuration"), "addressList").size() > 0);
    }

    private static Object addContact(Call c) {
        Store store = c.store();
        JsonObject entry = c.jsonObject();
        JsonArray accounts = Json.arrAt(entry, "accountAndServices");
        if (accounts.size() == 0 || Json.objAt(entry, "contactReason") == null) {
            throw Call.fail(400, "INVALID_PARAMS", "accountAndServices and contactReason are required");
        }
        for (JsonObject account : Json.objects(accounts)) {
            store.accountOf(c.user(), Json.str(account, "account"));
        }
        long id = store.nextId();
        JsonObject saved = entry.deepCopy();
        saved.addProperty("id", id);
        saved.addProperty("createdOn", System.currentTimeMillis());
        store.list("contactTracking").add(saved);
        return String.valueOf(id);
    }

    /** A multipart upload: keeps the "file" part and answers the path to download it from. */
    private static Object upload(Call c) {
        String type = c.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            throw Call.fail(400, "INVALID_PARAMS", "A multipart body is expected");
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] body = c.bytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf(boundary, start + boundary.length());
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            if (headers.contains("name=\"file\"")) {
                byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String name = fileName.contains("/") ? fileName.substring(fileName.lastIndexOf('/') + 1) : fileName;
                String contentType = headers.toLowerCase().contains("image/jpeg") ? "image/jpeg" : "image/png";
                String path = "/" + c.store().nextId() + "/" + (name.isEmpty() ? "upload" : name);
                c.store().list("uploads").add(Json.obj("path", path, "contentType", contentType, "user", c.user(),
                        "data", java.util.Base64.getEncoder().encodeToString(data)));
                return new com.google.gson.JsonPrimitive(path);
            }
            start = next;
        }
        throw Call.fail(400, "INVALID_PARAMS", "No file part");
    }

    private static Object serviceOrder(Call c) {
        Store store = c.store();
        JsonObject submission = c.jsonObject();
        JsonObject order = Json.objAt(submission, "serviceOrderRequest");
        if (order == null || Json.str(order, "type") == null) {
            throw Call.fail(400, "INVALID_PARAMS", "serviceOrderRequest with a type is required");
        }
        String accountNumber = Json.str(order, "connectingAccount", Json.str(order, "disconnectingAccount"));
        JsonObject account = store.accountOf(c.user(), accountNumber);
        JsonObject form = Json.first(store.list("contactUsForms"), f -> Json.is(f, "soTypeCd", Json.str(order, "type")));
        JsonArray services = Json.arrAt(order, "services");
        String service = services.size() > 0 ? services.get(0).getAsString() : Json.str(Json.objAt(account, "summary"), "service");
        store.list("serviceRequests").add(Json.obj("serviceOrderId", String.valueOf(store.nextId()),
                "customer", String.valueOf(Store.customerNumber(account)), "account", String.valueOf(Store.accountNumber(account)),
                "serviceLocation", Json.str(order, "serviceLocation", Json.str(Json.objAt(account, "summary"), "primaryServiceLocation")),
                "typeService", service, "typeServiceDesc", Json.str(Json.objAt(account, "summary"), "serviceDesc"),
                "soTypeCd", Json.str(order, "type"), "soTypeDesc", Json.str(order, "typeDescription", Json.str(form, "soTypeDesc")),
                "soStatCd", "Open", "soOpenDt", System.currentTimeMillis(),
                "soNeededDt", order.has("neededDateTime") && !order.get("neededDateTime").isJsonNull() ? Json.lng(order, "neededDateTime") : null,
                "soCloseDt", null, "function", Json.str(order, "functionCode", "MISCELLANEOUS"), "cancellable", true,
                "description", Json.str(order, "description"), "formTitle", Json.str(submission, "formTitle")));
        return null;
    }

    private static Object verifyServiceOrders(Call c) {
        JsonElement body = c.json();
        if (!body.isJsonArray()) {
            throw Call.fail(400, "INVALID_PARAMS", "A list is expected");
        }
        JsonArray answer = new JsonArray();
        for (JsonObject verifier : Json.objects(body.getAsJsonArray())) {
            JsonObject checked = verifier.deepCopy();
            JsonObject account = c.store().account(Json.str(verifier, "account"));
            boolean mine = account != null && c.store().accountsOf(c.user()).contains(account);
            boolean open = Json.first(c.store().list("serviceRequests"), r -> Json.is(r, "account", Json.str(verifier, "account"))
                    && Json.is(r, "soTypeCd", Json.str(verifier, "type")) && Json.is(r, "soStatCd", "Open")) != null;
            checked.addProperty("valid", mine && !open);
            checked.add("verifyMessage", !mine ? Json.arr("The account is not yours")
                    : open ? Json.arr("A request of this type is already open") : new JsonArray());
            answer.add(checked);
        }
        return answer;
    }

    private static List<JsonObject> tickets(Call c, boolean openOnly) {
        List<String> accounts = c.queryAll("acctNbr");
        for (String account : accounts) {
            c.store().accountOf(c.user(), account);
        }
        return Json.filter(c.store().list("troubleTickets"), t -> accounts.contains(Json.str(t, "acctNbr"))
                && (!openOnly || !Json.is(t, "tmInternalStatCd", "CLOSED"))).stream().map(JsonObject::deepCopy).toList();
    }

    private static Object addTicket(Call c) {
        Store store = c.store();
        JsonObject entry = c.jsonObject();
        JsonObject account = store.accountOf(c.user(), Json.str(entry, "acctNbr"));
        String code = Json.str(entry, "subRptCd");
        JsonObject reportCode = Json.first(store.list("subscriberReportCds"), r -> Json.is(r, "subRptCd", code));
        if (reportCode == null) {
            throw Call.fail(400, "INVALID_PARAMS", "Unknown issue " + code);
        }
        long number = store.nextId();
        JsonObject location = AccountRoutes.serviceLocations(account).stream().findFirst().orElse(null);
        store.list("troubleTickets").add(Json.obj("acctNbr", Store.accountNumber(account), "agmtIdNbr", Json.str(entry, "agmtIdNbr"),
                "createDtTm", System.currentTimeMillis(), "location", location == null ? null : AccountRoutes.locationNumber(location),
                "serviceType", Json.str(entry, "srvType"), "tmInternalStatCd", "OPEN", "tmTcktNbr", number,
                "description", Json.str(Json.objAt(account, "summary"), "accountDescription"), "tmSubRptCd", code,
                "apptDtTm", 0, "custComments", Json.str(entry, "comments"), "companyComments", "",
                "contactAgmtIdNbr", Json.str(entry, "contactAgmtIdNbr"), "rptByNm", Json.str(entry, "reportedByNm"),
                "requestCallBackSw", Boolean.parseBoolean(Json.str(entry, "requestCallBackSw")),
                "serviceAddress", location == null ? null : Json.str(location, "location"), "tmStatCdDesc", "Open"));
        return number;
    }

    private static Object addTmsTicket(Call c) {
        Store store = c.store();
        JsonObject request = c.jsonObject();
        JsonObject account = store.accountOf(c.user(), Json.str(request, "accountId"));
        JsonArray details = Json.arrAt(request, "serviceDetails");
        if (details.size() == 0) {
            throw Call.fail(400, "INVALID_PARAMS", "serviceDetails are required");
        }
        long number = store.nextId();
        JsonArray entries = new JsonArray();
        for (JsonObject detail : Json.objects(details)) {
            JsonObject issue = Json.first(store.list("tmsReportedIssues"), i -> Json.is(i, "id", Json.str(detail, "reportedIssueId")));
            JsonObject service = Json.first(store.list("communicationServices"), s -> Json.is(Json.objAt(s, "communicationService"), "id",
                    Json.str(detail, "serviceId")) && Json.is(Json.objAt(s, "communicationService"), "accountId", Json.str(request, "accountId")));
            entries.add(Json.obj("serviceAddress", Json.str(service, "address"), "secondaryCallbackNumber", Json.str(request, "alternateCallbackNumber"),
                    "requestCallBackSwitch", Json.bool(request, "callbackRequested"),
                    "typeOfService", Json.str(Json.objAt(service, "communicationService"), "description"),
                    "accountNumber", Store.accountNumber(account),
                    "issueReportedDescription", issue == null ? Json.str(detail, "reportedIssueId") : Json.str(issue, "smartHubDescription"),
                    "serviceIdentifier", Json.str(Json.objAt(service, "communicationService"), "id")));
        }
        JsonArray comments = new JsonArray();
        for (JsonObject comment : Json.objects(Json.arrAt(request, "comments"))) {
            comments.add(Json.str(comment, "comments"));
        }
        store.list("tmsTickets").add(Json.obj("accountId", String.valueOf(Store.accountNumber(account)),
                "ticketSummarySubEntries", entries, "reportedByName", Json.str(request, "reportedBy"), "customerComments", comments,
                "companyComments", new JsonArray(), "appointmentDtTm", null, "ticketIdNumber", String.valueOf(number),
                "createdOnDateTime", System.currentTimeMillis(), "holdReasonDescription", "", "status", "OPEN",
                "troubleTicketType", "TROUBLE", "publicNotes", null));
        return number;
    }
}
