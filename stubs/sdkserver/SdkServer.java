// Stand-in for the ad-quality SDK's servers (block list, SDK config, report/event/debug endpoints).
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers GET /blocklist/{key}/config.json with the block list of a known API key (403 for any
 * other key: the SDK stops), GET /api/config with the SDK config (URL-encoded under "json"), and
 * keeps the bodies POSTed to /api/report, /api/event and /api/debug. Its block list names its own
 * address as "apiUrl". Listens on 127.0.0.1 only. Run: java sdkserver.SdkServer [port]; give the
 * app -Dmibefen.blocklist.url=<blocklistUrl()> -Dmibefen.api.url=<apiUrl()> -Dmibefen.api.scheme=http:
 */
public final class SdkServer {
    /** API keys this server serves, with the ad networks each leaves out of the fullscreen time limit (none). */
    private static final Map<String, String> SITES = new TreeMap<>();

    /** Each API key's block-list rules: an ad whose data holds a rule's value is blocked or reported, as its action says. */
    private static final Map<String, String> RULES = new TreeMap<>();

    static {
        SITES.put("YOUR_MIBEFEN_API_KEY", "[]");
        RULES.put("YOUR_MIBEFEN_API_KEY", "[{\"value\":\"casino-bonus.example\",\"action\":\"BLOCK_AND_SEND\",\"reason\":\"BLOCK_LIST_RULE\"},"
                + "{\"value\":\"auto-play-sound\",\"action\":\"REPORT_AND_SEND\",\"reason\":\"BLOCK_LIST_RULE\"}]");
    }

    private final HttpServer server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/blocklist/", this::blocklist);
        server.createContext("/api/", this::api);
        server.start();
    }

    /** The address to give the app as mibefen.blocklist.url. */
    public String blocklistUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/blocklist/";
    }

    /** The address to give the app as mibefen.api.url (with mibefen.api.scheme "http:"). */
    public String apiUrl() {
        return "//127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** Path and body of each report, event and debug request received, oldest first. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void blocklist(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String key = parts.length > 2 ? parts[2] : "";
        String networks = SITES.get(key);
        if (networks == null) {
            send(exchange, 403, "{\"error\":\"inactive\"}");
            return;
        }
        send(exchange, 200, "{\"apiUrl\":\"" + apiUrl() + "\","
                + "\"configEndpoint\":\"config\",\"reportEndpoint\":\"report\",\"evEndpoint\":\"event\","
                + "\"dbgEndpoint\":\"debug\",\"refreshHours\":24,\"cacheDays\":7,\"abnormalAdsLimit\":3,"
                + "\"minimumTimeout\":2,\"adNetworkEnabled\":true,\"adNetworkList\":" + networks + ",\"rules\":" + RULES.get(key) + "}");
    }

    private void api(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/api/".length());
        if (endpoint.equals("config")) {
            send(exchange, 200, "{\"json\":\"" + URLEncoder.encode(sdkConfig(), "UTF-8") + "\"}");
        } else if (endpoint.equals("report") || endpoint.equals("event") || endpoint.equals("debug")) {
            try (InputStream in = exchange.getRequestBody()) {
                received.add(endpoint + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            send(exchange, 200, "{}");
        } else {
            send(exchange, 404, "{\"error\":\"unknown endpoint\"}");
        }
    }

    /**
     * The SDK config: which networks are verified and from which adapter versions on; which network a mediation's
     * adapter name serves; for AdMob interstitials, how deep to search the ad's player for its AudioTrack (to mute
     * it); for AppLovin interstitials, where the ad's JSON is (depth, least key count, a key it holds).
     */
    private static String sdkConfig() {
        String supported = "[{\"ad_ver\":\"0\",\"sdk_ver\":\"2.0.0\"},{\"ad_ver\":\"99999\",\"sdk_ver\":\"2.22.0\"}]";
        return "{\"version\":\"2.22.1\",\"ttl_hours\":24,\"e_s\":1.0,\"delay_time\":0,\"dp_max_stats\":5,"
                + "\"clear_object_cache\":false,\"spl\":[],"
                + "\"adapters\":[{\"ad_format\":\"INTERSTITIAL\",\"adapters\":{\"AppLovin\":\"applovin\"}}],\"adSdks\":{\"admob\":{\"interstitial\":{\"player\":{\"unknown\":{\"md\":2}}}},"
                + "\"applovin\":{\"interstitial\":{\"json\":{\"md\":2,\"me\":1,\"keys\":[\"ad_id\"]}}}},\"mediations\":{},"
                + "\"ad_supported\":{\"admob\":true,\"gam\":true,\"applovin\":true,\"ironsource\":true,\"unity\":true},"
                + "\"native_ad_support\":{\"admob\":" + supported + ",\"gam\":" + supported + ",\"applovin\":" + supported
                + ",\"ironsource\":" + supported + ",\"unity\":" + supported + "},"
                + "\"updated\":\"2026-01-01\"}";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        SdkServer server = new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("SDK server stand-in: -Dmibefen.blocklist.url=" + server.blocklistUrl() + " -Dmibefen.api.url=" + server.apiUrl()
                + " -Dmibefen.api.scheme=http:");
    }
}
