// Stand-in for Google's Drive server (not here): a loopback HTTP server over a local folder that
// answers the real Drive v3 client's folder listing and file download.
package standin.drive;

import com.google.gson.stream.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves a local folder the way the Drive v3 API does, for a Drive client built with
 * {@code setRootUrl(start(folder))}. The folder itself has the id "root"; every other file or
 * folder has its path relative to it ("Photos/cat.jpg") as id.
 * <ul>
 * <li>GET drive/v3/files?q='ID' in parents ... lists that folder's children as
 * {"files":[{"id","name","mimeType"}]}, folders first, then by name; the rest of q is ignored.
 * Folders have mimeType application/vnd.google-apps.folder, files a type from their extension.</li>
 * <li>GET download/drive/v3/files/ID?alt=media (also without "download/") answers the file's bytes.</li>
 * </ul>
 * Anything else, or an id outside the folder, is answered with a Drive-style JSON error.
 */
public class DriveStandInServer {
    public static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";
    private static final String FILES_PATH = "/drive/v3/files";
    private static final Pattern IN_PARENTS = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'\\s+in\\s+parents");

    private HttpServer server;
    private File root;

    /** Starts serving folder on 127.0.0.1 at a free port; returns the root URL, ending in "/". */
    public synchronized String start(File folder) throws IOException {
        if (!folder.isDirectory()) throw new IOException("Not a folder: " + folder);
        root = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Stops the server; its port is free afterwards. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/download/")) path = path.substring("/download".length());
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendError(exchange, 405, "Method not allowed");
            } else if (path.equals(FILES_PATH)) {
                list(exchange, query.get("q"));
            } else if (path.startsWith(FILES_PATH + "/") && "media".equals(query.get("alt"))) {
                download(exchange, path.substring(FILES_PATH.length() + 1));
            } else {
                sendError(exchange, 404, "Not found: " + path);
            }
        } finally {
            exchange.close();
        }
    }

    private void list(HttpExchange exchange, String q) throws IOException {
        Matcher matcher = q == null ? null : IN_PARENTS.matcher(q);
        if (matcher == null || !matcher.find()) {
            sendError(exchange, 400, "Only \"'<id>' in parents\" queries are served");
            return;
        }
        String folderId = matcher.group(1).replaceAll("\\\\(.)", "$1");
        File folder = resolve(folderId);
        if (folder == null || !folder.isDirectory()) {
            sendError(exchange, 404, "File not found: " + folderId);
            return;
        }
        File[] children = folder.listFiles();
        List<File> sorted = new ArrayList<>(children == null ? List.of() : Arrays.asList(children));
        sorted.sort(Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (JsonWriter json = new JsonWriter(new OutputStreamWriter(body, StandardCharsets.UTF_8))) {
            json.beginObject().name("files").beginArray();
            for (File child : sorted) {
                json.beginObject()
                        .name("id").value(idOf(child))
                        .name("name").value(child.getName())
                        .name("mimeType").value(child.isDirectory() ? FOLDER_MIME_TYPE : mimeTypeOf(child))
                        .endObject();
            }
            json.endArray().endObject();
        }
        send(exchange, 200, "application/json; charset=UTF-8", body.toByteArray());
    }

    private void download(HttpExchange exchange, String fileId) throws IOException {
        File file = resolve(fileId);
        if (file == null || !file.isFile()) {
            sendError(exchange, 404, "File not found: " + fileId);
            return;
        }
        sendFile(exchange, file);
    }

    /** Answers 200 with the file's bytes and type; the Photos stand-in serves its files with it too. */
    public static void sendFile(HttpExchange exchange, File file) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", mimeTypeOf(file));
        exchange.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    // The file an id names, or null when it would lie outside the served folder.
    private File resolve(String id) throws IOException {
        if (id.equals("root")) return root;
        File file = new File(root, id).getCanonicalFile();
        return file.toPath().startsWith(root.toPath()) ? file : null;
    }

    private String idOf(File file) {
        return root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }

    public static String mimeTypeOf(File file) {
        String name = file.getName();
        String type = URLConnection.getFileNameMap().getContentTypeFor("f" + name.substring(Math.max(0, name.lastIndexOf('.'))));
        return type != null ? type : "application/octet-stream";
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void sendError(HttpExchange exchange, int code, String message) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (JsonWriter json = new JsonWriter(new OutputStreamWriter(body, StandardCharsets.UTF_8))) {
            json.beginObject().name("error").beginObject()
                    .name("code").value(code)
                    .name("message").value(message)
                    .endObject().endObject();
        }
        send(exchange, code, "application/json; charset=UTF-8", body.toByteArray());
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
