// Part of the stand-in server for the app's backend: the server itself, its router and its public API for tests.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    interface Handler {
        void handle(Http http, String sub) throws Exception;
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store = new Store();
    private final Crypto crypto = new Crypto();
    /** Path prefix (leading and trailing '/') or exact path to its handler; the longest match wins. */
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        EntryDo entryDo = new EntryDo(store);
        Sso sso = new Sso(store);
        Rest rest = new Rest(store);
        new Credentials(store).register(entryDo);
        new Holdings(store).register(entryDo);
        new Evoting(store).register(entryDo);
        new Account(store).register(entryDo);
        routes.put("/SpMobileWeb/", entryDo::handle);
        routes.put("/sso/", sso::handle);
        routes.put("/mobile-common/v1/getCapabilityFlags", rest::capabilityFlags);
        routes.put("/mi/", new Positions(store, crypto)::handle);
        routes.put("/soa/", new Soa(store, crypto)::handle);
        routes.put("/f121/", new Form121(store, crypto)::handle);
        new Delivery(store).register(entryDo);
        new MutualFunds(store).register(entryDo);
        new Statements(store, crypto, rest).register(routes);
        new Kyc(store, crypto, rest).register(routes);
        new Pledge(store, crypto, rest).register(routes);
        new OffMarket(store, crypto).register(entryDo, routes);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::route);
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The value of the app's "nsdl.backend" property: base URL, '#', this server's public key. */
    public String setting() {
        return baseUrl() + "#" + crypto.publicKey();
    }

    /** The last OTP issued for a user id, or under a key such as "LOGIN:<USERID>" / "2FA:<USERID>". */
    public String lastOtp(String userIdOrKey) {
        return store.lastOtp(userIdOrKey);
    }

    /** Lets time pass on the server's clock, e.g. beyond the idle time after which its sessions expire. */
    public void advanceClock(java.time.Duration duration) {
        store.clockOffset += duration.toMillis();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void route(HttpExchange exchange) throws IOException {
        try {
            Http http = new Http(exchange);
            String path = exchange.getRequestURI().getPath();
            String match = null;
            for (String prefix : routes.keySet()) {
                boolean hit = prefix.endsWith("/") ? path.startsWith(prefix) : path.equals(prefix);
                if (hit && (match == null || prefix.length() > match.length())) {
                    match = prefix;
                }
            }
            if (match == null) {
                http.json(404, "{\"message\":\"Not found\"}");
                return;
            }
            try {
                routes.get(match).handle(http, path.substring(match.length()));
            } catch (Exception e) {
                e.printStackTrace();
                http.json(500, "{\"message\":\"Internal error\"}");
            }
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in backend running. Start the app with -Dnsdl.backend=" + stub.setting());
    }
}
