/*
 * Every handler runs inside a lock on the current store, so calls are handled one at a time even
 * though the executor has many threads.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A local replacement of the co-op's web services, for the app's tests and the README's start
 * command. It answers HTTPS on 127.0.0.1:443 (every host of the app's addresses, see ../../hosts)
 * and plain HTTP on 127.0.0.1:80 (the speed-test host), in this process, from one in-memory
 * {@link Store} seeded from seed.json. The JVM that runs the app needs
 * -Djdk.net.hosts.file=stubs/server/hosts and -Djavax.net.ssl.trustStore=stubs/server/truststore.p12
 * (password changeit).
 *
 * Start: {@code new StubServer().start()}, or {@code java -cp … stubs.server.StubServer [httpsPort httpPort]}.
 */
public class StubServer {

    /** A handler gets the call and returns a JsonElement, a String, a byte[], a {@link Call.Reply} or null (empty 200). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Who may call a route: anyone, a signed-in member (cookie, Bearer or Basic), or a Wi-Fi token holder. */
    enum Auth { NONE, USER, WIFI }

    private static final class Route {
        final String method;
        final String[] parts;
        final Auth auth;
        final Handler handler;

        Route(String method, String pattern, Auth auth, Handler handler) {
            this.method = method;
            this.parts = Call.segments(pattern);
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private volatile Store store;
    private final int httpsPort;
    private final int httpPort;
    private HttpsServer https;
    private HttpServer http;
    private ExecutorService executor;

    public StubServer() {
        this(443, 80);
    }

    public StubServer(int httpsPort, int httpPort) {
        this.httpsPort = httpsPort;
        this.httpPort = httpPort;
        this.store = newStore();
        AuthRoutes.register(this);
        ConfigRoutes.register(this);
        AccountRoutes.register(this);
        ProfileRoutes.register(this);
        BillingRoutes.register(this);
        UsageRoutes.register(this);
        OutageRoutes.register(this);
        MessageRoutes.register(this);
        DocumentRoutes.register(this);
        RegistrationRoutes.register(this);
        WifiRoutes.register(this);
    }

    /** The data the server answers from (tests may read it, e.g. a two-factor code a user was sent). */
    public Store store() {
        return store;
    }

    /** Forgets every change and session: the data is the seed's again. */
    public void reset() {
        // A call that is already being served keeps the store it read in serve, so it finishes
        // against the old data.
        store = newStore();
    }

    private static Store newStore() {
        Store seeded = Store.fromSeed();
        BillingRoutes.expandBills(seeded);
        return seeded;
    }

    /** Adds a route; "{name}" parts of the pattern match one path segment, a trailing "**" the rest. */
    void route(String method, String pattern, Auth auth, Handler handler) {
        routes.add(new Route(method, pattern, auth, handler));
    }

    /** A route whose callers must be signed in when its path has a "secured" segment. */
    void route(String method, String pattern, Handler handler) {
        route(method, pattern, pattern.contains("/secured/") ? Auth.USER : Auth.NONE, handler);
    }

    public synchronized void start() throws IOException {
        if (https != null) {
            return;
        }
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::serve);
        https.setExecutor(executor);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        https.start();
        http.start();
    }

    public synchronized void stop() {
        if (https != null) {
            https.stop(0);
            http.stop(0);
            executor.shutdownNow();
            https = null;
            http = null;
        }
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("keystore.p12")) {
            char[] password = "changeit".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Unable to load the stub server's key", e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call.Reply reply;
        try {
            Store current = store;
            reply = dispatch(new Call(exchange, current), current);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception a handler throws, other than a Call.Failure, becomes a 500 whose
            // message is the exception's text.
            reply = Call.Reply.error(500, "SERVER_ERROR", String.valueOf(e));
        }
        reply.send(exchange);
    }

    private Call.Reply dispatch(Call call, Store store) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> vars = call.match(route.parts);
            if (vars == null) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(call.method())) {
                continue;
            }
            call.setPathVars(vars);
            synchronized (store) {
                if (route.auth == Auth.USER && call.user() == null) {
                    return Call.Reply.error(401, "UNAUTHORIZED", "Sign in first");
                }
                if (route.auth == Auth.WIFI && call.wifiUser() == null) {
                    return Call.Reply.error(401, "UNAUTHORIZED", "Wi-Fi token missing or expired");
                }
                try {
                    return Call.Reply.of(route.handler.handle(call));
                } catch (Call.Failure failure) {
                    return failure.reply;
                }
            }
        }
        // A path that matched some route under another method gives 405; a path that matched none
        // gives 404.
        return pathKnown ? Call.Reply.error(405, "METHOD_NOT_ALLOWED", call.method() + " " + call.path())
                : Call.Reply.error(404, "NOT_FOUND", call.path());
    }

    public static void main(String[] args) throws Exception {
        StubServer server = args.length >= 2
                ? new StubServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]))
                : new StubServer();
        server.start();
        System.out.println("Stub server: HTTPS on 127.0.0.1:" + server.httpsPort + ", HTTP on 127.0.0.1:" + server.httpPort);
        Thread.currentThread().join();
    }
}
