/*
 * Stand-in for the servers the app talks to, none of which exists here: the IPTV middleware's v3
 * API (encrypted request and response strings, the same AES scheme as the app's BaseModel), the
 * playback log server's insert, and the CDN (files under stubs/server/cdn/, the speed-test file
 * and the update APK). One JDK HttpServer on the loopback address.
 *
 * Stream media: every channel, title, episode and catchup programme plays the same small files
 * of cdn/media/ (an HLS master playlist with two variants of one 2 s media playlist, and a 2 s
 * MP4 with two audio languages). Live paths get the master playlist without its end tag and a
 * media playlist that moves on with the clock, as a live stream's does: a window of three
 * one-second segments whose media sequence is the seconds since the server started, seg0.ts and
 * seg1.ts in turn, each return to seg0.ts marked as a discontinuity (its timestamps start again).
 *
 * The catalogue (bouquets, channels, VOD, series, seasons, episodes, details, EPG setup, the
 * update offer) is the data file stubs/server/catalogue.json. EPG programmes are laid out over the
 * days around today; parent passwords and watching positions are kept per device.
 *
 * SpeedTestActivity measures against a stream's scheme and host without its port, so on request
 * (startCdnOnPort80) the same server also answers on port 80 of the loopback address.
 *
 * Licence: login and every other API call answer 401 "Device not activated" until subscribe() is
 * called for that device by a test; every activation code is refused (403).
 */
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.player.framework.api.v3.model.BaseModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StandInServer {

    /** The app's own cipher (BaseModel): encrypt/decrypt with a request's timestamp. */
    private static final class Crypto extends BaseModel {
        String enc(String value, long timestamp) {
            return encrypt(value, timestamp);
        }

        String dec(String value, long timestamp) {
            return decrypt(value, timestamp);
        }
    }

    private static final int SPEEDTEST_BYTES = 2 * 1024 * 1024;

    private final ObjectMapper json = new ObjectMapper();
    private final Crypto crypto = new Crypto();
    private final HttpServer http;
    private HttpServer port80;
    private final ExecutorService executor;
    private final File dir;
    final JsonNode catalogue;

    final Set<String> subscribed = ConcurrentHashMap.newKeySet();
    final Map<String, String> parentPasswords = new ConcurrentHashMap<>();
    final Map<String, Map<String, long[]>> watching = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> logs = new CopyOnWriteArrayList<>();
    private final List<String> cdnRequests = new CopyOnWriteArrayList<>();
    private volatile Boolean updateForced;
    private byte[] speedTestFile;
    private volatile boolean speedTestFileServed = true;
    private final long startedAt = System.currentTimeMillis();

    public StandInServer() throws IOException {
        this(0);
    }

    /** port 0 picks a free port. */
    public StandInServer(int port) throws IOException {
        this(port, defaultDir());
    }

    public StandInServer(int port, File dir) throws IOException {
        this.dir = dir;
        this.catalogue = json.readTree(new File(dir, "catalogue.json"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** stubs/server from -Dstandin.dir, else from the working directory or one above it. */
    private static File defaultDir() {
        String configured = System.getProperty("standin.dir");
        if (configured != null)
            return new File(configured);
        File here = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = here; d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/server");
            if (new File(candidate, "catalogue.json").isFile())
                return candidate;
        }
        return new File("stubs/server");
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    /**
     * Also answers on port 80 of the loopback address (binding it needs the rights to; a
     * BindException tells the port is taken or refused). stop() closes it too.
     */
    public StandInServer startCdnOnPort80() throws IOException {
        port80 = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        port80.setExecutor(executor);
        port80.createContext("/", this::handle);
        port80.start();
        return this;
    }

    public void stop() {
        if (port80 != null)
            port80.stop(0);
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:PORT/": the CDN root and the log server's base URL. */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    /** The middleware's v3 API base URL: baseUrl() + "api/". */
    public String apiUrl() {
        return baseUrl() + "api/";
    }

    /** Marks a device as subscribed: its serial or one of its MAC addresses. */
    public void subscribe(String deviceId) {
        if (deviceId == null || deviceId.trim().isEmpty() || deviceId.equals("na"))
            throw new IllegalArgumentException("a device is named by a serial or MAC address");
        subscribed.add(deviceId);
    }

    /** From now on the update check offers the catalogue's newer build (forced or optional). */
    public void offerUpdate(boolean forced) {
        updateForced = forced;
    }

    public void withdrawUpdate() {
        updateForced = null;
    }

    /** From now on the CDN has no speed-test file: /live/speedtest/speedtest.mp4 answers 404. */
    public void withdrawSpeedTestFile() {
        speedTestFileServed = false;
    }

    /** The log entries received so far, each as its JSON fields. */
    public List<Map<String, Object>> logEntries() {
        return new ArrayList<>(logs);
    }

    /** The paths of the files asked of the CDN so far. */
    public List<String> cdnRequests() {
        return new ArrayList<>(cdnRequests);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("Stand-in server: " + server.baseUrl() + " (v3 API " + server.apiUrl() + ")");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                api(exchange, path.substring("/api/".length()));
            } else if (path.startsWith("/v2/")) {
                new V2Api(this).handle(exchange, path.substring("/v2/".length()));
            } else if (path.equals("/logs") && exchange.getRequestMethod().equals("POST")) {
                Map<String, Object> entry = json.readValue(exchange.getRequestBody(), LinkedHashMap.class);
                send(exchange, 200, json.writeValueAsBytes(entry), "application/json");
                logs.add(entry);
            } else {
                file(exchange, path);
            }
        } catch (Exception e) {
            error(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        if (type != null)
            exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    void error(HttpExchange exchange, int code, String detail) throws IOException {
        ObjectNode body = json.createObjectNode().put("status", String.valueOf(code)).put("detail", detail);
        send(exchange, code, json.writeValueAsBytes(body), "application/json");
    }

    /** The address the client used, so URLs handed out point back at this server. */
    String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null ? baseUrl() : "http://" + host + "/";
    }

    static Map<String, List<String>> query(String raw) throws IOException {
        Map<String, List<String>> params = new HashMap<>();
        if (raw == null)
            return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    // ---------------------------------------------------------------- middleware v3

    private void api(HttpExchange exchange, String endpoint) throws Exception {
        if (!exchange.getRequestMethod().equals("POST")) {
            error(exchange, 405, "POST only");
            return;
        }
        JsonNode request = json.readTree(exchange.getRequestBody());
        if (request == null || !request.has("timestamp")) {
            error(exchange, 400, "Missing request body");
            return;
        }
        long timestamp = request.get("timestamp").asLong();
        String serial = field(request, "serial", timestamp);
        String[] ids = {serial, field(request, "mac1", timestamp), field(request, "mac2", timestamp), field(request, "mac3", timestamp)};

        if (endpoint.equals("activate")) {
            error(exchange, 403, "Invalid activation code");
            return;
        }
        String device = null;
        for (String id : ids) {
            if (device == null && subscribed.contains(id))
                device = id;
        }
        if (device == null) {
            error(exchange, 401, "Device not activated");
            return;
        }

        Map<String, List<String>> params = query(exchange.getRequestURI().getRawQuery());
        String base = base(exchange);
        JsonNode answer;
        switch (endpoint) {
            case "login":
                answer = json.createObjectNode().put("device", device);
                break;
            case "update":
                answer = update(field(request, "version", timestamp), base);
                break;
            case "media":
                ObjectNode media = json.createObjectNode();
                for (String key : new String[]{"liveBouquets", "vodBouquets", "seriesBouquets"})
                    media.set(key, catalogue.get(key).deepCopy());
                answer = rewriteUrls(media, base);
                break;
            case "epg/range":
                answer = epgRange(first(params, "channel"));
                break;
            case "epg/from": {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                long from = format.parse(first(params, "date")).getTime();
                answer = programmes(first(params, "channel"), from, from + 24 * 3600 * 1000L, 0, Integer.MAX_VALUE, true);
                break;
            }
            case "epg/minimal": {
                // from the second programme before the one playing now: the EPG strip shows both
                JsonNode setup = catalogue.get("epg").get("channels").get(first(params, "channel"));
                long from = System.currentTimeMillis() - (setup == null ? 0 : 2 * setup.get("minutes").asLong() * 60000L);
                answer = programmes(first(params, "channel"), from, Long.MAX_VALUE,
                        Integer.parseInt(first(params, "skip")), Integer.parseInt(first(params, "limit")), false);
                break;
            }
            case "series/seasons": {
                JsonNode seasons = catalogue.get("seasons").get(first(params, "series"));
                if (seasons == null) {
                    error(exchange, 404, "Series not found");
                    return;
                }
                ArrayNode list = json.createArrayNode();
                for (JsonNode season : seasons)
                    list.addObject().put("id", season.get("id").asText()).put("name", season.get("name").asText());
                answer = list;
                break;
            }
            case "series/episodes":
                answer = episodes(first(params, "season"));
                if (answer == null) {
                    error(exchange, 404, "Season not found");
                    return;
                }
                answer = rewriteUrls(answer.deepCopy(), base);
                break;
            case "vod/data":
                answer = catalogue.get("details").get(first(params, "id"));
                if (answer == null) {
                    error(exchange, 404, "Title not found");
                    return;
                }
                answer = answer.deepCopy();
                break;
            case "parent-password":
                answer = TextNode.valueOf(parentPasswords.getOrDefault(device, ""));
                break;
            case "parent-password/update": {
                String password = field(request, "parentPassword", timestamp);
                parentPasswords.put(device, password);
                answer = TextNode.valueOf(password);
                break;
            }
            case "watching": {
                Map<String, long[]> saved = watching.getOrDefault(device, new HashMap<>());
                ArrayNode list = json.createArrayNode();
                List<String> streamIds = params.getOrDefault("ids", new ArrayList<>());
                for (String id : streamIds) {
                    long[] position = saved.get(id);
                    if (position != null)
                        list.addObject().put("streamId", id).put("totalSeconds", position[0]).put("watchedSeconds", position[1]);
                }
                answer = list;
                break;
            }
            case "watching/save":
                watching.computeIfAbsent(device, d -> new ConcurrentHashMap<>()).put(first(params, "id"),
                        new long[]{Long.parseLong(first(params, "total")), Long.parseLong(first(params, "watched"))});
                send(exchange, 204, new byte[0], null);
                return;
            default:
                error(exchange, 404, "No such call: " + endpoint);
                return;
        }
        send(exchange, 200, json.writeValueAsBytes(encrypt(answer, timestamp)), "application/json");
    }

    private String field(JsonNode request, String name, long timestamp) {
        JsonNode value = request.get(name);
        return value == null || value.isNull() ? "" : crypto.dec(value.asText(), timestamp);
    }

    /**
     * Encrypts what the app's BaseModel.decryptValues decrypts: each string field of the answer
     * and, through list fields, of the models inside them; a top-level list's items; a bare
     * string. Nested single objects and maps stay plain, as the app reads them plain.
     */
    private JsonNode encrypt(JsonNode node, long timestamp) {
        if (node.isTextual())
            return TextNode.valueOf(crypto.enc(node.asText(), timestamp));
        if (node.isArray()) {
            for (JsonNode item : node)
                if (item.isObject())
                    encrypt(item, timestamp);
        } else if (node.isObject()) {
            ObjectNode object = (ObjectNode) node;
            Iterator<Map.Entry<String, JsonNode>> fields = object.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> entry = fields.next();
                if (entry.getValue().isTextual())
                    entry.setValue(TextNode.valueOf(crypto.enc(entry.getValue().asText(), timestamp)));
                else if (entry.getValue().isArray())
                    encrypt(entry.getValue(), timestamp);
            }
        }
        return node;
    }

    /** Relative "url" fields (streams, episodes, catchup servers) become URLs on this server. */
    JsonNode rewriteUrls(JsonNode node, String base) {
        if (node.isObject()) {
            ObjectNode object = (ObjectNode) node;
            JsonNode url = object.get("url");
            if (url != null && url.isTextual() && !url.asText().startsWith("http"))
                object.put("url", base + url.asText());
        }
        for (JsonNode child : node)
            rewriteUrls(child, base);
        return node;
    }

    JsonNode update(String appVersion, String base) {
        JsonNode offer = catalogue.get("update");
        Boolean forced = updateForced;
        ObjectNode answer = json.createObjectNode();
        if (forced == null || !isNewer(offer.get("version").asText(), appVersion)) {
            answer.put("updateAvailable", false);
        } else {
            answer.put("updateAvailable", true)
                    .put("version", offer.get("version").asText())
                    .put("downloadLink", base + offer.get("file").asText())
                    .put("whatsNew", offer.get("whatsNew").asText())
                    .put("forced", forced);
        }
        return answer;
    }

    private static boolean isNewer(String offered, String current) {
        String[] a = offered.split("\\D+"), b = current.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y)
                return x > y;
        }
        return false;
    }

    JsonNode episodes(String seasonId) {
        for (JsonNode seasons : catalogue.get("seasons"))
            for (JsonNode season : seasons)
                if (season.get("id").asText().equals(seasonId))
                    return season.get("episodes");
        return null;
    }

    // ---------------------------------------------------------------- EPG

    /** Local midnight, offset by days from today. */
    private static long midnight(int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, dayOffset);
        return day.getTimeInMillis();
    }

    JsonNode epgRange(String channel) {
        ObjectNode range = json.createObjectNode();
        JsonNode epg = catalogue.get("epg");
        if (epg.get("channels").has(channel)) {
            range.put("start", midnight(-epg.get("daysBefore").asInt()));
            range.put("end", midnight(epg.get("daysAfter").asInt()));
        }
        return range;
    }

    /**
     * The channel's programmes that overlap [from, to), in back-to-back slots of its length from
     * the first day of the range to the end of the last, titles taken in turn; skip/limit page.
     */
    ArrayNode programmes(String channel, long from, long to, int skip, int limit, boolean full) {
        ArrayNode list = json.createArrayNode();
        JsonNode epg = catalogue.get("epg");
        JsonNode setup = epg.get("channels").get(channel);
        if (setup == null)
            return list;
        long slot = setup.get("minutes").asLong() * 60000L;
        JsonNode titles = setup.get("titles");
        long first = midnight(-epg.get("daysBefore").asInt());
        long last = midnight(epg.get("daysAfter").asInt() + 1);
        int index = 0;
        for (long start = first; start < last; start += slot, index++) {
            if (start + slot <= from || start >= to)
                continue;
            if (skip > 0) {
                skip--;
                continue;
            }
            if (list.size() >= limit)
                break;
            String title = titles.get(index % titles.size()).asText();
            ObjectNode programme = list.addObject()
                    .put("id", channel + "-" + start / 1000)
                    .put("channelId", channel)
                    .put("title", base64(title))
                    .put("start", start)
                    .put("end", start + slot);
            if (full) {
                programme.put("description", base64(title + ": " + setup.get("minutes").asInt() + " minutes on " + channel + "."))
                        .put("epgId", channel + "-" + start / 1000)
                        .put("lang", "en");
            }
        }
        return list;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- CDN

    private void file(HttpExchange exchange, String path) throws IOException {
        if (!exchange.getRequestMethod().equals("GET")) {
            error(exchange, 405, "GET only");
            return;
        }
        if (path.equals("/live/speedtest/speedtest.mp4")) {
            if (speedTestFileServed) {
                send(exchange, 200, speedTestFile(), "video/mp4");
            } else {
                error(exchange, 404, "Not found: " + path);
            }
            return;
        }
        if (path.equals("/" + catalogue.get("update").get("file").asText())) {
            send(exchange, 200, updateApk(), "application/vnd.android.package-archive");
            return;
        }
        cdnRequests.add(path);
        File cdn = new File(dir, "cdn").getCanonicalFile();
        File target = new File(cdn, path).getCanonicalFile();
        if (!target.isFile() && path.matches("/(live|catchup)/.+\\.(m3u8|ts)|/(vod|series)/.+\\.mp4")) {
            String file = path.substring(path.lastIndexOf('/') + 1);
            file = file.endsWith(".mp4") ? "vod.mp4" : file.matches("index.*\\.m3u8") ? "master.m3u8" : file;
            target = new File(cdn, "media/" + file).getCanonicalFile();
        }
        if (!target.toPath().startsWith(cdn.toPath()) || !target.isFile()) {
            error(exchange, 404, "Not found: " + path);
            return;
        }
        String name = target.getName();
        if (name.endsWith(".m3u8") && path.startsWith("/live/")) {
            String playlist = name.equals("media.m3u8") ? livePlaylist()
                    : new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8);
            send(exchange, 200, playlist.replace("#EXT-X-ENDLIST\n", "").getBytes(StandardCharsets.UTF_8), "application/vnd.apple.mpegurl");
            return;
        }
        String type = name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : name.endsWith(".ts") ? "video/mp2t"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(exchange, 200, Files.readAllBytes(target.toPath()), type);
    }

    /** The live media playlist of this second: see the top of this file. */
    private String livePlaylist() {
        long first = (System.currentTimeMillis() - startedAt) / 1000;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n")
                .append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n')
                .append("#EXT-X-DISCONTINUITY-SEQUENCE:").append(first / 2).append('\n');
        for (long n = first; n < first + 3; n++) {
            if (n > first && n % 2 == 0)
                playlist.append("#EXT-X-DISCONTINUITY\n");
            playlist.append("#EXTINF:1.000000,\nseg").append(n % 2).append(".ts\n");
        }
        return playlist.toString();
    }

    private synchronized byte[] speedTestFile() {
        if (speedTestFile == null) {
            speedTestFile = new byte[SPEEDTEST_BYTES];
            new Random(5).nextBytes(speedTestFile);
        }
        return speedTestFile;
    }

    /** A small zip in the APK's place: it downloads like the real one but installs nothing. */
    private byte[] updateApk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Stand-in update package, version " + catalogue.get("update").get("version").asText() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/padding.bin"));
            byte[] padding = new byte[64 * 1024];
            new Random(7).nextBytes(padding);
            zip.write(padding);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
