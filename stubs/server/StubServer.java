/*
 * StubServer: a stand-in for MyB11's own server and image hosts (app.example, cdn.example,
 * cdn.sample-cdn.example, cdn.app.example), which can't be had. It is not part of the app.
 *
 * It serves a small catalogue from the data files in stubs/server/data (leagues, league details
 * with their kits, stadium groups with their stadiums, the event teams of cups 32 and 33 with their
 * players) and a plain one-colour PNG for any path ending in .png. Replies have the form the app
 * reads: {"code":200,"result":...}; an unknown id gives HTTP 404 {"code":404,"result":null}.
 *
 * The app keeps its placeholder URLs and reaches this server through the JVM proxy settings
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so requests arrive in proxy form
 * ("GET http://cdn.example/a.png HTTP/1.1"); they are routed by path only, whatever the host.
 *
 * Run (from the repo root):  java stubs/server/StubServer.java [port]      (default port 8099)
 * From tests:                HttpServer s = StubServer.start(0); int port = s.getAddress().getPort();
 *
 * Data files: a JSON array with one flat object per line. The server keeps each line as it is,
 * picks the number of a key out of it to filter, and joins the matching lines into the reply.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    static final Path DATA_DIR = Path.of("stubs", "server", "data");
    static final String[] DATA_FILES = {"leagues", "league_details", "shirts", "stadium_groups",
            "stadiums", "event_teams", "event_players"};

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        HttpServer server = start(port);
        System.out.println("StubServer listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the data of stubs/server/data. */
    public static HttpServer start(int port) throws IOException {
        final Map<String, List<String>> data = new HashMap<>();
        for (String name : DATA_FILES) {
            data.put(name, load(DATA_DIR.resolve(name + ".json")));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, data));
        server.start();
        return server;
    }

    /** The object lines of a data file (lines starting with "{"), without their trailing comma. */
    static List<String> load(Path file) throws IOException {
        List<String> records = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.startsWith("{")) {
                records.add(line.endsWith(",") ? line.substring(0, line.length() - 1) : line);
            }
        }
        return records;
    }

    static void handle(HttpExchange exchange, Map<String, List<String>> data) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        if (path.endsWith(".png")) {
            send(exchange, 200, "image/png", png(path));
            return;
        }
        String result;
        switch (path) {
            case "/api/common/whats_new":
                result = "{\"league_detail_id\":" + newestLeagueDetailId(data.get("league_details")) + "}";
                break;
            case "/api/shirts/league_list":
                result = list(data.get("leagues"), null, null);
                break;
            case "/api/shirts/league_detail_list":
                result = list(data.get("league_details"), "league_id", param(query, "league_id"));
                break;
            case "/api/shirts/shirts_list":
                result = list(data.get("shirts"), "league_detail_id", param(query, "league_detail_id"));
                break;
            case "/api/stadium/stadium_group_list":
                result = list(data.get("stadium_groups"), null, null);
                break;
            case "/api/stadium/stadium_list":
                result = list(data.get("stadiums"), "stadium_group_id", param(query, "stadium_group_id"));
                break;
            case "/api/event/team_list":
                result = list(data.get("event_teams"), "league_detail_id", param(query, "league_detail_id"));
                break;
            case "/api/event/player_list":
                result = list(data.get("event_players"), "team_id", param(query, "team_id"));
                break;
            default:
                result = null;
        }
        int code = result == null ? 404 : 200;
        String body = "{\"code\":" + code + ",\"result\":" + (result == null ? "null" : result) + "}";
        send(exchange, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The records as a JSON array; with a key, only those whose key has the given value. A key whose
     * value is missing or matches no record gives null (an unknown id).
     */
    static String list(List<String> records, String key, String value) {
        List<String> found = new ArrayList<>();
        for (String record : records) {
            if (key == null || (value != null && value.equals(number(record, key)))) {
                found.add(record);
            }
        }
        if (key != null && found.isEmpty()) {
            return null;
        }
        return "[" + String.join(",", found) + "]";
    }

    /** The integer value of "key" in a flat JSON object line, as text, or null. */
    static String number(String record, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(-?\\d+)").matcher(record);
        return m.find() ? m.group(1) : null;
    }

    static int newestLeagueDetailId(List<String> details) {
        int newest = 0;
        for (String record : details) {
            newest = Math.max(newest, Integer.parseInt(number(record, "league_detail_id")));
        }
        return newest;
    }

    /** The value of name in a query string such as "league_id=3&x=1", or null. */
    static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1).trim();
            }
        }
        return null;
    }

    /** A solid PNG in a colour derived from the path; "_vs" pictures are taller. */
    static byte[] png(String path) throws IOException {
        int width = 64;
        int height = path.endsWith("_vs.png") ? 128 : 64;
        int hash = path.hashCode();
        Color color = new Color(64 + (hash & 0x7f), 64 + ((hash >> 8) & 0x7f), 64 + ((hash >> 16) & 0x7f));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
