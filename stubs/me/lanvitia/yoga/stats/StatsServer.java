// Stand-in for the stats server behind person.php and tongji.php: it answers from the user's
// exercises in the storage stand-in's store (com.avos.avoscloud), read in this process.
package me.lanvitia.yoga.stats;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * GET /yujia/api/person.php?uid=ID gives the user's total hours and minutes of each part;
 * GET /yujia/api/tongji.php?uid=ID&d=DAYS gives the minutes of each part per day, oldest first.
 */
public class StatsServer {
    private static final String[] PARTS = {"way", "think", "breath", "clean"};
    private static HttpServer server;

    /** Starts the server on 127.0.0.1 and the given port, once. */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/yujia/api/person.php", exchange -> {
            List<AVObject> exercises = exercises(query(exchange).get("uid"));
            long millis = 0;
            int[] minutes = new int[PARTS.length];
            for (AVObject exercise : exercises) {
                millis += exercise.getDate("stopDate").getTime() - exercise.getDate("startDate").getTime();
                add(minutes, exercise);
            }
            answer(exchange, String.format(Locale.US,
                    "{\"sumHourse\":\"%.1f\",\"way\":%d,\"think\":%d,\"breath\":%d,\"clean\":%d}",
                    millis / 3600000.0, minutes[0], minutes[1], minutes[2], minutes[3]));
        });
        server.createContext("/yujia/api/tongji.php", exchange -> {
            Map<String, String> query = query(exchange);
            int days = Integer.parseInt(query.get("d"));
            ZoneId zone = ZoneId.systemDefault();
            // The same clock the app stamps its practices with.
            LocalDate today = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(zone).toLocalDate();
            int[][] minutes = new int[days][PARTS.length];
            for (AVObject exercise : exercises(query.get("uid"))) {
                LocalDate day = exercise.getDate("startDate").toInstant().atZone(zone).toLocalDate();
                long ago = ChronoUnit.DAYS.between(day, today);
                if (ago >= 0 && ago < days) {
                    add(minutes[days - 1 - (int) ago], exercise);
                }
            }
            StringBuilder json = new StringBuilder("[");
            for (int i = 0; i < days; i++) {
                json.append(i == 0 ? "" : ",").append(String.format(Locale.US,
                        "{\"deta\":\"%s\",\"way\":%d,\"think\":%d,\"breath\":%d,\"clean\":%d}",
                        today.minusDays(days - 1 - i).format(DateTimeFormatter.ofPattern("MM-dd")),
                        minutes[i][0], minutes[i][1], minutes[i][2], minutes[i][3]));
            }
            answer(exchange, json.append("]").toString());
        });
        server.start();
    }

    private static List<AVObject> exercises(String uid) {
        return AVQuery.getQuery("exercise")
                .whereEqualTo("owner", AVObject.createWithoutData("_User", uid)).find();
    }

    /** Adds the exercise's minutes of each part, held as text, to the sums. */
    private static void add(int[] minutes, AVObject exercise) {
        for (int i = 0; i < PARTS.length; i++) {
            String value = exercise.getString(PARTS[i]);
            if (value != null && !value.isEmpty()) {
                minutes[i] += Integer.parseInt(value);
            }
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
