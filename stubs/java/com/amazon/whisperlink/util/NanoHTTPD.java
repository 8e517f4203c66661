// Replacement for the older-shaped com.amazon.whisperlink.util.NanoHTTPD the app's WebServer
// extends: same shape (serve, nested IHTTPSession and Response), with the HTTP work handed to
// org.nanohttpd 2.3.1.
package com.amazon.whisperlink.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class NanoHTTPD {
    private final fi.iki.elonen.NanoHTTPD server;

    public NanoHTTPD(int port) {
        server = new fi.iki.elonen.NanoHTTPD(port) {
            @Override
            public fi.iki.elonen.NanoHTTPD.Response serve(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
                return answer(session);
            }
        };
    }

    private fi.iki.elonen.NanoHTTPD.Response answer(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
        Response response = serve(session::getHeaders);
        return response == null ? null : response.toNanoResponse();
    }

    /** Answers one request. */
    public abstract Response serve(IHTTPSession session);

    public void start() throws IOException {
        server.start();
    }

    /** Stops listening and closes open connections; the port is free afterwards. */
    public void stop() {
        server.stop();
    }

    /**
     * Only the headers reach serve in this stub, whereas the IHTTPSession of NanoHTTPD also gives
     * the method, URI and parameters.
     */
    public interface IHTTPSession {
        /** Request headers; names are lower-case. */
        Map<String, String> getHeaders();
    }

    public static class Response {
        /**
         * Only four statuses exist here, each mapped by name onto the org.nanohttpd Status;
         * NanoHTTPD's own Status enum has many more, such as BAD_REQUEST and INTERNAL_ERROR.
         */
        public enum Status {
            OK, PARTIAL_CONTENT, NOT_FOUND, RANGE_NOT_SATISFIABLE
        }

        private final Status status;
        private final String mimeType;
        private final InputStream data;
        private final String text;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Response(Status status, String mimeType, InputStream data) {
            this.status = status;
            this.mimeType = mimeType;
            this.data = data;
            this.text = null;
        }

        public Response(Status status, String mimeType, String text) {
            this.status = status;
            this.mimeType = mimeType;
            this.data = null;
            this.text = text;
        }

        public void addHeader(String name, String value) {
            headers.put(name, value);
        }

        // An added Content-Length limits the body to that many bytes of the stream (a Range
        // reply); otherwise the whole stream is sent.
        private fi.iki.elonen.NanoHTTPD.Response toNanoResponse() {
            fi.iki.elonen.NanoHTTPD.Response.Status nanoStatus =
                    fi.iki.elonen.NanoHTTPD.Response.Status.valueOf(status.name());
            String contentLength = null;
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey().equalsIgnoreCase("Content-Length")) contentLength = header.getValue();
            }
            fi.iki.elonen.NanoHTTPD.Response response;
            if (text != null) {
                response = fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(nanoStatus, mimeType, text);
            } else if (contentLength != null) {
                response = fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(nanoStatus, mimeType, data,
                        Long.parseLong(contentLength.trim()));
            } else {
                long length = remainingLength(data);
                response = length >= 0
                        ? fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(nanoStatus, mimeType, data, length)
                        : fi.iki.elonen.NanoHTTPD.newChunkedResponse(nanoStatus, mimeType, data);
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (!header.getKey().equalsIgnoreCase("Content-Length")) {
                    response.addHeader(header.getKey(), header.getValue());
                }
            }
            return response;
        }

        // The bytes left in a file stream, so a whole file goes out with its length; -1 otherwise.
        private static long remainingLength(InputStream in) {
            if (in instanceof FileInputStream) {
                try {
                    FileChannel channel = ((FileInputStream) in).getChannel();
                    return channel.size() - channel.position();
                } catch (IOException e) {
                    return -1;
                }
            }
            return -1;
        }
    }
}
