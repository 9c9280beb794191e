/*
 * Registers the sign-in handlers on the server; each handler reads and changes user records that
 * the Store hands out as Gson objects, editing them in place. Password sign-in and OAuth sign-in
 * both check the stored password and then gate on needsTwoFactor and codeValid. codeValid accepts
 * either a sent six-digit code kept on the user record or a TOTP code computed from a base32 key.
 * New two-factor contacts take two steps: saving stores a pending contact or key, and a later call
 * with a valid code moves it into "twoFactor". Support staff use a separate authorization-code
 * flow: a form page, a POST that issues a code and redirects, and a token exchange.
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sign-in of the local replacement of the co-op's web services (see {@link StubServer}): the
 * password sign-in with its session cookie, the OAuth token and its refresh, password changes,
 * two-factor codes, and the support staff's authorization-code sign-in.
 */
final class AuthRoutes {

    /**
     * Shared by sent codes, TOTP keys, remember tokens, support codes and refresh tokens.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * The cookie's value is compared with the user's "rememberedToken"; a match skips the
     * two-factor step.
     */
    private static final String REMEMBER_COOKIE = "TwoFactorRememberedToken";
    /**
     * Lifetime of a sent code: 10 × 60,000 ms = 600,000 ms.
     */
    private static final long CODE_MILLIS = 10 * 60_000L;

    private AuthRoutes() {
    }

    static void register(StubServer server) {
        server.route("POST", "/services/user-login/authenticate", AuthRoutes::authenticate);
        server.route("POST", "/services/oauth/auth/v2", AuthRoutes::oauthLogin);
        server.route("POST", "/services/oauth/auth/v2/refresh", AuthRoutes::oauthRefresh);
        // This is the only route here registered with StubServer.Auth.USER; every other route uses
        // the shorter form of route.
        server.route("POST", "/services/auth/password", StubServer.Auth.USER, AuthRoutes::changePassword);
        // an expired or temporary password gives no session or token: the old password in the body is the proof
        server.route("POST", "/services/user-login/change", AuthRoutes::changeExpiredPassword);

        server.route("GET", "/services/two-factor", AuthRoutes::requiresTwoFactor);
        // The reply is a bare JSON string, not an object.
        server.route("GET", "/services/two-factor/message", c -> new JsonPrimitive(codeMessage(knownUser(c, "userId"))));
        server.route("POST", "/services/two-factor/send", c -> {
            // Each send replaces any earlier code and restarts its ten minutes.
            sendCode(knownUser(c, "userId"));
            return status("SUCCESS", null);
        });
        server.route("POST", "/services/two-factor/code/verify", AuthRoutes::verifyCode);
        server.route("GET", "/services/secured/two-factor", AuthRoutes::twoFactorContact);
        server.route("DELETE", "/services/secured/two-factor", AuthRoutes::deleteTwoFactorContact);
        server.route("POST", "/services/secured/two-factor/save", AuthRoutes::saveTwoFactorContact);
        server.route("POST", "/services/secured/two-factor/saveAndVerify", AuthRoutes::saveAndVerifyTotp);
        server.route("GET", "/services/secured/two-factor/totp/key", AuthRoutes::totpKey);

        server.route("GET", "/api/authserver/oauth/authorize", AuthRoutes::supportAuthorizePage);
        server.route("POST", "/api/authserver/oauth/authorize", AuthRoutes::supportAuthorize);
        server.route("POST", "/api/authserver/oauth/token", AuthRoutes::supportToken);
    }

    static JsonObject status(String status, String message) {
        return Json.obj("status", status, "message", message);
    }

    // ---- password sign-in

    private static Object authenticate(Call c) {
        // The order matters: required fields, then the user, then the account status, then the
        // password, then two-factor, and only then the expired-password check and the session.
        JsonObject request = c.jsonObject();
        Store store = c.store();
        String username = Json.str(request, "username");
        String password = Json.str(request, "password");
        // Checked before any lookup, so a blank user name never touches the store.
        if (username == null || username.isBlank() || password == null || password.isEmpty()) {
            return loginResponse("FAILURE", "User name and password are required", null);
        }
        JsonObject user = store.user(username);
        if (user == null) {
            return loginResponse("NO_ACCESS", "No user " + username + " is registered", null);
        }
        // A user with no status counts as ACTIVE. A LOCKED_OUT or other user is turned away here,
        // before the password is compared, even when the password is right.
        String state = Json.str(user, "status", "ACTIVE");
        if (!"ACTIVE".equals(state) && !"EXPIRED_PASSWORD".equals(state) && !"TEMPORARY_PASSWORD".equals(state)) {
            return loginResponse(state, state, null);
        }
        if (!password.equals(Json.str(user, "password"))) {
            // Counts consecutive failures on the user record. With a limit of 3, the third wrong
            // password sets LOCKED_OUT, and later attempts stop at the status check above. A limit
            // of 0 or none never locks.
            long failures = Json.lng(user, "failedLogins") + 1;
            user.addProperty("failedLogins", failures);
            long limit = Json.lng(Json.objAt(store.object("coopDetail"), "registrationInformation"), "failedLoginLockoutLimit");
            if (limit > 0 && failures >= limit) {
                user.addProperty("status", "LOCKED_OUT");
                return loginResponse("LOCKED_OUT", "Too many failed sign-ins", null);
            }
            return loginResponse("INVALID_PASSWORD", "The password is not correct", null);
        }
        // The count is reset as soon as the password matches, even if the two-factor step then
        // fails.
        user.addProperty("failedLogins", 0);
        Call.Reply remember = null;
        if (needsTwoFactor(store, user)) {
            String code = Json.str(request, "twoFactorCode");
            boolean remembered = Json.is(user, "rememberedToken", c.cookie(REMEMBER_COOKIE));
            if (!remembered) {
                // A request with no code gets a fresh code and a TWO_FACTOR_INVALID reply, so the
                // client can send again with the code.
                if (code == null || code.isEmpty()) {
                    sendCode(user);
                    return twoFactorInvalid(user);
                }
                if (!codeValid(user, code)) {
                    return twoFactorInvalid(user);
                }
                // The remember cookie lasts 2,592,000 s, which is 30 days. Its token is stored on
                // the user so a later sign-in can match it.
                if (Json.bool(request, "rememberTwoFactorAuth")) {
                    String token = "2fa-" + randomToken();
                    user.addProperty("rememberedToken", token);
                    remember = new Call.Reply(200, null, new byte[0]).header("Set-Cookie",
                            REMEMBER_COOKIE + "=" + token + "; Path=/; Max-Age=2592000; Secure; HttpOnly");
                }
            }
        }
        // Expired or temporary passwords still pass the two-factor step but get no session. The
        // reply carries that status together with the user's details.
        if (!"ACTIVE".equals(state)) {
            return loginResponse(state, "The password must be changed", user);
        }
        JsonObject body = loginResponse("SUCCESS", null, user);
        Call.Reply reply = Call.Reply.json(200, body)
                .header("Set-Cookie", Store.SESSION_COOKIE + "=" + store.newSession(Json.str(user, "username")) + "; Path=/; Secure; HttpOnly");
        // Appends the remember cookie to the same Set-Cookie list, so one reply sets both the
        // session cookie and the remember cookie.
        if (remember != null) {
            reply.headers.get("Set-Cookie").addAll(remember.headers.get("Set-Cookie"));
        }
        return reply;
    }

    /**
     * The user details are added only when a user is given. memberInformation is deep-copied so
     * the reply does not share the store's array.
     */
    private static JsonObject loginResponse(String status, String message, JsonObject user) {
        JsonObject response = Json.obj("status", status, "message", message);
        if (user != null) {
            JsonObject details = new JsonObject();
            details.addProperty("paperBills", Json.bool(user, "paperBills"));
            details.add("memberInformation", Json.arrAt(user, "memberInformation").deepCopy());
            response.add("userDetails", details);
        }
        return response;
    }

    /**
     * Tells the client which contact type to prompt for and gives it the masked hint.
     */
    private static JsonObject twoFactorInvalid(JsonObject user) {
        JsonObject response = loginResponse("TWO_FACTOR_INVALID", "A verification code is required", null);
        response.addProperty("twoFactorMethod", Json.str(Json.objAt(user, "twoFactor"), "contactType"));
        response.addProperty("twoFactorMessage", codeMessage(user));
        return response;
    }

    /**
     * Unlike authenticate, this reads form fields and uses store.checkPassword. It neither counts
     * failures nor checks the account status.
     */
    private static Object oauthLogin(Call c) {
        Store store = c.store();
        String username = c.form("userId");
        String password = c.form("password");
        if (username == null || password == null) {
            throw Call.fail(400, "INVALID_PARAMS", "userId and password are required");
        }
        JsonObject user = store.user(username);
        if (user == null || !store.checkPassword(username, password)) {
            throw Call.fail(401, "INVALID_PASSWORD", "Unknown user or wrong password");
        }
        // A missing or wrong code sends no new code here. It also gives a 200 TWO_FACTOR_INVALID
        // body rather than an error.
        if (needsTwoFactor(store, user) && !Json.is(user, "rememberedToken", c.cookie(REMEMBER_COOKIE))) {
            String code = c.form("twoFactorCode");
            if (code == null || !codeValid(user, code)) {
                return Json.obj("status", "TWO_FACTOR_INVALID", "username", Json.str(user, "username"));
            }
        }
        return oauthResponse(store, user);
    }

    /**
     * Every call issues a new token. The user counts as secondary when its record names a
     * primaryUsername.
     */
    private static JsonObject oauthResponse(Store store, JsonObject user) {
        String name = Json.str(user, "username");
        String token = store.newToken(name);
        boolean secondary = Json.str(user, "primaryUsername") != null;
        return Json.obj("status", "SUCCESS", "authorizationToken", token, "username", name,
                "expiration", store.tokenExpiry(token), "primaryUsername", store.primaryOf(name),
                "isSecondaryRegistration", secondary);
    }

    /**
     * The new token is issued for the user the old token maps to; an unknown or expired token
     * gives 401.
     */
    private static Object oauthRefresh(Call c) {
        Store store = c.store();
        String token = c.form("token");
        String user = token == null ? null : store.userForToken(token);
        if (user == null) {
            throw Call.fail(401, "UNAUTHORIZED", "The token is unknown or expired");
        }
        // the old token stays valid until it expires, for requests already under way
        return oauthResponse(store, store.user(user));
    }

    // ---- passwords

    /** Null when the password meets the co-op's rules, else what is wrong. */
    static String passwordProblem(Store store, String password) {
        // The rules come from coopDetail.registrationInformation; a missing limit reads as 0 and
        // so demands nothing.
        JsonObject rules = Json.objAt(store.object("coopDetail"), "registrationInformation");
        if (password == null || password.isEmpty()) {
            return "A password is required";
        }
        long min = Json.lng(rules, "minimumPasswordLength");
        long max = Json.lng(rules, "maximumPasswordLength");
        // A maximum of 0 means no upper limit. With min 8 and max 20, "abc" gives "The password
        // must have 8 to 20 characters".
        if (password.length() < min || (max > 0 && password.length() > max)) {
            return "The password must have " + min + " to " + max + " characters";
        }
        long digits = password.chars().filter(Character::isDigit).count();
        long upper = password.chars().filter(Character::isUpperCase).count();
        // Any character that is not a letter or digit counts as special, a space included.
        long special = password.chars().filter(ch -> !Character.isLetterOrDigit(ch)).count();
        if (digits < Json.lng(rules, "minimumPasswordNumericCharacters")
                || upper < Json.lng(rules, "minimumPasswordUppercaseCharacters")
                || special < Json.lng(rules, "minimumPasswordSpecialCharacters")) {
            return "The password needs more digits, capitals or special characters";
        }
        return null;
    }

    /**
     * The current password is compared with the stored one before the new one is checked against
     * the rules.
     */
    private static Object changePassword(Call c) {
        Store store = c.store();
        String userId = c.form("userId");
        String current = c.form("password");
        String next = c.form("newPassword");
        if (userId == null || current == null || next == null || next.isEmpty()) {
            return Json.obj("status", "MISSING_FIELDS");
        }
        JsonObject user = store.user(userId);
        if (user == null) {
            return Json.obj("status", "NOT_FOUND");
        }
        if (!current.equals(Json.str(user, "password"))) {
            return Json.obj("status", "INVALID", "message", "The current password is not correct");
        }
        String problem = passwordProblem(store, next);
        if (problem != null) {
            return Json.obj("status", "VALIDATION_ERROR", "message", problem);
        }
        user.addProperty("password", next);
        return Json.obj("status", "SUCCESS");
    }

    /**
     * Checks run in order: the user, the old password, the two-factor code, then the rules. Each
     * failing or missing code sends a fresh one.
     */
    private static Object changeExpiredPassword(Call c) {
        Store store = c.store();
        JsonObject request = c.jsonObject();
        JsonObject user = store.user(Json.str(request, "username"));
        if (user == null) {
            return Json.obj("status", "NOT_FOUND");
        }
        if (!Json.is(user, "password", Json.str(request, "oldPassword"))) {
            return Json.obj("status", "INVALID");
        }
        if (needsTwoFactor(store, user) && !codeValid(user, Json.str(request, "twoFactorCode"))) {
            sendCode(user);
            return Json.obj("status", "TWO_FACTOR_INVALID");
        }
        String problem = passwordProblem(store, Json.str(request, "newPassword"));
        if (problem != null) {
            return Json.obj("status", "VALIDATION_ERROR");
        }
        user.addProperty("password", Json.str(request, "newPassword"));
        // Setting ACTIVE lets the next authenticate call create a session.
        user.addProperty("status", "ACTIVE");
        // an ExpiredPasswordResponse: the status and the user's details
        return Json.pick(loginResponse("SUCCESS", null, user), "status", "userDetails");
    }

    // ---- two-factor codes

    static boolean needsTwoFactor(Store store, JsonObject user) {
        // Two-factor applies only when the configuration turns it on and the user has a contact
        // with contactInfo. For TOTP that contactInfo holds the key.
        JsonObject contact = Json.objAt(user, "twoFactor");
        return Json.bool(Json.objAt(store.object("configuration"), "configurations"), "twoFactorEnabled")
                && contact != null && Json.str(contact, "contactInfo") != null;
    }

    private static JsonObject knownUser(Call c, String parameter) {
        JsonObject user = c.store().user(c.need(parameter));
        if (user == null) {
            throw Call.fail(404, "NOT_FOUND", "No user " + c.query(parameter));
        }
        return user;
    }

    /** Issues a new e-mail or text code (kept on the user as "twoFactorCode" for ten minutes). */
    static void sendCode(JsonObject user) {
        // The code is zero-padded to six digits, so 42 becomes "000042".
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
        user.addProperty("twoFactorCode", code);
        user.addProperty("twoFactorCodeExpires", System.currentTimeMillis() + CODE_MILLIS);
    }

    /**
     * The code is trimmed first. A sent, unexpired code is accepted, and otherwise a TOTP
     * contact's code is tried. Nothing here removes the sent code, so it keeps working until it
     * expires or verifyCode removes it.
     */
    static boolean codeValid(JsonObject user, String code) {
        if (code == null || code.isBlank()) {
            return false;
        }
        code = code.trim();
        if (code.equals(Json.str(user, "twoFactorCode")) && Json.lng(user, "twoFactorCodeExpires") > System.currentTimeMillis()) {
            return true;
        }
        JsonObject contact = Json.objAt(user, "twoFactor");
        return Json.is(contact, "contactType", "TOTP") && totpValid(Json.str(contact, "contactInfo"), code);
    }

    private static String codeMessage(JsonObject user) {
        JsonObject contact = Json.objAt(user, "twoFactor");
        if (contact == null) {
            return "";
        }
        if (Json.is(contact, "contactType", "TOTP")) {
            return "Enter the code from your authenticator app.";
        }
        String info = Json.str(contact, "contactInfo", "");
        // Only the last four characters are shown, so "5551234567" gives "***4567". Four or fewer
        // characters are shown whole.
        String masked = info.length() > 4 ? "***" + info.substring(info.length() - 4) : info;
        return "Enter the code sent to " + masked + ".";
    }

    private static Object requiresTwoFactor(Call c) {
        JsonObject user = c.store().user(c.need("userId"));
        // Answers a bare boolean, and an unknown user gives false rather than 404.
        return user != null && needsTwoFactor(c.store(), user);
    }

    private static Object verifyCode(Call c) {
        JsonObject user = knownUser(c, "userId");
        // Quotes are stripped, so a JSON string body and a bare number both work.
        String code = c.text().replace("\"", "").trim();
        if (!codeValid(user, code)) {
            return false;
        }
        // A verified code makes the pending contact the user's contact and clears the sent code.
        JsonObject pending = Json.objAt(user, "pendingTwoFactor");
        if (pending != null) {
            user.add("twoFactor", pending);
            user.remove("pendingTwoFactor");
        }
        user.remove("twoFactorCode");
        return true;
    }

    /** The user whose two-factor contact a call names: ?userId, or ?secondaryUserId when given. */
    private static JsonObject contactOwner(Call c) {
        // An empty secondaryUserId is ignored. With neither parameter, the signed-in user is used.
        String secondary = c.query("secondaryUserId");
        String name = secondary != null && !secondary.isEmpty() ? secondary : c.query("userId");
        JsonObject user = c.store().user(name == null ? c.user() : name);
        if (user == null) {
            throw Call.fail(404, "NOT_FOUND", "No user " + name);
        }
        return user;
    }

    private static Object twoFactorContact(Call c) {
        JsonObject contact = Json.objAt(contactOwner(c), "twoFactor");
        // A user with no contact gets null.
        return contact == null ? null : contact.deepCopy();
    }

    private static Object deleteTwoFactorContact(Call c) {
        JsonObject user = contactOwner(c);
        user.remove("twoFactor");
        // The remember token goes with the contact, so an old cookie cannot skip a contact added
        // later.
        user.remove("rememberedToken");
        return status("SUCCESS", null);
    }

    private static Object saveTwoFactorContact(Call c) {
        JsonObject user = contactOwner(c);
        JsonObject contact = c.jsonObject();
        if (Json.str(contact, "contactInfo") == null || Json.str(contact, "contactType") == null) {
            return status("INVALID_PARAMS", "contactInfo and contactType are required");
        }
        // The current contact stays in force until verifyCode confirms the pending one.
        user.add("pendingTwoFactor", Json.obj("contactInfo", Json.str(contact, "contactInfo"), "contactType", Json.str(contact, "contactType")));
        // the code is "sent" to the new contact; verifying it makes the contact the user's
        sendCode(user);
        return status("SUCCESS", null);
    }

    private static Object totpKey(Call c) {
        // The key is stored on the signed-in user, whereas saveAndVerifyTotp reads it from
        // contactOwner. The two users are the same only when no other user is named.
        JsonObject user = c.store().user(c.user());
        // 20 bytes are 160 bits, which base32 turns into exactly 32 characters.
        byte[] secret = new byte[20];
        RANDOM.nextBytes(secret);
        String key = base32(secret);
        user.addProperty("pendingTotpKey", key);
        return new JsonPrimitive(key);
    }

    private static Object saveAndVerifyTotp(Call c) {
        JsonObject user = contactOwner(c);
        String key = Json.str(user, "pendingTotpKey");
        String code = c.need("verificationCode");
        // This needs a key from totpKey first. On success the TOTP key replaces any other contact.
        if (key == null || !totpValid(key, code)) {
            return false;
        }
        user.add("twoFactor", Json.obj("contactInfo", key, "contactType", "TOTP"));
        user.remove("pendingTotpKey");
        return true;
    }

    /**
     * Bits are fed into buffer eight at a time and taken out five at a time from the top. Only the
     * low bits are read, so older bits shifting out of the int do no harm. A single byte 0xff
     * gives 31 ('7'), then its last 3 bits padded to 11100, which is 28 ('4'), so "74". No '='
     * padding is added.
     */
    private static String base32(byte[] bytes) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder out = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : bytes) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                out.append(alphabet.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            out.append(alphabet.charAt((buffer << (5 - bits)) & 31));
        }
        return out.toString();
    }

    private static byte[] unbase32(String text) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        ByteBuffer out = ByteBuffer.allocate(text.length() * 5 / 8 + 1);
        int buffer = 0;
        int bits = 0;
        // The input is made upper case first, and characters outside the alphabet, such as spaces
        // or '=', are skipped. Leftover bits under a full byte are dropped.
        for (char ch : text.toUpperCase(Locale.US).toCharArray()) {
            int value = alphabet.indexOf(ch);
            if (value < 0) {
                continue;
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        // Only the bytes actually written are copied out; the buffer's capacity is an upper bound.
        byte[] result = new byte[out.position()];
        out.flip();
        out.get(result);
        return result;
    }

    /** The RFC 6238 code (HMAC-SHA1, 30 s steps, 6 digits) of the key, allowing one step either side. */
    static String totp(String base32Key, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(unbase32(base32Key), "HmacSHA1"));
            // The step is hashed as an 8-byte big-endian counter, which is ByteBuffer's default
            // order.
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            // The low four bits of the last byte pick an offset. 31 bits are read from there and
            // reduced mod 1,000,000.
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format(Locale.US, "%06d", binary % 1_000_000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean totpValid(String key, String code) {
        if (key == null || code == null) {
            return false;
        }
        // Steps are 30,000 ms long, and codes for the previous, current and next step are all
        // accepted. At 90,000 ms the step is 3, so codes for steps 2, 3 and 4 pass.
        long step = System.currentTimeMillis() / 30_000L;
        for (long s = step - 1; s <= step + 1; s++) {
            if (totp(key, s).equals(code.trim())) {
                return true;
            }
        }
        return false;
    }

    private static String randomToken() {
        // 24 bytes give 32 URL-safe characters without padding.
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // ---- support staff sign-in (authorization-code flow in a web view)

    private static Object supportAuthorizePage(Call c) {
        String redirect = c.query("redirect_uri");
        String html = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Support sign-in</title></head><body><h1>Support sign-in</h1>"
                + "<form method=\"post\" action=\"/api/authserver/oauth/authorize\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + escape(redirect) + "\">"
                + "<input type=\"hidden\" name=\"domain\" value=\"" + escape(c.query("domain")) + "\">"
                + "<label>User <input name=\"username\" id=\"username\"></label>"
                + "<label>Password <input name=\"password\" id=\"password\" type=\"password\"></label>"
                + "<button type=\"submit\" id=\"submit\">Sign in</button></form></body></html>";
        return new Call.Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        // '&' is replaced first so the entities added afterwards are not escaped again. A null
        // becomes an empty string.
        return text == null ? "" : text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static Object supportAuthorize(Call c) {
        Store store = c.store();
        JsonObject staff = Json.first(store.list("supportUsers"), u -> Json.is(u, "username", c.form("username")));
        if (staff == null || !Json.is(staff, "password", c.form("password"))) {
            return new Call.Reply(401, "text/html;charset=UTF-8",
                    "<html><body><p id=\"error\">Wrong user name or password</p></body></html>".getBytes(StandardCharsets.UTF_8));
        }
        String code = randomToken();
        // The code is kept on the staff record until supportToken exchanges it.
        staff.addProperty("authorizationCode", code);
        String redirect = c.form("redirect_uri");
        // A redirect that already has a query gets "&code=", and any other gets "?code=".
        return new Call.Reply(302, null, new byte[0]).header("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
    }

    private static Object supportToken(Call c) {
        Store store = c.store();
        // The Authorization header must equal this fixed Basic value exactly.
        if (!"Basic c21hcnRodWItbW9iaWxlOg==".equals(c.header("Authorization"))) {
            throw Call.fail(401, "UNAUTHORIZED", "Unknown client");
        }
        String grant = c.form("grant_type");
        JsonObject staff;
        if ("authorization_code".equals(grant)) {
            staff = Json.first(store.list("supportUsers"), u -> Json.is(u, "authorizationCode", c.form("code")));
        } else if ("refresh_token".equals(grant)) {
            staff = Json.first(store.list("supportUsers"), u -> Json.is(u, "refreshToken", c.form("refresh_token")));
        } else {
            throw Call.fail(400, "unsupported_grant_type", "grant_type must be authorization_code or refresh_token");
        }
        if (staff == null) {
            throw Call.fail(400, "invalid_grant", "The code or refresh token is not valid");
        }
        // The code is removed so it works once. Each exchange also replaces the refresh token, so
        // the previous one stops matching.
        staff.remove("authorizationCode");
        String access = store.newToken(Json.str(staff, "username"));
        String refresh = randomToken();
        staff.addProperty("refreshToken", refresh);
        // expires_in is taken from Store.TOKEN_SECONDS.
        long expiresIn = Store.TOKEN_SECONDS;
        return Json.obj("access_token", access, "refresh_token", refresh, "expires_in", expiresIn, "token_type", "bearer");
    }
}
