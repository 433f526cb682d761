// Part of the stand-in for the app's web API and media host (see StubServer): not part of the app.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The static web pages that the app's information screens load (user agreement, points rules, why
 * join, apply): plain HTML files under stubs/server/pages, served by their URL path on any host.
 */
final class Pages {

    static final Path DIR = Paths.get("stubs/server/pages").toAbsolutePath().normalize();

    private Pages() {
    }

    /** Sends the page the path names; false when there is none. */
    static boolean serve(HttpExchange exchange, String path) throws IOException {
        Path page = DIR.resolve(path.substring(1)).normalize();
        if (!page.startsWith(DIR) || !path.endsWith(".html") || !Files.isRegularFile(page)) {
            return false;
        }
        StubServer.log("GET page " + path);
        StubServer.send(exchange, 200, "text/html; charset=utf-8", Files.readAllBytes(page));
        return true;
    }
}
