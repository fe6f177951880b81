/*
 * Stand-in for the campaign server that ActivityServices posts to (not reachable from here).
 * A small working server on this machine: request-location records the posted beacon,
 * campaign-api answers with the campaign that campaigns.tsv holds for the posted beacon (code 200)
 * or with code 404, content-conversion-check records the posted form. It prints what it receives.
 * Run: java stubs/CampaignServer.java [port] [campaigns file]; then set the app's "server"
 * preference to http://127.0.0.1:port.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CampaignServer {

    public final List<String> locations = new CopyOnWriteArrayList<>();
    public final List<String> campaignRequests = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> conversions = new CopyOnWriteArrayList<>();
    private final List<String[]> campaigns = new ArrayList<>();
    private final HttpServer server;

    public CampaignServer(int port, Path campaignsFile) throws IOException {
        for (String line : Files.readAllLines(campaignsFile)) {
            if (!line.startsWith("#") && !line.isBlank()) {
                campaigns.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/request-location", exchange -> {
            locations.add(body(exchange));
            reply(exchange, "{\"code\":200}");
        });
        server.createContext("/api/campaign-api", exchange -> {
            String request = body(exchange);
            campaignRequests.add(request);
            reply(exchange, campaignFor(field(request, "uuid"), field(request, "major"), field(request, "minor")));
        });
        server.createContext("/api/content-conversion-check", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : body(exchange).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            conversions.add(form);
            reply(exchange, "{\"code\":200}");
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String campaignFor(String uuid, String major, String minor) {
        for (String[] c : campaigns) {
            if (c[0].equalsIgnoreCase(uuid) && c[1].equals(major) && c[2].equals(minor)) {
                return "{\"code\":200,\"data\":{\"response_id\":" + c[3] + ",\"content\":{\"type\":" + quote(c[4])
                        + ",\"data\":" + quote(c[5]) + ",\"link\":" + quote(c[6]) + "},\"advertiser\":{\"name\":" + quote(c[7]) + "}}}";
            }
        }
        return "{\"code\":404,\"message\":\"no campaign for this beacon\"}";
    }

    /** The value of one key of a flat JSON object, as text. */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String body(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("stub server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
        return body;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        CampaignServer stub = new CampaignServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/campaigns.tsv"));
        System.out.println("stand-in campaign server on http://127.0.0.1:" + stub.port());
    }
}
