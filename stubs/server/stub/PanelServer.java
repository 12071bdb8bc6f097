/*
 * Each request goes through handle. It parses the query, with a POST body placed ahead of the URL
 * query so that putIfAbsent lets body values win on duplicate keys, and it resolves the account
 * from username and password. It then routes on the first path segment to the player API,
 * playlist, XMLTV, speed test or stream code. Every answer is rebuilt per call from the parsed
 * panel.json, with EPG times placed against the start of the current hour. Unlike a real panel, it
 * keeps no connection count, so max_connections and active_cons are only echoed from the data.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server: a small working stand-in for the Xtream-codes style IPTV panel that the app logs in
 * to, for the tests and the start command. It binds a free port on 127.0.0.1 and answers
 * player_api.php (log-in, categories, streams, vod and series info, short EPG, catch-up table),
 * get.php (M3U), xmltv.php (XMLTV) and the stream URLs (/live, /movie, /series, /timeshift), each
 * computed from the data set in panel.json beside this class and from the request. EPG times and
 * expiry dates are stored relative to now, so "now", "next" and the account states hold whenever it
 * runs. /app_version answers the app version on offer, for the app's update check. It is not the
 * real panel: it knows only the calls that the app makes.
 */
public final class PanelServer {

    private static final DateTimeFormatter EPG_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter XMLTV_TIME =
            DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC);

    private final HttpServer server;
    private final JsonObject data;
    /** The User-Agent of the last stream request. */
    private volatile String streamUserAgent;

    private PanelServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static PanelServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String text;
        try (InputStream in = PanelServer.class.getResourceAsStream("panel.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Image paths in the data point at this server.
        text = text.replace("\"/images/", "\"http://127.0.0.1:" + server.getAddress().getPort() + "/images/");
        PanelServer panel = new PanelServer(server, JsonParser.parseString(text).getAsJsonObject());
        server.createContext("/", panel::handle);
        server.start();
        return panel;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String streamUserAgent() {
        return streamUserAgent;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String query = ex.getRequestURI().getRawQuery();
            if ("POST".equals(ex.getRequestMethod())) {
                query = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "&" + query;
            }
            Map<String, String> q = new HashMap<>();
            for (String pair : String.valueOf(query).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String[] parts = ex.getRequestURI().getPath().substring(1).split("/");
            JsonObject account = account(q.get("username"), q.get("password"));
            switch (parts[0]) {
                case "player_api.php":
                    playerApi(ex, q, account);
                    break;
                case "get.php":
                case "xmltv.php":
                    if (!active(account)) {
                        send(ex, 401, "text/plain", "invalid credentials");
                    } else if (parts[0].equals("get.php")) {
                        send(ex, 200, "audio/x-mpegurl; charset=utf-8", playlist(q));
                    } else {
                        send(ex, 200, "application/xml; charset=utf-8", xmltv());
                    }
                    break;
                case "app_version":
                    // The app version on offer, which the app's update check asks for.
                    send(ex, 200, "text/plain; charset=utf-8", data.get("app_version").getAsString());
                    break;
                case "speedtest":
                    // The speed test's host list (the app's setting speed_test_url points here); per host its ping, download body and upload.
                    speedTest(ex, parts.length > 1 ? parts[1] : "");
                    break;
                case "live":
                case "movie":
                case "series":
                case "timeshift":
                    stream(ex, parts);
                    break;
                default:
                    send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void playerApi(HttpExchange ex, Map<String, String> q, JsonObject account) throws IOException {
        String action = q.getOrDefault("action", "");
        JsonElement answer;
        if (account == null || !action.isEmpty() && !active(account)) {
            // A panel answers bad credentials with auth 0, whatever the action.
            answer = JsonParser.parseString("{\"user_info\":{\"auth\":0}}");
        } else if (action.isEmpty()) {
            answer = login(account);
        } else if (action.matches("get_(live|vod|series)_categories|get_(live|vod)_streams|get_series")) {
            answer = byCategory(action.substring(4), q.get("category_id"));
        } else if (action.equals("get_vod_info") && find("vod_streams", "stream_id", q.get("vod_id")) != null) {
            JsonObject info = new JsonObject();
            info.add("info", data.getAsJsonObject("vod_info").get(q.get("vod_id")));
            info.add("movie_data", find("vod_streams", "stream_id", q.get("vod_id")));
            answer = info;
        } else if (action.equals("get_series_info") && find("series", "series_id", q.get("series_id")) != null) {
            JsonObject info = data.getAsJsonObject("series_info").getAsJsonObject(q.get("series_id")).deepCopy();
            info.add("info", find("series", "series_id", q.get("series_id")));
            answer = info;
        } else if (action.equals("get_short_epg") || action.equals("get_simple_data_table")) {
            boolean table = action.equals("get_simple_data_table");
            int limit = table ? Integer.MAX_VALUE : Integer.parseInt(q.getOrDefault("limit", "4"));
            JsonObject listings = new JsonObject();
            listings.add("epg_listings", epgListings(q.get("stream_id"), limit, table));
            answer = listings;
        } else {
            send(ex, 400, "text/plain", "unknown action or id: " + action);
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString());
    }

    private JsonObject login(JsonObject account) {
        long now = Instant.now().getEpochSecond();
        JsonObject user = new JsonObject();
        user.addProperty("username", account.get("username").getAsString());
        user.addProperty("password", account.get("password").getAsString());
        user.addProperty("message", data.get("message").getAsString());
        user.addProperty("auth", 1);
        user.addProperty("status", account.get("status").getAsString());
        user.addProperty("exp_date", String.valueOf(now + account.get("exp_days").getAsLong() * 86400));
        user.addProperty("is_trial", account.get("is_trial").getAsString());
        user.addProperty("active_cons", account.get("active_cons").getAsString());
        user.addProperty("created_at", String.valueOf(now + account.get("created_days").getAsLong() * 86400));
        user.addProperty("max_connections", account.get("max_connections").getAsString());
        user.add("allowed_output_formats", JsonParser.parseString("[\"m3u8\",\"ts\"]"));
        JsonObject info = new JsonObject();
        // The url and port always name this loopback server, and the https and rtmp ports are 0,
        // where a real panel reports its own public host; so any stream URL the app builds from
        // server_info comes back to this server.
        info.addProperty("url", "127.0.0.1");
        info.addProperty("port", String.valueOf(server.getAddress().getPort()));
        info.addProperty("https_port", "0");
        info.addProperty("server_protocol", "http");
        info.addProperty("rtmp_port", "0");
        info.addProperty("timezone", "UTC");
        info.addProperty("timestamp_now", now);
        info.addProperty("time_now", EPG_TIME.format(Instant.ofEpochSecond(now)));
        JsonObject answer = new JsonObject();
        answer.add("user_info", user);
        answer.add("server_info", info);
        return answer;
    }

    private JsonArray byCategory(String key, String categoryId) {
        JsonArray all = data.getAsJsonArray(key);
        JsonArray out = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            if (categoryId == null || categoryId.isEmpty() || item.get("category_id").getAsString().equals(categoryId)) {
                if (!key.endsWith("categories")) item.addProperty("num", i + 1);
                out.add(item);
            }
        }
        return out;
    }

    /** Programmes of a live stream, built from the offsets of its EPG channel against the current hour. */
    private JsonArray epgListings(String streamId, int limit, boolean table) {
        JsonObject stream = find("live_streams", "stream_id", streamId);
        JsonArray out = new JsonArray();
        String channel = stream == null ? "" : stream.get("epg_channel_id").getAsString();
        if (!data.getAsJsonObject("epg").has(channel)) return out;
        long now = Instant.now().getEpochSecond();
        long archiveFrom = now - stream.get("tv_archive_duration").getAsLong() * 86400;
        for (long[] p : programmes(channel)) {
            if (out.size() >= limit || !table && p[1] <= now) continue;
            JsonObject item = data.getAsJsonObject("epg").getAsJsonArray(channel).get((int) p[2]).getAsJsonObject();
            JsonObject listing = new JsonObject();
            listing.addProperty("id", String.valueOf(p[0]));
            listing.addProperty("epg_id", channel);
            listing.addProperty("title", base64(item.get("title").getAsString()));
            listing.addProperty("lang", "en");
            listing.addProperty("start", EPG_TIME.format(Instant.ofEpochSecond(p[0])));
            listing.addProperty("end", EPG_TIME.format(Instant.ofEpochSecond(p[1])));
            listing.addProperty("description", base64(item.get("description").getAsString()));
            listing.addProperty("channel_id", channel);
            listing.addProperty("start_timestamp", String.valueOf(p[0]));
            listing.addProperty("stop_timestamp", String.valueOf(p[1]));
            if (table) {
                listing.addProperty("now_playing", p[0] <= now && now < p[1] ? 1 : 0);
                boolean archived = stream.get("tv_archive").getAsInt() == 1 && p[1] <= now && p[0] >= archiveFrom;
                listing.addProperty("has_archive", archived ? 1 : 0);
            }
            out.add(listing);
        }
        return out;
    }

    /** Start, stop (epoch seconds) and data index of each programme of a channel, sorted by start. */
    private List<long[]> programmes(String channel) {
        long now = Instant.now().getEpochSecond();
        long hour = now - now % 3600;
        JsonArray all = data.getAsJsonObject("epg").getAsJsonArray(channel);
        List<long[]> out = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JsonObject p = all.get(i).getAsJsonObject();
            long start = hour + p.get("start").getAsLong() * 60;
            out.add(new long[]{start, start + p.get("minutes").getAsLong() * 60, i});
        }
        out.sort(Comparator.comparingLong(p -> p[0]));
        return out;
    }

    private String playlist(Map<String, String> q) {
        String auth = "username=" + q.get("username") + "&password=" + q.get("password");
        String path = "/" + q.get("username") + "/" + q.get("password") + "/";
        String live = q.getOrDefault("output", "ts").matches("m3u8|hls") ? "m3u8" : "ts";
        boolean plus = "m3u_plus".equals(q.get("type"));
        StringBuilder m3u = new StringBuilder("#EXTM3U url-tvg=\"" + url() + "/xmltv.php?" + auth
                + "\" x-tvg-url=\"" + url() + "/xmltv.php?" + auth + "\"\n");
        for (JsonElement e : data.getAsJsonArray("live_streams")) {
            JsonObject s = e.getAsJsonObject();
            entry(m3u, plus, s.get("epg_channel_id").getAsString(), s.get("name").getAsString(), s.get("stream_icon").getAsString(),
                    category("live_categories", s), url() + "/live" + path + s.get("stream_id").getAsString() + "." + live);
        }
        for (JsonElement e : data.getAsJsonArray("vod_streams")) {
            JsonObject s = e.getAsJsonObject();
            entry(m3u, plus, "", s.get("name").getAsString(), s.get("stream_icon").getAsString(), category("vod_categories", s),
                    url() + "/movie" + path + s.get("stream_id").getAsString() + "." + s.get("container_extension").getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("series")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject seasons = data.getAsJsonObject("series_info").getAsJsonObject(s.get("series_id").getAsString()).getAsJsonObject("episodes");
            for (Map.Entry<String, JsonElement> season : seasons.entrySet()) {
                for (JsonElement ep : season.getValue().getAsJsonArray()) {
                    JsonObject episode = ep.getAsJsonObject();
                    String name = String.format("%s S%02d E%02d", s.get("name").getAsString(),
                            Integer.parseInt(season.getKey()), episode.get("episode_num").getAsInt());
                    entry(m3u, plus, "", name, s.get("cover").getAsString(), category("series_categories", s), url() + "/series"
                            + path + episode.get("id").getAsString() + "." + episode.get("container_extension").getAsString());
                }
            }
        }
        return m3u.toString();
    }

    private static void entry(StringBuilder m3u, boolean plus, String id, String name, String logo, String group, String link) {
        m3u.append("#EXTINF:-1");
        if (plus) {
            m3u.append(" tvg-id=\"").append(id).append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"")
                    .append(logo).append("\" group-title=\"").append(group).append('"');
        }
        m3u.append(',').append(name).append('\n').append(link).append('\n');
    }

    private String category(String key, JsonObject stream) {
        JsonObject c = find(key, "category_id", stream.get("category_id").getAsString());
        return c == null ? "" : c.get("category_name").getAsString();
    }

    private String xmltv() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stub panel\">\n");
        List<String> channels = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("live_streams")) {
            JsonObject s = e.getAsJsonObject();
            String id = s.get("epg_channel_id").getAsString();
            if (id.isEmpty() || channels.contains(id)) continue;
            channels.add(id);
            xml.append("  <channel id=\"").append(escape(id)).append("\"><display-name>").append(escape(s.get("name").getAsString()))
                    .append("</display-name><icon src=\"").append(escape(s.get("stream_icon").getAsString())).append("\"/></channel>\n");
        }
        for (String channel : channels) {
            if (!data.getAsJsonObject("epg").has(channel)) continue;
            for (long[] p : programmes(channel)) {
                JsonObject item = data.getAsJsonObject("epg").getAsJsonArray(channel).get((int) p[2]).getAsJsonObject();
                xml.append("  <programme start=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(p[0])))
                        .append("\" stop=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(p[1])))
                        .append("\" channel=\"").append(escape(channel)).append("\"><title lang=\"en\">")
                        .append(escape(item.get("title").getAsString())).append("</title><desc lang=\"en\">")
                        .append(escape(item.get("description").getAsString())).append("</desc></programme>\n");
            }
        }
        return xml.append("</tv>\n").toString();
    }

    /** /KIND/USER/PASS/ID.EXT, or /timeshift/USER/PASS/DURATION/START/ID.EXT on an archive channel. */
    private void stream(HttpExchange ex, String[] parts) throws IOException {
        boolean shift = parts[0].equals("timeshift");
        streamUserAgent = ex.getRequestHeaders().getFirst("User-Agent");
        // Only the number of segments is checked on a timeshift path: the duration and start
        // segments are never read. So every catch-up request gets the same clip whatever programme
        // it names, unlike a real panel, which plays the archive from the given start.
        if (parts.length != (shift ? 6 : 4)) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        if (!active(account(parts[1], parts[2]))) {
            send(ex, 401, "text/plain", "invalid credentials");
            return;
        }
        String file = parts[parts.length - 1];
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot);
        String ext = dot < 0 ? "ts" : file.substring(dot + 1);
        JsonObject item = parts[0].equals("movie") ? find("vod_streams", "stream_id", id)
                : parts[0].equals("series") ? episode(id) : find("live_streams", "stream_id", id);
        if (item == null || shift && item.get("tv_archive").getAsInt() != 1) {
            send(ex, 404, "text/plain", "no such stream");
            return;
        }
        JsonElement target = data.getAsJsonObject("redirects").get(id);
        if (target != null) {
            String path = ex.getRequestURI().getPath();
            ex.getResponseHeaders().set("Location", url() + path.substring(0, path.lastIndexOf('/') + 1) + target.getAsString() + "." + ext);
            send(ex, 302, "text/plain", "");
            return;
        }
        // Unlike a live panel playlist, which keeps adding segments, this one lists a single
        // segment and ends with EXT-X-ENDLIST. A player therefore treats the channel as a finished
        // clip of a tenth of a second.
        if (ext.equals("m3u8")) {
            // HLS: one fragmented MP4 segment with its init section (EXT-X-MAP), holding the clip's PCM.
            send(ex, 200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:1\n#EXT-X-MAP:URI=\""
                    + id + ".mp4\"\n#EXTINF:0.1,\n" + id + ".m4s\n#EXT-X-ENDLIST\n");
            return;
        }
        // A live .mp4 or any .m4s gets the HLS init section or segment. Any other request,
        // including mkv, movie mp4 and ts, gets the same WAV clip labelled with its extension's
        // content type, where a real panel sends the media in that container.
        if (parts[0].equals("live") && ext.equals("mp4") || ext.equals("m4s")) {
            send(ex, 200, "video/mp4", ext.equals("mp4") ? hlsInit() : hlsSegment());
            return;
        }
        // A movie, episode, channel or programme is a short clip (a tenth of a second of silence, WAV) that a player plays to its end.
        send(ex, 200, ext.equals("mkv") ? "video/x-matroska" : ext.equals("mp4") ? "video/mp4" : "video/mp2t", clip());
    }

    private void speedTest(HttpExchange ex, String what) throws IOException {
        JsonObject test = data.getAsJsonObject("speed_test");
        switch (what) {
            case "hosts":
                JsonObject hosts = test.deepCopy();
                for (JsonElement host : hosts.getAsJsonArray("servers")) {
                    host.getAsJsonObject().addProperty("url", url() + "/speedtest");
                }
                send(ex, 200, "application/json; charset=utf-8", hosts.toString());
                break;
            case "ping":
                send(ex, 200, "text/plain", "pong");
                break;
            case "download":
                send(ex, 200, "application/octet-stream", new byte[test.get("download_bytes").getAsInt()]);
                break;
            case "upload":
                // The body was read with the request; the answer is its length.
                send(ex, 200, "text/plain", "received " + ex.getRequestHeaders().getFirst("Content-Length"));
                break;
            default:
                send(ex, 404, "text/plain", "not found");
        }
    }

    private JsonObject episode(String id) {
        for (Map.Entry<String, JsonElement> series : data.getAsJsonObject("series_info").entrySet()) {
            for (Map.Entry<String, JsonElement> season : series.getValue().getAsJsonObject().getAsJsonObject("episodes").entrySet()) {
                for (JsonElement ep : season.getValue().getAsJsonArray()) {
                    if (ep.getAsJsonObject().get("id").getAsString().equals(id)) return ep.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject account(String username, String password) {
        JsonObject a = find("accounts", "username", username);
        return a != null && a.get("password").getAsString().equals(password) ? a : null;
    }

    private static boolean active(JsonObject account) {
        return account != null && account.get("status").getAsString().equals("Active");
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** The HLS init section: ftyp, and a moov of one audio track ('sowt': 16-bit little-endian mono PCM at 8 kHz) whose samples come in fragments (mvex). */
    private static byte[] hlsInit() {
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, 0, 0x10000, 0x01000000, 0, 0), matrix, ints(0, 0, 0, 0, 0, 0, 2));
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, 0, 0, 0, 0, 0x01000000), matrix, ints(0, 0));
        byte[] sowt = box("sowt", ints(0, 1, 0, 0, (1 << 16) | 16, 0, 8000 << 16));
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), sowt), box("stts", ints(0, 0)), box("stsc", ints(0, 0)),
                box("stsz", ints(0, 0, 0)), box("stco", ints(0, 0)));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 8000, 0, 0x55c40000)), box("hdlr", ints(0, 0), "soun".getBytes(), ints(0, 0, 0, 0)), minf);
        byte[] mvex = box("mvex", box("trex", ints(0, 1, 1, 0, 0, 0)));
        return concat(box("ftyp", "isom".getBytes(), ints(0x200), "isomiso6".getBytes()), box("moov", mvhd, box("trak", tkhd, mdia), mvex));
    }

    /** The HLS segment: a moof of one sample (800 frames, 1600 bytes of silence) and its mdat, which starts 100 bytes after the moof does. */
    private static byte[] hlsSegment() {
        byte[] trun = box("trun", ints(0x000301, 1, 100, 800, 1600));
        byte[] traf = box("traf", box("tfhd", ints(0x020000, 1)), box("tfdt", ints(0, 0)), trun);
        return concat(box("moof", box("mfhd", ints(0, 1)), traf), box("mdat", new byte[1600]));
    }

    /** An MP4 box: its size, its type and its content. */
    private static byte[] box(String type, byte[]... content) {
        byte[] body = concat(content);
        return concat(ints(8 + body.length), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] ints(int... values) {
        java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(4 * values.length);
        for (int v : values) out.putInt(v);
        return out.array();
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    /** 800 samples of 16-bit mono silence at 8 kHz, as a WAV file. */
    private static byte[] clip() {
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + 1600).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 1600).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(1600);
        return wav.array();
    }
}
