/*
 * Keeps every change, session and token only in this process's memory, seeded from seed.json, so
 * all of it is lost when the process ends or the server is reset.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The in-memory data of the local replacement of the co-op's web services (see {@link StubServer}):
 * the JSON of seed.json, changed by the writes the app makes, plus the sessions and tokens handed
 * out at sign-in. Handlers run one at a time (the server locks the store around each call).
 *
 * In seed.json a string "today", "today+N" or "today-N" (N days) stands for that day's midnight in
 * the co-op's time zone, as epoch milliseconds; "now+Nm"/"now-Nm" is N minutes from now. So due
 * dates, readings and outages stay current whatever day the tests run. "date:today+N" stands for
 * that day as {"year", "month" (1-12), "day"}.
 */
public final class Store {

    static final String SESSION_COOKIE = "JSESSIONID";
    static final long TOKEN_SECONDS = 3600;

    private static final Pattern RELATIVE_DAY = Pattern.compile("today(?:([+-])(\\d+))?");
    private static final Pattern RELATIVE_MINUTE = Pattern.compile("now(?:([+-])(\\d+)m)?");
    private static final Pattern RELATIVE_DATE = Pattern.compile("date:today([+-])(\\d+)");

    final JsonObject data;
    final ZoneId zone;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private final Map<String, String> wifiTokens = new HashMap<>();
    private final Map<String, String> wifiRefreshTokens = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(900000);

    Store(JsonObject data) {
        this.data = data;
        this.zone = ZoneId.of(Json.str(Json.objAt(data, "coopDetail").getAsJsonObject("consumerGlobalInformation"), "timeZone", "America/Denver"));
        // Relative dates are resolved once, when the store is built, so a server left running past
        // midnight still answers with the previous day's "today" until it is reset.
        resolveDates(data);
    }

    static Store fromSeed() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is missing from the class path");
            }
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void resolveDates(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement resolved = resolve(entry.getValue());
                if (resolved != null) {
                    entry.setValue(resolved);
                } else {
                    resolveDates(entry.getValue());
                }
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement resolved = resolve(array.get(i));
                if (resolved != null) {
                    array.set(i, resolved);
                } else {
                    resolveDates(array.get(i));
                }
            }
        }
    }

    private JsonElement resolve(JsonElement value) {
        if (!value.isJsonPrimitive() || !value.getAsJsonPrimitive().isString()) {
            return null;
        }
        Matcher day = RELATIVE_DAY.matcher(value.getAsString());
        if (day.matches()) {
            long offset = day.group(1) == null ? 0 : Long.parseLong(day.group(2)) * ("-".equals(day.group(1)) ? -1 : 1);
            return new JsonPrimitive(dayStart(offset));
        }
        Matcher date = RELATIVE_DATE.matcher(value.getAsString());
        if (date.matches()) {
            LocalDate when = LocalDate.now(zone).plusDays(Long.parseLong(date.group(2)) * ("-".equals(date.group(1)) ? -1 : 1));
            return Json.obj("year", when.getYear(), "month", when.getMonthValue(), "day", when.getDayOfMonth());
        }
        Matcher minute = RELATIVE_MINUTE.matcher(value.getAsString());
        if (minute.matches()) {
            long offset = minute.group(1) == null ? 0 : Long.parseLong(minute.group(2)) * ("-".equals(minute.group(1)) ? -1 : 1);
            return new JsonPrimitive(System.currentTimeMillis() + offset * 60_000L);
        }
        return null;
    }

    /** Midnight of today plus the given days, in the co-op's time zone, as epoch milliseconds. */
    long dayStart(long plusDays) {
        return LocalDate.now(zone).plusDays(plusDays).atStartOfDay(zone).toInstant().toEpochMilli();
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    /** The array of the store under this name (made empty when the seed has none). */
    JsonArray list(String name) {
        JsonElement value = data.get(name);
        if (value == null || !value.isJsonArray()) {
            value = new JsonArray();
            data.add(name, value);
        }
        return value.getAsJsonArray();
    }

    JsonObject object(String name) {
        JsonElement value = data.get(name);
        if (value == null || !value.isJsonObject()) {
            value = new JsonObject();
            data.add(name, value);
        }
        return value.getAsJsonObject();
    }

    /** All the data (the seed with the changes made since); tests may read it. */
    public JsonObject data() {
        return data;
    }

    // ---- users, sessions and tokens

    /** A user by name (any case): its JSON holds e.g. "twoFactorCode", the last code sent to the user. */
    public JsonObject user(String name) {
        if (name == null) {
            return null;
        }
        return Json.first(list("users"), u -> Json.is(u, "username", name.trim()));
    }

    String canonicalUser(String name) {
        JsonObject user = user(name);
        return user == null ? null : Json.str(user, "username");
    }

    boolean checkPassword(String name, String password) {
        JsonObject user = user(name);
        return user != null && password != null && password.equals(Json.str(user, "password"));
    }

    /** The user name whose accounts a user sees: the primary user's for a secondary user. */
    String primaryOf(String name) {
        JsonObject user = user(name);
        if (user == null) {
            return name;
        }
        String primary = Json.str(user, "primaryUsername");
        return primary == null ? Json.str(user, "username") : primary;
    }

    String newSession(String user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user);
        return session;
    }

    String userForSession(String session) {
        // Sessions and Wi-Fi tokens in this store never expire and are never removed; only OAuth
        // tokens carry an expiry, checked in userForToken.
        return sessions.get(session);
    }

    /** A new OAuth token for the user; its expiry (epoch seconds) is {@link #tokenExpiry(String)}. */
    String newToken(String user) {
        String token = "oauth-" + UUID.randomUUID();
        tokens.put(token, user);
        tokenExpiry.put(token, System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
        return token;
    }

    long tokenExpiry(String token) {
        Long expiry = tokenExpiry.get(token);
        return expiry == null ? 0 : expiry;
    }

    String userForToken(String token) {
        String user = tokens.get(token);
        if (user == null || tokenExpiry(token) * 1000 < System.currentTimeMillis()) {
            return null;
        }
        return user;
    }

    String newWifiToken(String user) {
        String token = "uss-" + UUID.randomUUID();
        wifiTokens.put(token, user);
        return token;
    }

    String newWifiRefreshToken(String user) {
        String token = "uss-refresh-" + UUID.randomUUID();
        wifiRefreshTokens.put(token, user);
        return token;
    }

    /** The user that a Wi-Fi token was issued to, or null; tests may read it. */
    public String userForWifiToken(String token) {
        return wifiTokens.get(token);
    }

    String userForWifiRefreshToken(String token) {
        return wifiRefreshTokens.get(token);
    }

    /** Moves everything keyed by a user name to a new name (a login e-mail change). */
    void renameUser(String oldName, String newName) {
        for (Map<String, String> map : List.of(sessions, tokens, wifiTokens, wifiRefreshTokens)) {
            map.replaceAll((key, value) -> value.equals(oldName) ? newName : value);
        }
        String[][] references = {{"paymentMethods", "userName"}, {"scheduledPayments", "customerUserName"},
                {"roundUps", "userId"}, {"miscReceivableCustomers", "owner"}};
        for (String[] reference : references) {
            for (JsonObject item : Json.objects(list(reference[0]))) {
                if (Json.is(item, reference[1], oldName)) {
                    item.addProperty(reference[1], newName);
                }
            }
        }
    }

    // ---- co-op data

    /** The accounts registered to a user (a secondary user sees the primary user's). */
    List<JsonObject> accountsOf(String user) {
        JsonObject owner = user(primaryOf(user));
        JsonArray numbers = Json.arrAt(owner, "accounts");
        return Json.filter(list("accounts"), a -> {
            long number = accountNumber(a);
            for (JsonElement n : numbers) {
                if (n.getAsLong() == number) {
                    return true;
                }
            }
            return false;
        });
    }

    static long accountNumber(JsonObject account) {
        return Json.lng(Json.objAt(Json.objAt(account, "summary"), "id"), "acctNbr");
    }

    static long customerNumber(JsonObject account) {
        return Json.lng(Json.objAt(Json.objAt(account, "summary"), "id"), "custNbr");
    }

    JsonObject account(long number) {
        return Json.first(list("accounts"), a -> accountNumber(a) == number);
    }

    JsonObject account(String number) {
        try {
            return number == null ? null : account(Long.parseLong(number.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whether a name is one of the co-op's support staff (signed in through the authorization server). */
    boolean isSupport(String name) {
        return name != null && Json.first(list("supportUsers"), u -> Json.is(u, "username", name)) != null;
    }

    /** An account of the signed-in user (404 when it is not one of theirs; support staff see every account). */
    JsonObject accountOf(String user, String number) {
        JsonObject account = account(number);
        if (account == null || (!isSupport(user) && !accountsOf(user).contains(account))) {
            throw Call.fail(404, "NOT_FOUND", "No account " + number);
        }
        return account;
    }

    String domain() {
        return Json.str(object("coopDetail"), "domain");
    }

    String companyId() {
        return Json.str(object("configuration"), "companyId");
    }
}
