// Stand-in for the remote weather service (not the real one): answers WeatherHelper's query on
// loopback with weather computed from the coordinates, the units and the date. appid and appsecret
// are ignored.
package weatherstub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WeatherServer {
    // Nearest of these names the place.
    private static final Object[][] CITIES = {
            {"London", "GB", 51.51, -0.13}, {"Paris", "FR", 48.86, 2.35}, {"Berlin", "DE", 52.52, 13.40},
            {"Madrid", "ES", 40.42, -3.70}, {"Rome", "IT", 41.90, 12.50}, {"Moscow", "RU", 55.76, 37.62},
            {"Cairo", "EG", 30.04, 31.24}, {"Lagos", "NG", 6.52, 3.38}, {"Nairobi", "KE", -1.29, 36.82},
            {"Cape Town", "ZA", -33.92, 18.42}, {"Dubai", "AE", 25.20, 55.27}, {"Mumbai", "IN", 19.08, 72.88},
            {"Beijing", "CN", 39.90, 116.40}, {"Tokyo", "JP", 35.68, 139.69}, {"Singapore", "SG", 1.35, 103.82},
            {"Sydney", "AU", -33.87, 151.21}, {"New York", "US", 40.71, -74.01}, {"Chicago", "US", 41.88, -87.63},
            {"Los Angeles", "US", 34.05, -118.24}, {"Mexico City", "MX", 19.43, -99.13},
            {"Sao Paulo", "BR", -23.55, -46.63}, {"Buenos Aires", "AR", -34.60, -58.38},
            {"Reykjavik", "IS", 64.15, -21.94}, {"Anchorage", "US", 61.22, -149.90}};
    // Day conditions from clear to wet: icon code and phrase.
    private static final Object[][] SKY = {
            {32, "Sunny"}, {34, "Mostly Sunny"}, {30, "Partly Cloudy"}, {28, "Mostly Cloudy"}, {26, "Cloudy"},
            {20, "Foggy"}, {24, "Windy"}, {11, "Showers"}, {12, "Rain"}, {4, "Thunderstorms"}};
    private static final Object[][] SNOW = {{14, "Light Snow Showers"}, {16, "Snow"}, {15, "Blowing Snow"}};

    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    private WeatherServer(HttpServer server) {
        this.server = server;
    }

    /** Serves on 127.0.0.1 at the port (0 picks a free one). */
    public static WeatherServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        WeatherServer weather = new WeatherServer(server);
        server.createContext("/", weather::handle);
        server.start();
        return weather;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Queries answered so far. */
    public int requestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Weather stand-in on http://127.0.0.1:" + port + "/weather");
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        String body;
        try {
            String[] latLng = query.get("query").split(",");
            body = new Gson().toJson(answer(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]),
                    "e".equals(query.get("unit")), Locale.forLanguageTag(query.getOrDefault("language", "en")),
                    LocalDate.now()));
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"error\":\"query=lat,lng needed\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, Object> answer(double lat, double lng, boolean imperial, Locale locale, LocalDate today) {
        Map<String, Object> data = new LinkedHashMap<>();
        Object[] city = CITIES[0];
        for (Object[] c : CITIES) {
            if (distance(lat, lng, c) < distance(lat, lng, city)) {
                city = c;
            }
        }
        data.put("city", city[0]);
        data.put("country", city[1]);
        List<Map<String, Object>> forecasts = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate date = today.plusDays(i);
            double[] lowHigh = lowHigh(lat, lng, date);
            Object[] sky = sky(lat, lng, date, lowHigh[1]);
            Map<String, Object> dayPart = new LinkedHashMap<>();
            dayPart.put("icon", String.valueOf(sky[0]));
            dayPart.put("temperature", String.valueOf(temp(lowHigh[1], imperial)));
            dayPart.put("phrase", sky[1]);
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("date", date.toString());
            f.put("dateOfWeek", date.getDayOfWeek().getDisplayName(TextStyle.FULL, locale));
            f.put("sunrise", sunTime(lat, date, true, locale));
            f.put("sunset", sunTime(lat, date, false, locale));
            f.put("low", temp(lowHigh[0], imperial));
            f.put("high", temp(lowHigh[1], imperial));
            f.put("forecastDay", dayPart);
            forecasts.add(f);
            if (i == 0) {
                // Current conditions: most of the way from the low to the high.
                int wet = indexOf(sky);
                double wind = 4 + 24 * noise(lat, lng, date, 3) + (sky[0].equals(24) ? 25 : 0);
                double vis = sky[0].equals(20) ? 0.8 : wet >= 7 ? 6 + 2 * noise(lat, lng, date, 4) : 16;
                double mbar = 1028 - 2.2 * wet - 6 * noise(lat, lng, date, 5);
                Map<String, Object> day = new LinkedHashMap<>();
                day.put("icon", sky[0]);
                day.put("phrase", sky[1]);
                day.put("temperature", temp(lowHigh[0] + 0.7 * (lowHigh[1] - lowHigh[0]), imperial));
                day.put("tempHigh", temp(lowHigh[1], imperial));
                day.put("windSpeed", Math.round(imperial ? wind * 0.6214 : wind));
                day.put("humidity", Math.round(40 + 5 * wet + 10 * noise(lat, lng, date, 6)));
                day.put("visibility", Math.round((imperial ? vis * 0.6214 : vis) * 10) / 10.0);
                day.put("altimeter", imperial ? Math.round(mbar * 2.953) / 100.0 : Math.round(mbar * 10) / 10.0);
                data.put("day", day);
            }
        }
        data.put("forecasts", forecasts);
        return data;
    }

    private static double distance(double lat, double lng, Object[] city) {
        double dLat = lat - (double) city[2];
        double dLng = Math.abs(lng - (double) city[3]);
        dLng = Math.min(dLng, 360 - dLng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }

    // Celsius low and high: warmer near the equator, summer by hemisphere, a few degrees of noise.
    private static double[] lowHigh(double lat, double lng, LocalDate date) {
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 196) / 365.0) * Math.signum(lat);
        double mean = 28 - 0.35 * Math.abs(lat) + 0.2 * Math.abs(lat) * season + 6 * (noise(lat, lng, date, 1) - 0.5);
        double spread = 3 + 3 * noise(lat, lng, date, 2);
        return new double[]{mean - spread, mean + spread};
    }

    private static Object[] sky(double lat, double lng, LocalDate date, double highC) {
        double n = noise(lat, lng, date, 0);
        if (highC < 1 && n >= 0.6) {
            return SNOW[(int) ((n - 0.6) / 0.4 * SNOW.length)];
        }
        return SKY[(int) (n * SKY.length)];
    }

    private static int indexOf(Object[] sky) {
        for (int i = 0; i < SKY.length; i++) {
            if (SKY[i] == sky) {
                return i;
            }
        }
        return 8;
    }

    private static long temp(double celsius, boolean imperial) {
        return Math.round(imperial ? celsius * 9 / 5 + 32 : celsius);
    }

    // Local solar time of sunrise or sunset; polar day and night clamp to 00:00 and 24:00.
    private static String sunTime(double lat, LocalDate date, boolean rise, Locale locale) {
        double decl = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + date.getDayOfYear()) / 365.0));
        double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(decl) - 0.0145;
        double halfDay = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15;
        int minutes = (int) Math.round((rise ? 12 - halfDay : 12 + halfDay) * 60);
        return java.time.LocalTime.of(minutes / 60 % 24, minutes % 60)
                .format(java.time.format.DateTimeFormatter.ofPattern("h:mm a", locale));
    }

    // A value in [0, 1) fixed by the place (to 0.01 degree), the date and the salt.
    private static double noise(double lat, double lng, LocalDate date, int salt) {
        long h = Math.round(lat * 100) * 0x9E3779B97F4A7C15L + Math.round(lng * 100) * 0xC2B2AE3D27D4EB4FL
                + date.toEpochDay() * 0x165667B19E3779F9L + salt;
        h = (h ^ (h >>> 33)) * 0xFF51AFD7ED558CCDL;
        h = (h ^ (h >>> 33)) * 0xC4CEB9FE1A85EC53L;
        return ((h ^ (h >>> 33)) >>> 11) / (double) (1L << 53);
    }
}
