// Stand-in for Google's Photos Library server (not here): an in-process gRPC server over a local
// folder that answers the real Photos Library client's media listing, with a loopback HTTP server
// for the items' bytes.
package standin.photos;

import com.google.photos.library.v1.proto.ListMediaItemsRequest;
import com.google.photos.library.v1.proto.ListMediaItemsResponse;
import com.google.photos.library.v1.proto.PhotosLibraryGrpc;
import com.google.photos.types.proto.MediaItem;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptors;
import io.grpc.Status;
import io.grpc.inprocess.InProcessServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.drive.DriveStandInServer.mimeTypeOf;
import static standin.drive.DriveStandInServer.sendFile;

/**
 * Serves a local folder's image and video files the way the Photos Library API does, for a client
 * whose channel goes to the in-process server named by {@code start(folder)}.
 * <ul>
 * <li>ListMediaItems answers the files by name, a page of {@link #PAGE_SIZE} (or the request's
 * smaller page_size) at a time, with next_page_token set while more follow. Each is a MediaItem
 * with its file name as id and filename, a mimeType from its extension and a baseUrl on a loopback
 * HTTP server. A call that carries no bearer token is refused with UNAUTHENTICATED.</li>
 * <li>GET baseUrl=d, baseUrl=dv and a sized baseUrl=wN-hN (such as =w300-h300) answer the
 * file's bytes; anything else is answered 404.</li>
 * </ul>
 */
public class PhotosStandInServer extends PhotosLibraryGrpc.PhotosLibraryImplBase {
    public static final int PAGE_SIZE = 3;
    private static final Metadata.Key<String> AUTHORIZATION =
            Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER);

    private HttpServer http;
    private Server grpc;
    private File root;
    private String baseUrl;

    /** Starts serving folder; returns the name of the in-process server to connect to. */
    public synchronized String start(File folder) throws IOException {
        if (!folder.isDirectory()) throw new IOException("Not a folder: " + folder);
        root = folder.getCanonicalFile();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::download);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String name = "photos-stand-in-" + http.getAddress().getPort();
        grpc = InProcessServerBuilder.forName(name)
                .addService(ServerInterceptors.intercept(this, PhotosStandInServer::requireBearer))
                .build().start();
        return name;
    }

    /** Stops both servers; the HTTP port is free afterwards. */
    public synchronized void stop() {
        if (grpc != null) {
            grpc.shutdownNow();
            grpc = null;
        }
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    @Override
    public void listMediaItems(ListMediaItemsRequest request, StreamObserver<ListMediaItemsResponse> responses) {
        List<File> files = media();
        int size = request.getPageSize() > 0 ? Math.min(request.getPageSize(), PAGE_SIZE) : PAGE_SIZE;
        int from;
        try {
            from = request.getPageToken().isEmpty() ? 0 : Integer.parseInt(request.getPageToken());
        } catch (NumberFormatException e) {
            from = -1;
        }
        if (from < 0 || from > files.size()) {
            responses.onError(Status.INVALID_ARGUMENT.withDescription("Bad page token").asRuntimeException());
            return;
        }
        int to = Math.min(from + size, files.size());
        ListMediaItemsResponse.Builder page = ListMediaItemsResponse.newBuilder();
        for (File file : files.subList(from, to)) {
            page.addMediaItems(MediaItem.newBuilder()
                    .setId(file.getName())
                    .setFilename(file.getName())
                    .setMimeType(mimeTypeOf(file))
                    .setBaseUrl(baseUrl + URLEncoder.encode(file.getName(), StandardCharsets.UTF_8).replace("+", "%20")));
        }
        if (to < files.size()) page.setNextPageToken(String.valueOf(to));
        responses.onNext(page.build());
        responses.onCompleted();
    }

    private static <Q, R> ServerCall.Listener<Q> requireBearer(
            ServerCall<Q, R> call, Metadata headers, ServerCallHandler<Q, R> next) {
        String authorization = headers.get(AUTHORIZATION);
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() == 7) {
            call.close(Status.UNAUTHENTICATED.withDescription("No bearer token"), new Metadata());
            return new ServerCall.Listener<>() {};
        }
        return next.startCall(call, headers);
    }

    private void download(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            int eq = path.lastIndexOf('=');
            String name = eq < 0 ? path : path.substring(0, eq);
            String size = eq < 0 ? "" : path.substring(eq + 1);
            File file = media().stream().filter(f -> f.getName().equals(name)).findFirst().orElse(null);
            if (!"GET".equals(exchange.getRequestMethod()) || file == null
                    || !(size.equals("d") || size.equals("dv") || size.matches("w\\d+-h\\d+"))) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            sendFile(exchange, file);
        } finally {
            exchange.close();
        }
    }

    // The folder's image and video files, by name.
    private List<File> media() {
        File[] children = root.listFiles();
        List<File> files = new ArrayList<>();
        for (File child : children == null ? new File[0] : children) {
            String type = mimeTypeOf(child);
            if (child.isFile() && (type.startsWith("image/") || type.startsWith("video/"))) files.add(child);
        }
        files.sort(Comparator.comparing(File::getName));
        return files;
    }
}
