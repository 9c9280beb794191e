package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Co-op lookup and configuration of the local replacement of the co-op's web services (see
 * {@link StubServer}): the config host's memberLookup calls, the member settings
 * (CoopConfiguration), permissions, and the remote-settings host (auto-pay, navigation labels,
 * outages, payment extensions, theme).
 */
final class ConfigRoutes {

    static final String SETTINGS_BASE = "/api/smarthub-settings/api";

    /** The fields of the app's CoopDetail; the store's co-ops also keep their company id and location for the lookups. */
    private static final String[] COOP_DETAIL_FIELDS = {"registrationInformation", "domain", "name", "phoneNumber",
            "imageResource", "minVersion", "actualVersion", "versionRootPath", "addressList", "availableSystems",
            "consumerGlobalInformation", "primaryColor", "primaryTextColor", "smarthubWifiEnabled", "isNonMember",
            "ispOptions", "awsSpillwayServiceUrl"};

    private ConfigRoutes() {
    }

    static void register(StubServer server) {
        server.route("GET", "/services/memberLookup/name", c -> lookup(c, coop -> contains(coop, "name", c.need("name")) && !Json.bool(coop, "isNonMember")));
        server.route("GET", "/services/memberLookup/companyId", c -> lookup(c, coop -> Json.is(coop, "companyId", c.need("companyId"))));
        server.route("GET", "/services/memberLookup/domain", c -> lookup(c, coop -> Json.is(coop, "domain", c.need("domain"))));
        server.route("GET", "/services/memberLookup/nonMembersByName", c -> lookup(c, coop -> contains(coop, "name", c.need("name")) && Json.bool(coop, "isNonMember")));
        server.route("GET", "/services/memberLookup/geoLoc", ConfigRoutes::nearby);

        server.route("GET", "/services/secured/member/settings/{domain}", c -> {
            if (!c.var("domain").equalsIgnoreCase(c.store().domain())) {
                throw Call.fail(404, "NOT_FOUND", "No co-op " + c.var("domain"));
            }
            return c.store().object("configuration").deepCopy();
        });
        server.route("GET", "/services/secured/authorization/permissions", c -> {
            JsonObject user = c.store().user(c.query("userId") == null ? c.user() : c.query("userId"));
            if (user == null) {
                throw Call.fail(404, "NOT_FOUND", "No user " + c.query("userId"));
            }
            return (user.has("permissions") ? Json.arrAt(user, "permissions") : c.store().list("permissions")).deepCopy();
        });

        server.route("GET", SETTINGS_BASE + "/v1/settings/{name}", StubServer.Auth.USER, ConfigRoutes::remoteSetting);
        server.route("POST", SETTINGS_BASE + "/verified/v1/settings/theme/by-provider", StubServer.Auth.NONE, ConfigRoutes::theme);
    }

    /** Every co-op the lookup host knows: this app's and the others of the seed. */
    static List<JsonObject> coops(Store store) {
        List<JsonObject> coops = new ArrayList<>();
        coops.add(store.object("coopDetail"));
        coops.addAll(Json.objects(store.list("otherCoops")));
        return coops;
    }

    private static boolean contains(JsonObject coop, String field, String text) {
        String value = Json.str(coop, field);
        return value != null && value.toLowerCase(Locale.US).contains(text.toLowerCase(Locale.US).trim());
    }

    private static JsonArray lookup(Call c, java.util.function.Predicate<JsonObject> test) {
        JsonArray found = new JsonArray();
        for (JsonObject coop : coops(c.store())) {
            if (test.test(coop)) {
                found.add(Json.pick(coop, COOP_DETAIL_FIELDS));
            }
        }
        return found;
    }

    private static JsonArray nearby(Call c) {
        double latitude = Double.parseDouble(c.need("latitude"));
        double longitude = Double.parseDouble(c.need("longitude"));
        // pages are numbered from 1, as the app asks for them
        int page = c.query("page") == null ? 0 : Math.max(0, Integer.parseInt(c.query("page")) - 1);
        int size = c.query("pageSize") == null ? 10 : Integer.parseInt(c.query("pageSize"));
        List<JsonObject> coops = new ArrayList<>();
        for (JsonObject coop : coops(c.store())) {
            if (!Json.bool(coop, "isNonMember") && coop.has("latitude")) {
                coops.add(coop);
            }
        }
        coops.sort(Comparator.comparingDouble(coop -> distanceKm(latitude, longitude, Json.dbl(coop, "latitude"), Json.dbl(coop, "longitude"))));
        JsonArray found = new JsonArray();
        for (int i = page * size; i < Math.min(coops.size(), (page + 1) * size); i++) {
            found.add(Json.pick(coops.get(i), COOP_DETAIL_FIELDS));
        }
        return found;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** GET …/v1/settings/{auto-pay|navigation-labels|outages|payment-extensions} for the X-NISC-DOMAIN co-op. */
    private static Object remoteSetting(Call c) {
        String domain = c.header("X-NISC-DOMAIN");
        if (domain != null && !domain.isEmpty() && !domain.equalsIgnoreCase(c.store().domain())) {
            throw Call.fail(404, "NOT_FOUND", "No settings for " + domain);
        }
        JsonObject setting = Json.objAt(c.store().object("remoteSettings"), c.var("name"));
        if (setting == null) {
            throw Call.fail(404, "NOT_FOUND", "No setting " + c.var("name"));
        }
        return setting.deepCopy();
    }

    /** The theme of the first listed provider that has one, else the default theme. */
    private static Object theme(Call c) {
        JsonObject themes = Json.objAt(c.store().object("remoteSettings"), "themes");
        JsonElement body = c.json();
        if (body.isJsonArray()) {
            for (JsonElement provider : body.getAsJsonArray()) {
                JsonObject theme = Json.objAt(themes, provider.getAsString());
                if (theme != null) {
                    return theme.deepCopy();
                }
            }
        } else if (!body.isJsonNull()) {
            throw Call.fail(400, "INVALID_PARAMS", "A JSON array of providers is expected");
        }
        return Json.objAt(themes, "default").deepCopy();
    }
}
