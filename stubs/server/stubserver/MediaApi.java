// Part of the stand-in for the app's web API and media host (see StubServer): not part of the app.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The media host (http://media.example): uploads from the Qiniu stand-in (POST /upload?key=&token=,
 * the file as the body), allowed with an upload token that getUpToken issued and that has not
 * expired, and the stored files served back at /<key>. Raw bytes, not the JSON envelope.
 */
final class MediaApi {

    static final String HOST = "media.example";
    static final Map<String, byte[]> FILES = new HashMap<>();

    private MediaApi() {
    }

    /** Handles the request if it is for the media host; false otherwise. */
    static boolean serve(HttpExchange exchange, String path) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || !host.split(":")[0].equals(HOST)) {
            return false;
        }
        if (exchange.getRequestMethod().equals("POST") && path.equals("/upload")) {
            Map<String, String> params = StubServer.form(exchange.getRequestURI().getRawQuery());
            byte[] file = StubServer.read(exchange.getRequestBody());
            String key = params.getOrDefault("key", "");
            String refusal;
            synchronized (StubServer.class) {
                refusal = upload(key, params.getOrDefault("token", ""), file);
            }
            StubServer.log("upload " + key + " " + file.length + " bytes -> " + (refusal == null ? "ok" : refusal));
            if (refusal != null) {
                StubServer.send(exchange, 401, "application/json", ("{\"error\":\"" + refusal + "\"}").getBytes(StandardCharsets.UTF_8));
                return true;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("key", key);
            StubServer.send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        byte[] file;
        synchronized (StubServer.class) {
            file = FILES.get(path.substring(1));
        }
        StubServer.log("GET media " + path + " -> " + (file == null ? 404 : 200));
        if (file == null) {
            StubServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.send(exchange, 200, path.endsWith(".mp4") ? "video/mp4" : "image/png", file);
        }
        return true;
    }

    /** Stores the file; returns why it was refused, or null. */
    static String upload(String key, String token, byte[] file) {
        JsonObject grants = StubServer.db.getAsJsonObject("upTokens");
        if (key.isEmpty() || !grants.has(token)) {
            return "bad token";
        }
        JsonObject grant = grants.getAsJsonObject(token);
        if (grant.get("expires").getAsLong() < System.currentTimeMillis()) {
            return "expired token";
        }
        String fileKey = Data.text(grant, "fileKey");
        if (!fileKey.isEmpty() && !fileKey.equals(key)) {
            return "token is for another key";
        }
        FILES.put(key, file);
        return null;
    }
}
