/*
 * Stand-in for the Morning Teer results API, which can't be had here.
 *
 * JDK only (com.sun.net.httpserver), on 127.0.0.1. Its answers are built from a plain
 * data file (stubs/results.txt unless another is named), read again on every request:
 *   GET /api/morning/home          the newest result and the rounds' times
 *   GET /api/morning/previous      every result, newest first
 *   GET /api/morning/commonNumbers every common numbers row, newest first
 * "data" is an array, or a single object when the file holds one such row.
 * Any other path gets 404; a data file that can't be read gets 500.
 *
 * Start by hand: java stubs/ResultsServer.java PORT [DATA_FILE]
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResultsServer {

    private static final String[] RESULT = {"result_date", "city", "fr", "sr"};
    private static final String[] TIME = {"fr_time", "sr_time"};
    private static final String[] COMMON = {"result_date", "city", "fr_direct", "fr_house", "fr_ending",
            "sr_direct", "sr_house", "sr_ending"};

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/results.txt");
        start(port, data);
        System.out.println("Results stand-in on http://127.0.0.1:" + port + ", serving " + data);
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            int status = 200;
            String body;
            try {
                body = answer(exchange.getRequestURI().getPath(), Files.readAllLines(data, StandardCharsets.UTF_8));
                if (body == null) {
                    status = 404;
                    body = "{\"status\":\"0\",\"message\":\"Not found\"}";
                }
            } catch (Exception e) {
                status = 500;
                body = "{\"status\":\"0\",\"message\":" + quote(String.valueOf(e)) + "}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    static String answer(String path, List<String> lines) {
        switch (path) {
            case "/api/morning/home":
                List<String[]> results = rows(lines, "result", RESULT);
                List<String[]> times = rows(lines, "time", TIME);
                return "{\"status\":\"1\",\"data\":{\"morning_result\":"
                        + (results.isEmpty() ? "null" : object(RESULT, results.get(0)))
                        + ",\"morning_time\":" + (times.isEmpty() ? "null" : object(TIME, times.get(0))) + "}}";
            case "/api/morning/previous":
                return data(RESULT, rows(lines, "result", RESULT));
            case "/api/morning/commonNumbers":
                return data(COMMON, rows(lines, "common", COMMON));
            default:
                return null;
        }
    }

    // The lines of one kind, split on whitespace, newest date first (time rows keep their order)
    private static List<String[]> rows(List<String> lines, String kind, String[] names) {
        List<String[]> rows = new ArrayList<>();
        for (String line : lines) {
            String[] fields = line.trim().split("\\s+");
            if (fields[0].equals(kind)) {
                if (fields.length != names.length + 1) {
                    throw new IllegalArgumentException("A " + kind + " line needs " + names.length + " fields: " + line);
                }
                rows.add(Arrays.copyOfRange(fields, 1, fields.length));
            }
        }
        if (names[0].equals("result_date")) {
            rows.sort((a, b) -> b[0].compareTo(a[0]));
        }
        return rows;
    }

    private static String data(String[] names, List<String[]> rows) {
        StringBuilder data = new StringBuilder();
        for (String[] row : rows) {
            data.append(data.length() == 0 ? "" : ",").append(object(names, row));
        }
        return "{\"status\":\"1\",\"data\":" + (rows.size() == 1 ? data : "[" + data + "]") + "}";
    }

    private static String object(String[] names, String[] values) {
        StringBuilder object = new StringBuilder("{");
        for (int i = 0; i < names.length; i++) {
            object.append(i == 0 ? "" : ",").append(quote(names[i])).append(':').append(quote(values[i]));
        }
        return object.append('}').toString();
    }

    private static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
