// Stand-in for the exchange-rates web service the currency converter asks (GET /latest?base=XXX).
package ratesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers {"base":..,"rates":{..}} for any base in its table, by cross rates through its EUR
 * table; 404 for an unknown base. Listens on 127.0.0.1 only. Run: java ratesserver.RatesServer [port]
 */
public final class RatesServer {
    private static final Map<String, Double> TABLE = new LinkedHashMap<>();

    static {
        TABLE.put("EUR", 1.0);
        TABLE.put("USD", 1.1);
        TABLE.put("GBP", 0.86);
        TABLE.put("JPY", 160.0);
        TABLE.put("CHF", 0.95);
        TABLE.put("CAD", 1.47);
        TABLE.put("AUD", 1.65);
        TABLE.put("NZD", 1.78);
        TABLE.put("CNY", 7.8);
        TABLE.put("HKD", 8.5);
        TABLE.put("SGD", 1.46);
        TABLE.put("SEK", 11.2);
        TABLE.put("NOK", 11.5);
        TABLE.put("DKK", 7.46);
        TABLE.put("PLN", 4.3);
        TABLE.put("CZK", 25.3);
        TABLE.put("HUF", 396.0);
        TABLE.put("RON", 4.97);
        TABLE.put("BGN", 1.9558);
        TABLE.put("TRY", 35.0);
        TABLE.put("INR", 90.0);
        TABLE.put("BRL", 5.4);
        TABLE.put("MXN", 18.5);
        TABLE.put("ZAR", 20.4);
        TABLE.put("KRW", 1450.0);
        TABLE.put("ILS", 4.0);
        TABLE.put("THB", 39.0);
        TABLE.put("IDR", 17000.0);
        TABLE.put("MYR", 5.15);
        TABLE.put("PHP", 60.4);
        TABLE.put("ISK", 150.0);    }

    private final HttpServer server;

    public RatesServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/latest", this::answer);
        server.start();
    }

    /** The address to give the app as rates.base.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How much target one unit of base buys, by this server's table. */
    public static double rate(String base, String target) {
        return TABLE.get(target) / TABLE.get(base);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        System.out.println("GET " + exchange.getRequestURI());
        String base = query != null && query.startsWith("base=") ? query.substring(5) : "EUR";
        int status = 200;
        String body;
        if (TABLE.containsKey(base)) {
            StringBuilder rates = new StringBuilder();
            for (String code : TABLE.keySet()) {
                rates.append(rates.length() == 0 ? "" : ",").append('"').append(code).append("\":").append(rate(base, code));
            }
            body = "{\"base\":\"" + base + "\",\"rates\":{" + rates + "}}";
        } else {
            status = 404;
            body = "{\"error\":\"unknown base\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        RatesServer server = new RatesServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Rates stand-in at " + server.baseUrl());
    }
}
