package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Wi-Fi equipment of the local replacement of the co-op's web services (see {@link StubServer}):
 * the …/services/uss/ calls made with the Wi-Fi token (subscriber, cached features, device options
 * and Wi-Fi settings, configuration, reboot, alarm scripts, speed tests, connected devices, pause,
 * bedtime) and the speed-test host's download and upload files.
 *
 * Device tasks run as the equipment would: the call starts a task, and polling
 * tasks/{taskId}/{action} answers "still running" until about a second later, then the result.
 * Equipment whose "state" is OFFLINE (unplugged) answers its tasks and live reads with 552.
 */
final class WifiRoutes {

    static final String USS = "/services/uss";
    private static final long TASK_MILLIS = 1200;
    private static final Map<Integer, byte[]> SPEED_FILES = new HashMap<>();

    private WifiRoutes() {
    }

    static void register(StubServer server) {
        server.route("POST", USS + "/subscriber/login", StubServer.Auth.NONE, WifiRoutes::login);
        server.route("POST", USS + "/subscriber/refresh", StubServer.Auth.NONE, c -> {
            String user = c.store().userForWifiRefreshToken(Json.str(c.jsonObject(), "refreshToken"));
            if (user == null) {
                throw Call.fail(401, "UNAUTHORIZED", "Unknown refresh token");
            }
            return Json.obj("accessToken", c.store().newWifiToken(user), "refreshToken", c.store().newWifiRefreshToken(user));
        });
        server.route("GET", USS + "/subscriber/checkSession", StubServer.Auth.WIFI, c -> Json.obj("timeToLiveSecs", "3600", "error", null));
        server.route("GET", USS + "/subscriber", StubServer.Auth.WIFI, c -> {
            JsonArray data = new JsonArray();
            for (JsonObject entry : Json.filter(c.store().list("wifiSubscribers"), s -> Json.is(s, "owner", c.store().primaryOf(c.wifiUser())))) {
                JsonObject subscriber = Json.objAt(entry, "subscriber");
                data.add(Json.obj("objectInfo", Json.obj("href", USS + "/subscriber/" + Json.str(subscriber, "subId"),
                        "type", "subscriber", "instanceId", Json.str(subscriber, "subId")), "data", subscriber.deepCopy()));
            }
            return Json.obj("data", data);
        });
        server.route("GET", USS + "/deviceFeatureSet/cached/{cpe}", StubServer.Auth.WIFI, c -> {
            JsonObject device = device(c);
            return Json.obj("deviceStatus", status(device), "objectInfo", objectInfo(c.var("cpe")), "data", deviceData(device));
        });
        server.route("POST", USS + "/deviceFeatureSet/deviceOptions/{cpe}", StubServer.Auth.WIFI, WifiRoutes::deviceOptions);
        server.route("GET", USS + "/deviceFeatureSet/{cpe}/configuration", StubServer.Auth.WIFI, c -> {
            JsonObject device = device(c);
            return Json.obj("data", Json.objAt(device, "configuration").deepCopy(), "objectInfo", objectInfo(c.var("cpe")),
                    "deviceStatus", status(device));
        });
        server.route("POST", USS + "/deviceTask/{cpe}/reboot", StubServer.Auth.WIFI, c -> {
            JsonObject device = liveDevice(c);
            device.addProperty("lastBootTime", System.currentTimeMillis());
            return Json.obj("deviceStatus", status(device), "taskResultInfo", task(c, "reboot", Json.obj("responseObject", true)),
                    "responseObject", null);
        });
        server.route("POST", USS + "/deviceTask/{cpe}/executeAlarmActionScript", StubServer.Auth.WIFI, c -> {
            JsonObject device = liveDevice(c);
            String script = Json.str(c.jsonObject(), "scriptName");
            JsonObject alarm = null;
            for (JsonObject candidate : Json.objects(Json.arrAt(device, "alarms"))) {
                for (JsonObject action : Json.objects(Json.arrAt(candidate, "alarmActions"))) {
                    if (Json.is(Json.objAt(action, "contents"), "solutionActionGroovyScriptName", script)) {
                        alarm = candidate;
                    }
                }
            }
            if (alarm == null) {
                throw Call.fail(404, "NOT_FOUND", "No alarm is fixed by " + script);
            }
            JsonObject fixed = alarm;
            Json.removeIf(Json.arrAt(device, "alarms"), a -> a == fixed);
            return Json.obj("deviceStatus", status(device), "taskResultInfo", task(c, "executeAlarmActionScript", new JsonObject()));
        });
        server.route("POST", USS + "/deviceTask/{cpe}/downloadTest", StubServer.Auth.WIFI, c -> speedTest(c, true));
        server.route("POST", USS + "/deviceTask/{cpe}/uploadTest", StubServer.Auth.WIFI, c -> speedTest(c, false));
        server.route("PUT", USS + "/deviceTask/{cpe}/updateConnectedDevices", StubServer.Auth.WIFI, WifiRoutes::updateConnectedDevices);
        server.route("POST", USS + "/deviceTask/{cpe}/pause/{pause}", StubServer.Auth.WIFI, WifiRoutes::pause);
        server.route("PUT", USS + "/deviceTask/{cpe}/bedtimePCSettings", StubServer.Auth.WIFI, WifiRoutes::bedtime);
        server.route("GET", USS + "/tasks/{taskId}/{action}", StubServer.Auth.WIFI, WifiRoutes::poll);

        server.route("GET", "/{file}", StubServer.Auth.NONE, WifiRoutes::speedFile);
        server.route("POST", "/upload.php", StubServer.Auth.NONE, c -> {
            if (!"speedtest.example".equals(c.host())) {
                throw Call.fail(404, "NOT_FOUND", c.path());
            }
            return "OK " + c.bytes().length;
        });
    }

    /** Member sign-in with the OAuth token, or a non-member sign-in with user name and password. */
    private static Object login(Call c) {
        Store store = c.store();
        JsonObject request = c.jsonObject();
        String user;
        if (request.has("authToken")) {
            user = store.userForToken(Json.str(request, "authToken"));
        } else {
            String name = Json.str(request, "username");
            user = store.checkPassword(name, Json.str(request, "password")) ? store.canonicalUser(name) : null;
        }
        if (user == null) {
            throw Call.fail(401, "UNAUTHORIZED", "Sign-in refused");
        }
        return Json.obj("accessToken", store.newWifiToken(user), "refreshToken", store.newWifiRefreshToken(user));
    }

    /** The equipment named by the path, which must belong to the Wi-Fi user's subscriber. */
    private static JsonObject device(Call c) {
        String cpe = c.var("cpe");
        String owner = c.store().primaryOf(c.wifiUser());
        for (JsonObject entry : Json.filter(c.store().list("wifiSubscribers"), s -> Json.is(s, "owner", owner))) {
            for (JsonObject device : Json.objects(Json.arrAt(Json.objAt(entry, "subscriber"), "devices"))) {
                if (Json.is(device, "cpeId", cpe)) {
                    JsonObject state = Json.objAt(c.store().object("wifiDevices"), cpe);
                    if (state != null) {
                        return state;
                    }
                }
            }
        }
        throw Call.fail(404, "NOT_FOUND", "No equipment " + cpe);
    }

    /** The equipment named by the path, for a task or live read that reaches it: 552 while it is offline. */
    private static JsonObject liveDevice(Call c) {
        JsonObject device = device(c);
        if ("OFFLINE".equals(Json.str(device, "state", "ONLINE"))) {
            throw Call.fail(552, "CPE_OFFLINE", "The equipment " + c.var("cpe") + " is offline");
        }
        return device;
    }

    private static JsonObject status(JsonObject device) {
        long now = System.currentTimeMillis();
        return Json.obj("state", Json.str(device, "state", "ONLINE"), "acsLastContactTimeMs", now - 60_000,
                "acsLastContactTimeStr", Instant.ofEpochMilli(now - 60_000).toString(), "acsCurrentTimeMs", now,
                "acsCurrentTimeStr", Instant.ofEpochMilli(now).toString());
    }

    private static JsonObject objectInfo(String cpe) {
        return Json.obj("href", USS + "/deviceFeatureSet/cached/" + cpe, "type", "deviceFeatureSet", "instanceId", cpe);
    }

    private static JsonObject deviceData(JsonObject device) {
        return Json.obj("featureSets", Json.objAt(device, "featureSets").deepCopy(), "taskResults", Json.objAt(device, "taskResults").deepCopy(),
                "alarms", Json.arrAt(device, "alarms").deepCopy(), "deviceStatus", status(device));
    }

    /** Starts a task whose poll answers with the given object once it is done. */
    private static JsonObject task(Call c, String action, JsonObject result) {
        String id = "task-" + c.store().nextId();
        c.store().list("wifiTasks").add(Json.obj("taskId", id, "action", action, "cpeId", c.var("cpe"),
                "readyAt", System.currentTimeMillis() + TASK_MILLIS, "result", result));
        return Json.obj("taskId", id, "pollIntervalMs", 1000);
    }

    private static Object poll(Call c) {
        JsonObject task = Json.first(c.store().list("wifiTasks"), t -> Json.is(t, "taskId", c.var("taskId")));
        if (task == null || !Json.is(task, "action", c.var("action"))) {
            throw Call.fail(404, "NOT_FOUND", "No task " + c.var("taskId") + "/" + c.var("action"));
        }
        if (System.currentTimeMillis() < Json.lng(task, "readyAt")) {
            return Json.obj("taskResultInfo", Json.obj("taskId", c.var("taskId"), "pollIntervalMs", 1000));
        }
        JsonObject answer = Json.objAt(task, "result").deepCopy();
        answer.add("taskResultInfo", null);
        return answer;
    }

    private static JsonObject features(JsonObject device) {
        return Json.objAt(device, "featureSets");
    }

    /** A live update (getActions: read the listed features) or a Wi-Fi settings change (setActions). */
    private static Object deviceOptions(Call c) {
        JsonObject device = liveDevice(c);
        JsonObject request = c.jsonObject();
        JsonObject results = new JsonObject();
        JsonObject data = new JsonObject();
        long now = System.currentTimeMillis();
        JsonObject set = Json.objAt(request, "setActions");
        if (set != null) {
            for (Map.Entry<String, JsonElement> band : set.entrySet()) {
                JsonObject settings = Json.objAt(features(device), band.getKey());
                if (settings == null || !band.getValue().isJsonObject()) {
                    results.add(band.getKey(), Json.obj("successful", false));
                    continue;
                }
                JsonObject wanted = Json.objAt(band.getValue().getAsJsonObject(), "uxData");
                JsonObject current = Json.objAt(settings, "uxData");
                String passphrase = Json.str(wanted, "passphrase");
                boolean valid = passphrase == null || passphrase.length() >= 8;
                if (valid) {
                    for (String field : new String[] {"ssidEnabled", "ssid", "passphrase", "securityType"}) {
                        if (wanted.has(field) && !wanted.get(field).isJsonNull()) {
                            current.add(field, wanted.get(field));
                        }
                    }
                    settings.addProperty("lastUpdateTimeMs", now);
                }
                results.add(band.getKey(), Json.obj("successful", valid));
                data.add(band.getKey(), settings.deepCopy());
            }
        } else {
            JsonObject get = Json.objAt(request, "getActions");
            for (String feature : get == null ? features(device).keySet() : get.keySet()) {
                JsonObject value = Json.objAt(features(device), feature);
                results.add(feature, Json.obj("successful", value != null));
                if (value != null) {
                    value.addProperty("lastUpdateTimeMs", now);
                    data.add(feature, value.deepCopy());
                }
            }
        }
        JsonObject info = Json.obj("deviceStatus", status(device), "results", Json.obj("getActions", results),
                "alarms", Json.arrAt(device, "alarms").deepCopy(), "data", data);
        return Json.obj("deviceStatus", status(device), "taskResultInfo", task(c, "live", Json.obj("responseObject", info)),
                "responseObject", null);
    }

    private static Object speedTest(Call c, boolean download) {
        JsonObject device = liveDevice(c);
        Random random = new Random(System.nanoTime());
        JsonObject plan = Json.objAt(device, "plan");
        double speed = (download ? Json.dbl(plan, "downloadMbps") : Json.dbl(plan, "uploadMbps")) * (0.85 + 0.15 * random.nextDouble());
        String value = String.format(java.util.Locale.US, "%.2f", speed);
        JsonObject resultData = Json.obj("downloadSpeed", download ? value : "", "uploadSpeed", download ? "" : value);
        JsonObject tests = Json.objAt(device, "taskResults");
        tests.add(download ? "downloadDiagTest" : "uploadDiagTest", Json.obj("resultData",
                Json.obj(download ? "downloadSpeed" : "uploadSpeed", value), "lastUpdateTimeMs", System.currentTimeMillis()));
        return Json.obj("deviceStatus", status(device), "taskResultInfo", task(c, download ? "downloadTest" : "uploadTest",
                Json.obj("responseObject", Json.obj("resultData", resultData, "lastUpdateTimeMs", System.currentTimeMillis()))),
                "responseObject", null);
    }

    private static JsonArray connected(JsonObject device) {
        return Json.arrAt(Json.objAt(features(device), "connectedDevices"), "uxData");
    }

    private static Object updateConnectedDevices(Call c) {
        JsonObject device = liveDevice(c);
        JsonElement body = c.json();
        if (!body.isJsonArray()) {
            throw Call.fail(400, "INVALID_PARAMS", "A list of devices is expected");
        }
        for (JsonObject sent : Json.objects(body.getAsJsonArray())) {
            JsonObject known = Json.first(connected(device), d -> Json.is(d, "macAddr", Json.str(sent, "macAddr")));
            if (known == null) {
                throw Call.fail(404, "NOT_FOUND", "No device " + Json.str(sent, "macAddr"));
            }
            Json.copyFields(sent, known, "nickName", "deviceType", "typeSetByUser", "hideDevice", "orderNum");
            known.addProperty("lastUpdateMs", System.currentTimeMillis());
        }
        return Json.obj("deviceStatus", status(device), "data", connected(device).deepCopy());
    }

    private static Object pause(Call c) {
        JsonObject device = liveDevice(c);
        boolean pause = Boolean.parseBoolean(c.var("pause"));
        JsonElement body = c.json();
        if (!body.isJsonArray()) {
            throw Call.fail(400, "INVALID_PARAMS", "A list of MAC addresses is expected");
        }
        JsonArray statuses = new JsonArray();
        for (JsonElement mac : body.getAsJsonArray()) {
            JsonObject known = Json.first(connected(device), d -> Json.is(d, "macAddr", mac.getAsString()));
            if (known != null) {
                known.addProperty("isPaused", pause);
            }
            statuses.add(Json.obj("macAddr", mac.getAsString(), "successful", known != null));
        }
        JsonObject result = pause ? Json.obj("pauseStatus", statuses, "unpauseStatus", new JsonArray())
                : Json.obj("pauseStatus", new JsonArray(), "unpauseStatus", statuses);
        return Json.obj("deviceStatus", status(device), "taskResultInfo", task(c, "pause", Json.obj("responseObject", result)),
                "responseObject", null);
    }

    private static Object bedtime(Call c) {
        JsonObject device = liveDevice(c);
        JsonElement body = c.json();
        if (!body.isJsonArray()) {
            throw Call.fail(400, "INVALID_PARAMS", "A list of bedtime settings is expected");
        }
        JsonObject bedtime = Json.objAt(features(device), "bedtimePC");
        JsonArray items = Json.arrAt(bedtime, "uxData");
        for (JsonObject sent : Json.objects(body.getAsJsonArray())) {
            if (Json.first(connected(device), d -> Json.is(d, "macAddr", Json.str(sent, "macAddr"))) == null) {
                throw Call.fail(404, "NOT_FOUND", "No device " + Json.str(sent, "macAddr"));
            }
            Json.removeIf(items, i -> Json.is(i, "macAddr", Json.str(sent, "macAddr")));
            JsonObject saved = sent.deepCopy();
            if ("-1".equals(Json.str(saved, "instanceId")) || Json.str(saved, "instanceId") == null) {
                saved.addProperty("instanceId", String.valueOf(c.store().nextId()));
            }
            items.add(saved);
        }
        bedtime.add("uxData", items);
        bedtime.addProperty("lastUpdateTimeMs", System.currentTimeMillis());
        JsonObject result = Json.obj("deviceStatus", status(device), "data", bedtime.deepCopy());
        return Json.obj("deviceStatus", status(device), "taskResultInfo", task(c, "bedtimePCSettings", Json.obj("responseObject", result)),
                "responseObject", null);
    }

    /** The speed-test host's random{N}x{N}.jpg files: N×N×2 bytes of noise. */
    private static Object speedFile(Call c) {
        String file = c.var("file");
        if (!"speedtest.example".equals(c.host()) || !file.matches("random\\d+x\\d+\\.jpg")) {
            throw Call.fail(404, "NOT_FOUND", c.path());
        }
        int side = Integer.parseInt(file.substring(6, file.indexOf('x')));
        int size = Math.min(side * side * 2, 32 * 1024 * 1024);
        byte[] bytes;
        synchronized (SPEED_FILES) {
            bytes = SPEED_FILES.computeIfAbsent(size, s -> {
                byte[] noise = new byte[s];
                new Random(s).nextBytes(noise);
                return noise;
            });
        }
        return Call.Reply.bytes("image/jpeg", bytes);
    }
}
