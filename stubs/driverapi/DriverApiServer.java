package driverapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Small replacement for the driver API, which can't be had here. It serves
 * driver/updatelocation?token=..&lat=..&lng=.. on this machine, keeps each driver's last location
 * by token and answers with what it stored.
 */
public final class DriverApiServer {
    private final Map<String, double[]> locations = new ConcurrentHashMap<>();
    private final HttpServer server;

    public DriverApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/driver/updatelocation", this::updateLocation);
        server.start();
    }

    /** The base URL to give the app as transdriver.partnerUrl. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /** The last latitude and longitude stored for the token, or null. */
    public double[] location(String token) {
        return locations.get(token);
    }

    public void stop() {
        server.stop(0);
    }

    private void updateLocation(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        int status = 200;
        String answer;
        try {
            String token = query.get("token");
            double[] location = {Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng"))};
            if (token == null) {
                throw new IllegalArgumentException("token missing");
            }
            locations.put(token, location);
            answer = "token=" + token + "&lat=" + location[0] + "&lng=" + location[1];
        } catch (RuntimeException e) {
            status = 400;
            answer = "token, lat and lng are required";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        DriverApiServer server = new DriverApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Driver API on " + server.url() + "; start the app with -Dtransdriver.partnerUrl=" + server.url());
    }
}
