/*
 * Stand-in for the sign-in config server (not part of this project): a small local HTTP server
 * that util.SignInConfigFetcher asks for a mail domain's IMAP/SMTP settings.
 *
 *   GET /signin-configs?domain=<domain>  ->  200 and the domain's JSON object
 *                                            (mail_domain, imap_host, imap_port, imap_start_tls, smtp_host,
 *                                            smtp_port, smtp_start_tls), 404 for an unknown
 *                                            domain, 400 without a domain.
 *
 * The answers come from a data file (default: signin-configs.json beside this file), one JSON
 * object keyed by domain; the file is read again on every request, so it can be edited while the
 * server runs. It listens on 127.0.0.1 only. The app's default setting
 * (string util_sign_in_config_server_url) points at http://127.0.0.1:8089/signin-configs.
 *
 * Run: java -cp <gson.jar> stubs/configserver/ConfigServer.java [port] [data-file]
 * or from code / tests: ConfigServer.start(port, dataFile) ... server.stop(0).
 */
package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ConfigServer {
    public static final int DEFAULT_PORT = 8089;
    public static final String PATH = "/signin-configs";

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/configserver/signin-configs.json");
        HttpServer server = start(port, dataFile);
        System.out.println("Sign-in config server on http://127.0.0.1:" + server.getAddress().getPort() + PATH
                + " answering from " + dataFile.getAbsolutePath());
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one); the caller stops it.
     */
    public static HttpServer start(int port, File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, exchange -> handle(exchange, dataFile));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File dataFile) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"error\":\"only GET\"}");
                return;
            }
            String domain = queryParameter(exchange.getRequestURI().getRawQuery(), "domain");
            if (domain == null || domain.isEmpty()) {
                send(exchange, 400, "{\"error\":\"missing domain\"}");
                return;
            }
            JsonObject configs = readConfigs(dataFile);
            JsonElement entry = findDomain(configs, domain);
            if (entry == null) {
                send(exchange, 404, "{\"error\":\"unknown domain\"}");
            } else {
                send(exchange, 200, entry.toString());
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":\"bad data file\"}");
        }
    }

    /** Exact key first, then the key that matches ignoring case. */
    private static JsonElement findDomain(JsonObject configs, String domain) {
        if (configs.has(domain)) {
            return configs.get(domain);
        }
        for (String key : configs.keySet()) {
            if (key.equalsIgnoreCase(domain)) {
                return configs.get(key);
            }
        }
        return null;
    }

    private static JsonObject readConfigs(File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private static String queryParameter(String rawQuery, String name) throws UnsupportedEncodingException {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(URLDecoder.decode(key, "UTF-8"))) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
