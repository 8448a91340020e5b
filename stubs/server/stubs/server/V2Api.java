/*
 * Stand-in for the IPTV middleware's older v2 API (the one ApiFactoryV2/ApiServiceV2 call), served
 * by StandInServer under /v2/: plain JSON both ways, the same catalogue, parent passwords and
 * watching positions as the v3 API.
 *
 * Parameters come as the query string, as a form body (login, activate, password update) or as a
 * WatchData JSON body (save a position). Licence, as for v3: a call that names a device (serial or
 * MAC) answers 401 "Device not activated" until a test's subscribe() names that device; every
 * activation code is refused (403). EPG and VOD-details calls carry no device in v2 and are
 * answered to anyone.
 */
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

final class V2Api {

    /** Calls that send no device identity in v2. */
    private static final List<String> OPEN = Arrays.asList("epg/range", "epg/from", "epg/minimal", "vod/data");

    private final StandInServer server;
    private final ObjectMapper json = new ObjectMapper();

    V2Api(StandInServer server) {
        this.server = server;
    }

    void handle(HttpExchange exchange, String endpoint) throws Exception {
        boolean post = exchange.getRequestMethod().equals("POST");
        Map<String, List<String>> params = StandInServer.query(exchange.getRequestURI().getRawQuery());
        if (post) {
            String body = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json")) {
                Iterator<Map.Entry<String, JsonNode>> fields = json.readTree(body).fields();
                while (fields.hasNext()) {
                    Map.Entry<String, JsonNode> field = fields.next();
                    if (!field.getValue().isNull())
                        params.computeIfAbsent(field.getKey(), k -> new ArrayList<>()).add(field.getValue().asText());
                }
            } else {
                params.putAll(StandInServer.query(body));
            }
        }

        if (endpoint.equals("activate")) {
            server.error(exchange, 403, "Invalid activation code");
            return;
        }
        String device = null;
        for (String key : new String[]{"serial", "mac1", "mac2", "mac3"}) {
            String id = StandInServer.first(params, key);
            if (device == null && server.subscribed.contains(id))
                device = id;
        }
        if (device == null && !OPEN.contains(endpoint)) {
            server.error(exchange, 401, "Device not activated");
            return;
        }

        String base = server.base(exchange);
        JsonNode catalogue = server.catalogue;
        JsonNode answer;
        String call = (post ? "POST " : "GET ") + (endpoint.startsWith("update/") ? "update" : endpoint);
        switch (call) {
            case "POST login":
                answer = json.createObjectNode().put("device", device);
                break;
            case "GET update":
                answer = server.update(StandInServer.first(params, "yearcode"), base);
                break;
            case "GET media":
                ObjectNode media = json.createObjectNode();
                for (String key : new String[]{"liveBouquets", "vodBouquets", "seriesBouquets"})
                    media.set(key, catalogue.get(key).deepCopy());
                answer = server.rewriteUrls(media, base);
                break;
            case "GET epg/range":
                answer = server.epgRange(StandInServer.first(params, "channel"));
                break;
            case "GET epg/from": {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                long from = format.parse(StandInServer.first(params, "date")).getTime();
                answer = server.programmes(StandInServer.first(params, "channel"), from, from + 24 * 3600 * 1000L, 0, Integer.MAX_VALUE, true);
                break;
            }
            case "GET epg/minimal":
                answer = server.programmes(StandInServer.first(params, "channel"), System.currentTimeMillis(), Long.MAX_VALUE,
                        Integer.parseInt(StandInServer.first(params, "skip")), Integer.parseInt(StandInServer.first(params, "limit")), false);
                break;
            case "GET series/seasons": {
                JsonNode seasons = catalogue.get("seasons").get(StandInServer.first(params, "series"));
                if (seasons == null) {
                    server.error(exchange, 404, "Series not found");
                    return;
                }
                ArrayNode list = json.createArrayNode();
                for (JsonNode season : seasons)
                    list.addObject().put("id", season.get("id").asText()).put("name", season.get("name").asText());
                answer = list;
                break;
            }
            case "GET series/episodes":
                answer = server.episodes(StandInServer.first(params, "season"));
                if (answer == null) {
                    server.error(exchange, 404, "Season not found");
                    return;
                }
                answer = server.rewriteUrls(answer.deepCopy(), base);
                break;
            case "GET vod/data":
                answer = catalogue.get("details").get(StandInServer.first(params, "id"));
                if (answer == null) {
                    server.error(exchange, 404, "Title not found");
                    return;
                }
                break;
            case "GET parent-password":
                answer = TextNode.valueOf(server.parentPasswords.getOrDefault(device, ""));
                break;
            case "POST parent-password": {
                String password = StandInServer.first(params, "parentPassword");
                server.parentPasswords.put(device, password);
                answer = TextNode.valueOf(password);
                break;
            }
            case "GET watching": {
                Map<String, long[]> saved = server.watching.getOrDefault(device, new HashMap<>());
                ArrayNode list = json.createArrayNode();
                for (String id : params.getOrDefault("ids", new ArrayList<>())) {
                    long[] position = saved.get(id);
                    if (position != null)
                        list.addObject().put("streamId", id).put("totalSeconds", position[0]).put("watchedSeconds", position[1]);
                }
                answer = list;
                break;
            }
            case "POST watching":
                server.watching.computeIfAbsent(device, d -> new ConcurrentHashMap<>()).put(StandInServer.first(params, "streamId"),
                        new long[]{Long.parseLong(StandInServer.first(params, "totalSeconds")),
                                Long.parseLong(StandInServer.first(params, "watchedSeconds"))});
                server.send(exchange, 204, new byte[0], null);
                return;
            default:
                server.error(exchange, 404, "No such call: " + call);
                return;
        }
        server.send(exchange, 200, json.writeValueAsBytes(answer), "application/json");
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            bytes.write(buffer, 0, n);
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
