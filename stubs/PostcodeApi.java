/*
 * Stand-in for the postcode API that PostCodeApiService calls, which can't be reached here.
 * It answers the app's two paths from the suburbs in stubs/suburbs.csv:
 *   /suburbs.json?q=X   the suburbs whose name or postcode starts with X (case ignored; no X gives [])
 *   /suburbs/X.json     the suburbs whose postcode or name is X
 * Alone: java -cp target/test-classes stubs.PostcodeApi PORT (after mvn test-compile).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostcodeApi {
    /** name, postcode, state name, state abbreviation, latitude, longitude */
    static final List<String[]> SUBURBS = read("suburbs.csv");
    private static final Pattern BY_NAME = Pattern.compile("/suburbs/(.+)\\.json");

    public static void main(String[] args) throws IOException {
        System.out.println("Postcode API stand-in on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    /** Serves on 127.0.0.1 at the given port, or a free one for 0. */
    public static HttpServer start(int port) throws IOException {
        return serve(port, PostcodeApi::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher byName = BY_NAME.matcher(path);
        StringJoiner found = new StringJoiner(",", "[", "]");
        if (path.equals("/suburbs.json")) {
            String q = query(exchange).getOrDefault("q", "").toLowerCase(Locale.ROOT);
            for (String[] suburb : SUBURBS) {
                if (!q.isEmpty() && (suburb[0].toLowerCase(Locale.ROOT).startsWith(q) || suburb[1].startsWith(q))) {
                    found.add(json(suburb));
                }
            }
        } else if (byName.matches()) {
            for (String[] suburb : SUBURBS) {
                if (suburb[0].equalsIgnoreCase(byName.group(1)) || suburb[1].equals(byName.group(1))) {
                    found.add(json(suburb));
                }
            }
        } else {
            send(exchange, 404, error("No such path"));
            return;
        }
        send(exchange, 200, found.toString());
    }

    private static String json(String[] suburb) {
        return String.format("{\"name\":\"%s\",\"postcode\":\"%s\",\"state\":{\"name\":\"%s\",\"abbreviation\":\"%s\"},"
                + "\"latitude\":%s,\"longitude\":%s}", (Object[]) suburb);
    }

    static HttpServer serve(int port, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    static List<String[]> read(String file) {
        try {
            List<String[]> rows = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get("stubs", file))) {
                rows.add(line.split(","));
            }
            return rows;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        return query;
    }

    static String error(String message) {
        return "{\"error\":{\"errorMessage\":\"" + message + "\"}}";
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
