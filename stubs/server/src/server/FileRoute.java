// Part of the stand-in for the app's backend: a plain GET that serves a file of a directory (the app update's package), 404 when absent.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class FileRoute implements HttpHandler {

    private final Path dir;

    public FileRoute(Path dir) {
        this.dir = dir;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Path file = dir.resolve(path.substring(path.lastIndexOf('/') + 1));
        boolean found = "GET".equals(ex.getRequestMethod()) && Files.isRegularFile(file);
        byte[] out = found ? Files.readAllBytes(file) : new byte[0];
        System.out.println("[stub] GET " + path + " -> " + (found ? out.length + " bytes" : "404"));
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(found ? 200 : 404, found ? out.length : -1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
