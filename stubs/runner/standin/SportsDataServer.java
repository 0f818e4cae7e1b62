// Stand-in for the app's sports-data API server: answers the plug-in's paths on the loopback address from a JSON data file.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The data file holds "routes" (path -> the request parameters that pick the answer, in order) and
 * "answers" (path -> an object keyed by those parameters' values joined with "/"). A bet on
 * {@link #BET_PATH} is checked, paid from the coin balance of {@link #WALLET_PATH} and kept in
 * {@link #orders()}.
 */
public class SportsDataServer {
    public static final String BET_PATH = "gussingst/app/match/bets";
    public static final String WALLET_PATH = "gussingst/app/user/current";
    public static final String GAME_PATH = "gussingst/app/match/detailmatchinfo";
    public static final int OK = 100;

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode routes;
    private final JsonNode answers;
    private final ArrayNode orders = mapper.createArrayNode();
    private final List<Request> requests = new ArrayList<>();
    private final HttpServer server;
    private volatile long lastAnswerTime = System.currentTimeMillis();
    private final AtomicInteger answering = new AtomicInteger();

    public SportsDataServer(File dataFile) throws IOException {
        JsonNode data = mapper.readTree(dataFile);
        routes = data.path("routes");
        answers = data.path("answers");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** When the last reply went out, so a host can wait until the plug-in's requests are answered. */
    public long getLastAnswerTime() {
        return lastAnswerTime;
    }

    /** True while a request is being answered. */
    public boolean isAnswering() {
        return answering.get() > 0;
    }

    /** The requests received so far, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The requests received so far on the path, oldest first. */
    public synchronized List<Request> requests(String path) {
        List<Request> onPath = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                onPath.add(request);
            }
        }
        return onPath;
    }

    /** The bets accepted so far, each the parsed form with its accountId and stake. */
    public ArrayNode orders() {
        return orders;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().substring(1);
        Map<String, String> params = new HashMap<>();
        parseForm(uri.getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        ObjectNode reply;
        try {
            synchronized (this) {
                answering.incrementAndGet();
                requests.add(new Request(path, params));
                reply = BET_PATH.equals(path) ? bet(params) : answer(path, params);
            }
            byte[] body = mapper.writeValueAsBytes(reply);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            lastAnswerTime = System.currentTimeMillis();
            answering.decrementAndGet();
        }
    }

    private ObjectNode answer(String path, Map<String, String> params) {
        JsonNode route = routes.get(path);
        if (route == null) {
            return envelope(404, "未知接口: " + path, null);
        }
        StringBuilder key = new StringBuilder();
        for (JsonNode name : route) {
            String value = params.get(name.asText());
            if (value == null || value.isEmpty()) {
                return envelope(400, "缺少参数: " + name.asText(), null);
            }
            key.append(key.length() == 0 ? "" : "/").append(value);
        }
        JsonNode data = answers.path(path).get(key.toString());
        if (data == null) {
            return envelope(404, "没有找到数据: " + key, null);
        }
        return envelope(OK, "成功", data);
    }

    /** The form is a match day whose one match names the guess match, the option and its odds; count is the stake. */
    private ObjectNode bet(Map<String, String> params) throws IOException {
        String form = params.get("form");
        if (form == null) {
            return envelope(400, "缺少参数: form", null);
        }
        JsonNode day = mapper.readTree(form);
        JsonNode match = day.path("matches").path(0);
        JsonNode option = match.path("odds");
        int stake = day.path("count").asInt();
        if (answers.path(GAME_PATH).get(match.path("matchCode").asText()) == null) {
            return envelope(404, "没有这场竞猜: " + match.path("matchCode").asText(), null);
        }
        if (stake <= 0 || option.path("playType").asText().isEmpty() || option.path("name").asText().isEmpty()
                || option.path("odds").asDouble() <= 0) {
            return envelope(400, "投注单不完整", null);
        }
        ObjectNode pocket = (ObjectNode) answers.path(WALLET_PATH).path("").path("pocket");
        int coin = pocket.path("coin").asInt();
        if (stake > coin) {
            return envelope(402, "金豆不足: 余额 " + coin + "，投注 " + stake, null);
        }
        pocket.put("coin", String.valueOf(coin - stake));
        ObjectNode order = orders.addObject();
        order.put("accountId", params.get("accountId"));
        order.put("stake", stake);
        order.put("form", day);
        return envelope(OK, "投注成功", order);
    }

    private ObjectNode envelope(int code, String message, JsonNode data) {
        ObjectNode reply = mapper.createObjectNode();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** One request: its path and its query and form parameters. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }
}
