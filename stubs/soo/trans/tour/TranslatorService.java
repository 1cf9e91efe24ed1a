// Stand-in for the translation service that the client library calls (the service can't be reached here).
package soo.trans.tour;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The translation service that the client library calls, answered in this process: its token
 * server hands out a token for a client id and secret, and its translator marks the text with the
 * target language's code, e.g. "[ko] Hello". Other hosts are not reached.
 */
final class TranslatorService {
    private static boolean installed;

    static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        try {
            // Every http and https URL in the process is answered here; if another factory was
            // already set, the Error is swallowed and that earlier factory stays in place.
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new Handler() : null);
        } catch (Error alreadySetByAnotherSandbox) {
        }
    }

    static class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return new Call(url);
        }
    }

    static class Call extends HttpURLConnection {
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private String answer;

        Call(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            if (answer != null) {
                return;
            }
            String host = url.getHost();
            Map<String, String> params;
            if (host.equals("datamarket.accesscontrol.windows.net")) {
                params = params(body.toString(StandardCharsets.UTF_8));
                boolean known = !params.getOrDefault("client_id", "").isEmpty()
                        && !params.getOrDefault("client_secret", "").isEmpty();
                // Any non-empty client id and secret get the same fixed token, unlike the real
                // token server, which checks them.
                respond(known ? 200 : 400, known ? "{\"access_token\":\"token\",\"expires_in\":\"600\"}" : "unknown client");
            } else if (host.equals("api.microsofttranslator.com") && url.getPath().endsWith("/Translate")) {
                params = params(url.getQuery());
                // Only this fixed token is accepted, and the other query parameters are ignored.
                boolean signedIn = "Bearer token".equals(getRequestProperty("Authorization"));
                String text = "[" + params.get("to") + "] " + params.get("text");
                respond(signedIn ? 200 : 401, signedIn ? '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"' : "no token");
            } else {
                throw new IOException("no network here: " + url);
            }
        }

        private void respond(int code, String text) {
            responseCode = code;
            answer = text;
        }

        private static Map<String, String> params(String query) {
            Map<String, String> params = new HashMap<>();
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                params.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
            return params;
        }

        @Override
        public OutputStream getOutputStream() {
            return body;
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return responseCode;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            if (getResponseCode() != HTTP_OK) {
                throw new IOException("HTTP " + responseCode + ": " + answer);
            }
            return new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public InputStream getErrorStream() {
            return responseCode >= 400 ? new ByteArrayInputStream(answer.getBytes(StandardCharsets.UTF_8)) : null;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
