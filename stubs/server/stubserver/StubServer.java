// Stand-in for the app's web API and media hosts (see the class comment): not part of the app.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's web API and its media hosts: no part of the app, it replaces the real
 * servers for runs and tests on this machine. It answers every host that the app names (mapped to
 * 127.0.0.1 by stubs/hosts) with TLS on 443 and plain HTTP on 80, keeps its data in memory, seeded
 * from stubs/server/seed.json, and changes it on each call.
 *
 * Convention shared with the app: requests are form-encoded POSTs carrying uid and token beside the
 * call's own fields; replies are {"result":{"errCode":"0","errMsg":"","errExtra":"","timestamp":N},
 * "data":payload}.
 */
public final class StubServer {

    /** One endpoint: takes the call, returns the payload or throws an ApiError. */
    public interface Api {
        Object call(Call call) throws ApiError;
    }

    /** A refused call: its code and message go into the reply's result. */
    public static class ApiError extends Exception {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its form fields and the data it works on. */
    public static final class Call {
        public final Map<String, String> params;
        public final JsonObject db;

        Call(Map<String, String> params, JsonObject db) {
            this.params = params;
            this.db = db;
        }

        /** A field the call must carry. */
        public String param(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError("400", "missing " + name);
            }
            return value;
        }

        /** The uid of the signed-in teacher whose token the call carries. */
        public String uid() throws ApiError {
            JsonElement uid = db.getAsJsonObject("sessions").get(params.getOrDefault("token", ""));
            if (uid == null) {
                throw new ApiError("401", "invalid token");
            }
            return uid.getAsString();
        }
    }

    static final Gson GSON = new Gson();
    static final Map<String, Api> ROUTES = new HashMap<>();
    static final Path SEED = Paths.get("stubs/server/seed.json");
    static final Path LOG = Paths.get("target/stub-server.log");

    static JsonObject db;
    static HttpsServer https;
    static HttpServer http;

    private StubServer() {
    }

    /** Registers an endpoint under its path, e.g. "/apiServer/teacher/login". */
    static void route(String path, Api api) {
        ROUTES.put(path, api);
    }

    /** Starts both listeners once per JVM, with fresh seed data. */
    public static synchronized void start() throws Exception {
        if (https != null) {
            return;
        }
        reset();
        SignInApi.register();
        TeacherApi.register();
        OrderApi.register();
        CourseApi.register();
        WorkApi.register();
        InetAddress local = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", StubServer::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        http.createContext("/", StubServer::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        log("started on 127.0.0.1:443 (TLS) and 127.0.0.1:80");
    }

    /** Puts the data back to the seed. */
    public static synchronized void reset() throws IOException {
        try (Reader in = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (String table : new String[] {"sessions", "smsCodes", "upTokens"}) {
            if (!db.has(table)) {
                db.add(table, new JsonObject());
            }
        }
        MediaApi.FILES.clear();
    }

    /**
     * Changes one field of the rows of a table whose idField is id, as the platform's staff would
     * (e.g. approving a teacher: "teachers", "phone", "13800000002", "authStatus", "1"). For tests.
     */
    public static synchronized void set(String table, String idField, String id, String field, String value) {
        for (JsonObject row : Data.where(db, table, idField, id)) {
            row.addProperty(field, value);
        }
    }

    /** The key store made at build time (keytool) serves as the server's key and the app's trust. */
    static SSLContext tls() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore", "target/stub-server.p12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    static void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Api api = ROUTES.get(path);
            if (api == null && (MediaApi.serve(exchange, path) || Pages.serve(exchange, path))) {
                return;
            }
            if (api == null) {
                log(exchange.getRequestMethod() + " " + path + " -> 404");
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            params.putAll(form(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            JsonObject reply = new JsonObject();
            JsonObject result = new JsonObject();
            JsonElement data;
            synchronized (StubServer.class) {
                try {
                    data = GSON.toJsonTree(api.call(new Call(params, db)));
                    result.addProperty("errCode", "0");
                    result.addProperty("errMsg", "");
                } catch (ApiError e) {
                    data = null;
                    result.addProperty("errCode", e.code);
                    result.addProperty("errMsg", e.getMessage());
                }
            }
            result.addProperty("errExtra", "");
            result.addProperty("timestamp", System.currentTimeMillis() / 1000);
            reply.add("result", result);
            reply.add("data", data);
            log(path + " " + params.keySet() + " -> " + result.get("errCode").getAsString());
            send(exchange, 200, "application/json; charset=utf-8",
                    GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("error " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Makes a random six-digit code for the phone, keeps it for sign-in and writes it to the log. */
    static String issueSmsCode(String phone) {
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        db.getAsJsonObject("smsCodes").addProperty(phone, code);
        log("SMS " + phone + " " + code);
        return code;
    }

    /** Appends a line to target/stub-server.log (SMS codes go there too). */
    static synchronized void log(String line) {
        try {
            Files.createDirectories(LOG.getParent());
            try (PrintWriter out = new PrintWriter(new FileWriter(LOG.toFile(), StandardCharsets.UTF_8, true))) {
                out.println(line);
            }
        } catch (IOException e) {
            System.err.println("stub-server: " + line);
        }
    }
}
