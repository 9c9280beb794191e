package stubs.server;

import com.google.gson.JsonObject;

/**
 * Wi-Fi equipment of the local replacement of the co-op's web services (see {@link StubServer}):
 * the …/services/uss/ calls made with the Wi-Fi token, and the speed-test host.
 */
final class WifiRoutes {

    static final String USS = "/services/uss";

    private WifiRoutes() {
    }

    static void register(StubServer server) {
        server.route("POST", USS + "/subscriber/login", StubServer.Auth.NONE, WifiRoutes::login);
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
}
