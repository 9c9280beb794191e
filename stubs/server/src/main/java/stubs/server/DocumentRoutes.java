package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Documents, programs, voting and web pages of the local replacement of the co-op's web services
 * (see {@link StubServer}): the document vault with its thumbnails and files, program forms, the
 * annual-meeting registration and vote, the web pages the app opens in web views (my services,
 * usage widget, custom gadgets, program forms, the vote), and the analytics collect address.
 */
final class DocumentRoutes {

    private DocumentRoutes() {
    }

    static void register(StubServer server) {
        server.route("GET", "/services/secured/vault/global/documents", c ->
                Json.arr(Json.filter(c.store().list("documents"), d -> Json.bool(d, "global"))).deepCopy());
        server.route("GET", "/services/secured/vault/customer/documents", c -> {
            JsonObject account = c.store().accountOf(c.user(), c.need("accountNumber"));
            String customer = String.valueOf(Store.customerNumber(account));
            if (c.query("customerNumber") != null && !customer.equals(c.query("customerNumber"))) {
                throw Call.fail(404, "NOT_FOUND", "The customer does not own the account");
            }
            return Json.arr(Json.filter(c.store().list("documents"), d -> !Json.bool(d, "global")
                    && Json.is(d, "accountNumber", c.query("accountNumber")))).deepCopy();
        });
        server.route("GET", "/secured/vault/thumbnail/{id}", c -> Call.Reply.bytes("image/png", thumbnail(document(c))));
        server.route("GET", "/secured/vault/file/{id}", c -> {
            JsonObject document = document(c);
            byte[] pdf = Pdf.of(Json.str(document, "name"), List.of("Document type: " + Json.str(document, "documentType"),
                    "Dated " + java.time.Instant.ofEpochMilli(Json.lng(document, "date")).atZone(c.store().zone).toLocalDate()));
            return new Call.Reply(200, "application/pdf", pdf)
                    .header("Content-Disposition", "attachment; filename=\"" + Json.str(document, "name").replaceAll("[^A-Za-z0-9._-]", "_") + ".pdf\"");
        });

        server.route("GET", "/services/secured/program-management/groups", c -> c.store().list("programGroups").deepCopy());
        server.route("GET", "/services/secured/program-management/forms", c -> {
            c.store().accountOf(c.user(), c.need("accountId"));
            String group = c.need("group");
            JsonArray forms = new JsonArray();
            for (JsonObject form : Json.filter(c.store().list("programForms"), f -> Json.is(f, "group", group))) {
                JsonObject copy = form.deepCopy();
                copy.remove("group");
                copy.remove("limit");
                forms.add(copy);
            }
            return forms;
        });
        server.route("GET", "/services/secured/program-management/prefill-data", DocumentRoutes::prefill);
        server.route("GET", "/services/secured/program-management/submission-eligibility", c -> {
            c.store().accountOf(c.user(), c.need("accountId"));
            JsonObject form = Json.first(c.store().list("programForms"), f -> Json.is(f, "id", c.need("formId")));
            if (form == null) {
                throw Call.fail(404, "NOT_FOUND", "No form " + c.query("formId"));
            }
            long used = Json.filter(c.store().list("programSubmissions"), s -> Json.is(s, "formId", c.query("formId"))
                    && Json.is(s, "accountId", c.query("accountId"))).size();
            return new JsonPrimitive(used < Json.lng(form, "limit") ? "ELIGIBLE" : "NOT_ELIGIBLE");
        });

        server.route("GET", "/services/secured/annualMeeting/registration", c -> {
            JsonObject meeting = meeting(c, c.need("memberNumber"), c.query("provider"));
            return meeting.deepCopy();
        });
        server.route("POST", "/services/exposed/secured/votenow/{memberId}", c -> {
            JsonObject meeting = meeting(c, c.var("memberId"), null);
            if (!Json.is(meeting, "votingMethod", "NONE") && meeting.has("votingMethod") && !meeting.get("votingMethod").isJsonNull()) {
                throw Call.fail(400, "VALIDATION_ERROR", "Member " + c.var("memberId") + " has already voted");
            }
            String token = UUID.randomUUID().toString();
            c.store().list("voteTokens").add(Json.obj("token", token, "memberNumber", c.var("memberId"), "user", c.user()));
            return new JsonPrimitive(token);
        });

        server.route("GET", "/ui/**", StubServer.Auth.NONE, DocumentRoutes::page);
        server.route("POST", "/ui/vote", StubServer.Auth.NONE, DocumentRoutes::vote);
        server.route("POST", "/ui/forms/{formId}", StubServer.Auth.NONE, DocumentRoutes::submitForm);
        server.route("POST", "/mp/collect", StubServer.Auth.NONE, c -> {
            if (c.query("api_secret") == null || c.query("measurement_id") == null || !c.json().isJsonObject()) {
                throw Call.fail(400, "INVALID_PARAMS", "api_secret, measurement_id and a JSON event are required");
            }
            c.store().list("analyticsEvents").add(c.jsonObject());
            return new Call.Reply(204, null, new byte[0]);
        });
    }

    private static JsonObject document(Call c) {
        JsonObject document = Json.first(c.store().list("documents"), d -> Json.is(d, "id", c.var("id")));
        if (document == null) {
            throw Call.fail(404, "NOT_FOUND", "No document " + c.var("id"));
        }
        if (!Json.bool(document, "global")) {
            c.store().accountOf(c.user(), Json.str(document, "accountNumber"));
        }
        return document;
    }

    private static byte[] thumbnail(JsonObject document) throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 120, 160);
        graphics.setColor(new Color(0x00558C));
        graphics.fillRect(0, 0, 120, 28);
        graphics.setColor(Color.GRAY);
        for (int y = 44; y < 150; y += 12) {
            graphics.drawLine(10, y, 110, y);
        }
        graphics.setColor(Color.WHITE);
        String name = Json.str(document, "name", "");
        graphics.drawString(name.length() > 16 ? name.substring(0, 16) : name, 6, 19);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Object prefill(Call c) {
        JsonObject account = c.store().accountOf(c.user(), c.need("accountId"));
        String locationNumber = c.need("serviceLocationNumber");
        JsonObject location = Json.first(Json.arrAt(Json.objAt(account, "detail"), "servLocs"),
                l -> locationNumber.equals(AccountRoutes.locationNumber(l)));
        if (location == null) {
            throw Call.fail(404, "NOT_FOUND", "No service location " + locationNumber);
        }
        JsonObject detail = Json.objAt(account, "detail");
        JsonObject address = Json.objAt(location, "address");
        JsonObject user = c.store().user(c.store().primaryOf(c.user()));
        JsonObject meter = AccountRoutes.meters(location).stream().findFirst().orElse(null);
        return Json.obj("customerNumber", String.valueOf(Store.customerNumber(account)), "accountNumber", c.query("accountId"),
                "serviceLocationNumber", locationNumber, "first", Json.str(detail, "firstName"), "last", Json.str(detail, "lastName"),
                "email", Json.str(user, "username"), "phone", Json.str(user, "phone"), "address", Json.str(address, "addr1"),
                "city", Json.str(address, "city"), "state", Json.str(address, "state"), "zip", Json.str(address, "zip"),
                "meterNumber", meter == null ? null : Json.str(meter, "meterNumber"));
    }

    private static JsonObject meeting(Call c, String memberNumber, String provider) {
        JsonObject meeting = Json.first(c.store().list("annualMeetings"), m -> Json.is(m, "memberNumber", memberNumber)
                && (provider == null || Json.is(m, "provider", provider)));
        if (meeting == null) {
            throw Call.fail(404, "NOT_FOUND", "No member " + memberNumber);
        }
        String owner = c.store().primaryOf(c.user());
        boolean mine = Json.objects(Json.arrAt(c.store().user(owner), "memberInformation")).stream()
                .anyMatch(m -> Json.is(m, "memberId", memberNumber));
        if (!mine) {
            throw Call.fail(403, "FORBIDDEN", "Not your membership");
        }
        return meeting;
    }

    private static Call.Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return new Call.Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The web pages under /ui/ (the app adds "#/…" fragments, which the browser keeps to itself). */
    private static Object page(Call c) {
        String path = c.var("**");
        if (path.equals("vote")) {
            JsonObject token = Json.first(c.store().list("voteTokens"), t -> Json.is(t, "token", c.query("token")));
            if (token == null) {
                return html("Vote", "<p id=\"error\">This voting link is not valid.</p>");
            }
            StringBuilder ballot = new StringBuilder("<form method=\"post\" action=\"/ui/vote\"><input type=\"hidden\" name=\"token\" value=\""
                    + c.query("token") + "\">");
            for (JsonObject candidate : Json.objects(c.store().list("ballot"))) {
                ballot.append("<label><input type=\"radio\" name=\"choice\" value=\"").append(Json.str(candidate, "id")).append("\">")
                        .append(Json.str(candidate, "name")).append("</label><br>");
            }
            return html("Annual meeting ballot", ballot.append("<button id=\"submit\" type=\"submit\">Cast vote</button></form>").toString());
        }
        if (path.startsWith("forms/")) {
            JsonObject form = Json.first(c.store().list("programForms"), f -> Json.is(f, "id", path.substring(6)));
            if (form == null) {
                throw Call.fail(404, "NOT_FOUND", "No form " + path);
            }
            return html(Json.str(form, "displayName"), "<form method=\"post\" action=\"/ui/" + path + "\">"
                    + "<input type=\"hidden\" name=\"accountId\" value=\"" + (c.query("accountNumber") == null ? "" : c.query("accountNumber")) + "\">"
                    + "<label>Name <input name=\"name\" value=\"" + (c.query("first") == null ? "" : c.query("first")) + "\"></label>"
                    + "<button id=\"submit\" type=\"submit\">Submit</button></form>");
        }
        JsonObject pages = c.store().object("webPages");
        String key = pages.has(path) ? path : "default";
        return html(Json.str(Json.objAt(pages, key), "title", "SmartHub"), Json.str(Json.objAt(pages, key), "body", "<p>" + path + "</p>"));
    }

    private static Object vote(Call c) {
        JsonObject token = Json.first(c.store().list("voteTokens"), t -> Json.is(t, "token", c.form("token")));
        if (token == null || Json.first(c.store().list("ballot"), b -> Json.is(b, "id", c.form("choice"))) == null) {
            return html("Vote", "<p id=\"error\">The vote was not accepted.</p>");
        }
        JsonObject meeting = Json.first(c.store().list("annualMeetings"), m -> Json.is(m, "memberNumber", Json.str(token, "memberNumber")));
        meeting.addProperty("votingMethod", "ELECTRONIC");
        c.store().list("votes").add(Json.obj("memberNumber", Json.str(token, "memberNumber"), "choice", c.form("choice"),
                "time", System.currentTimeMillis()));
        c.store().list("voteTokens").remove(token);
        return html("Thank you", "<p id=\"done\">Your vote was recorded.</p>");
    }

    private static Object submitForm(Call c) {
        JsonObject form = Json.first(c.store().list("programForms"), f -> Json.is(f, "id", c.var("formId")));
        if (form == null) {
            throw Call.fail(404, "NOT_FOUND", "No form " + c.var("formId"));
        }
        c.store().list("programSubmissions").add(Json.obj("formId", c.var("formId"), "accountId", c.form("accountId"),
                "name", c.form("name"), "time", System.currentTimeMillis()));
        return html("Thank you", "<p id=\"done\">" + Json.str(form, "displayName") + " was received.</p>");
    }
}
