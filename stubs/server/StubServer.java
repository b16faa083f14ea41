// Stand-in for the app's backends (stubs/server): a small HTTPS server on this machine (JDK's com.sun.net.httpserver)
// that takes the place of the conf API and, route by route, of the other servers the conf names. The start command
// (src/run) points the app's hard-coded hosts at it (a hosts file and a trust store: no edit of the app's code).
// Every answer is built from the request and the data files under stubs/server/data; nothing is fixed per URL.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** An answer: status, content type and body. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A request as the routes read it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        /** The request's headers (names in any case). */
        public com.sun.net.httpserver.Headers headers = new com.sun.net.httpserver.Headers();

        Request(String method, String host, String path, Map<String, String> query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** https://host of this server as the app reached it. */
        public String base() {
            return "https://" + host;
        }
    }

    public interface Route {
        Reply answer(Request request) throws IOException;
    }

    private final File dataDir;
    private final HttpsServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private StubServer(File dataDir, HttpsServer server) {
        this.dataDir = dataDir;
        this.server = server;
    }

    /**
     * Starts the server on [port] with the TLS key of [keyStore] (PKCS12), answering from [dataDir]. A missing key store
     * is made first (keytool): a key of its own, for the names of the hosts file.
     */
    public static StubServer start(File dataDir, int port, File keyStore, char[] password) throws Exception {
        // the hosts file that points the app's hosts here (the JVM's setting, else the one beside the data) gives the address
        String[] names = data(new File(System.getProperty("jdk.net.hosts.file", new File(dataDir.getParentFile(), "hosts").getPath())))
                .trim().split("\\s+");
        if (!keyStore.exists()) {
            keyStore.getAbsoluteFile().getParentFile().mkdirs();
            StringBuilder san = new StringBuilder("SAN=");
            for (int i = 1; i < names.length; i++) {
                san.append(i > 1 ? "," : "").append("dns:").append(names[i]);
            }
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", new String(password),
                    "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=stubserver",
                    "-ext", san.toString()).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        // the JDK's TLS tables are set up now, before a host in the same JVM (Robolectric) adds its own security provider
        tls.createSSLEngine();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(names[0], port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.setExecutor(Executors.newFixedThreadPool(4));
        StubServer stub = new StubServer(dataDir, https);
        https.createContext("/", stub::handle);
        new ConfRoutes(stub).register();
        new EmbeddedRoutes(stub).register();
        new CmpRoutes(stub).register();
        new AccountRoutes(stub).register();
        new EditorialRoutes(stub).register();
        new GuideRoutes(stub).register();
        new TwipeRoutes(stub).register();
        https.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    /** Routes are matched on the start of the path: the longest prefix wins. */
    public void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    public File dataDir() {
        return dataDir;
    }

    public String data(String name) throws IOException {
        return data(new File(dataDir, name));
    }

    private static String data(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A data file with {{server}} replaced by this server's base URL, parsed. */
    public JsonObject dataJson(String name, Request request) throws IOException {
        return JsonParser.parseString(data(name).replace("{{server}}", request.base())).getAsJsonObject();
    }

    public static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String now() {
        return Instant.now().toString();
    }

    public static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("internal_code", code);
        error.addProperty("client_message", message);
        error.addProperty("raw_message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            Map<String, String> query = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), host, exchange.getRequestURI().getPath(), query, body);
            request.headers = exchange.getRequestHeaders();
            Route route = null;
            String matched = "";
            for (Map.Entry<String, Route> entry : routes.entrySet()) {
                if (request.path.startsWith(entry.getKey()) && entry.getKey().length() > matched.length()) {
                    matched = entry.getKey();
                    route = entry.getValue();
                }
            }
            reply = route == null ? Reply.json(404, error(404, "No route for " + request.path)) : route.answer(request);
            System.err.println("[server] " + request.method + " " + host + exchange.getRequestURI() + " -> " + reply.status);
        } catch (Exception e) {
            reply = Reply.json(500, error(500, String.valueOf(e)));
            System.err.println("[server] " + exchange.getRequestURI() + " failed: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        exchange.getResponseHeaders().set("Date", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
                .format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)));
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

}
