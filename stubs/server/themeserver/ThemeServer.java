/*
 * Stand-in for the Polar Clock theme server, which cannot be had. It serves the endpoints of
 * flask.app.polarclock.rest.ThemeRestClient under /polarclock-theme/free: theme lists (populars by
 * likes, weekly populars by likes of the last seven days, randoms), likes and uploads, with themes
 * kept in memory and seeded from stubs/themes.json. The free edition's rule holds: each uuid gets
 * one answer of each list a day, and a repeat that day gets an empty body.
 * Start it on its own with: mvn test-compile exec:java -Dexec.mainClass=themeserver.ThemeServer
 */
package themeserver;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ThemeServer {
    public static final String BASE = "/polarclock-theme/free";
    private static final int LIST_SIZE = 10;
    private static final long DAY = 86_400_000L;

    /** One stored theme, with the JSON field names of the app's Theme. */
    static class Theme {
        String title;
        String name;
        int no;
        int likecnt;
        int rank;
        int backgroundColor;
        int textColor;
        int hourColor;
        int minutesColor;
        int secondsColor;
        /** In the seed file only: the ages in days of the theme's likes. */
        List<Double> likeDaysAgo;
        transient List<Long> likes = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final List<Theme> themes = new ArrayList<>();
    private final Set<String> answered = new HashSet<>();
    private HttpServer server;
    private int requests;

    public ThemeServer(Reader seed) {
        List<Theme> seeded = gson.fromJson(seed, new TypeToken<List<Theme>>() { }.getType());
        long now = System.currentTimeMillis();
        for (Theme theme : seeded) {
            theme.likes = new ArrayList<>();
            for (double days : theme.likeDaysAgo) {
                theme.likes.add(now - (long) (days * DAY));
            }
            theme.likeDaysAgo = null;
            store(theme);
        }
    }

    /** Listens on 127.0.0.1 at port (0 takes a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE + "/theme/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        server.stop(0);
    }

    public synchronized int requestCount() {
        return requests;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        requests++;
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        String query = exchange.getRequestURI().getQuery();
        String uuid = query != null && query.startsWith("uuid=") ? query.substring(5) : "";
        String method = exchange.getRequestMethod();
        if (method.equals("GET") && path.equals("/theme/populars")) {
            answerOncePerDay(exchange, uuid, "populars", ranked(0));
        } else if (method.equals("GET") && path.equals("/theme/weekly-populars")) {
            answerOncePerDay(exchange, uuid, "weekly", ranked(System.currentTimeMillis() - 7 * DAY));
        } else if (method.equals("GET") && path.equals("/theme/randoms")) {
            List<Theme> shuffled = new ArrayList<>(themes);
            Collections.shuffle(shuffled);
            answerOncePerDay(exchange, uuid, "randoms", shuffled.subList(0, Math.min(LIST_SIZE, shuffled.size())));
        } else if (method.equals("POST") && path.matches("/theme/\\d+/like")) {
            Theme theme = find(Integer.parseInt(path.split("/")[2]));
            if (theme == null) {
                send(exchange, 404, "no such theme");
            } else {
                theme.likes.add(System.currentTimeMillis());
                send(exchange, 200, "ok");
            }
        } else if (method.equals("POST") && path.equals("/theme/upload")) {
            upload(exchange);
        } else {
            send(exchange, 404, "");
        }
    }

    /** The themes with likes since the given time, most liked first, at most ten, ranked. */
    private List<Theme> ranked(long since) {
        List<Theme> list = new ArrayList<>();
        for (Theme theme : themes) {
            Theme copy = gson.fromJson(gson.toJson(theme), Theme.class);
            copy.likecnt = (int) theme.likes.stream().filter(t -> t >= since).count();
            list.add(copy);
        }
        list.sort(Comparator.comparingInt((Theme t) -> -t.likecnt).thenComparingInt(t -> t.no));
        list = new ArrayList<>(list.subList(0, Math.min(LIST_SIZE, list.size())));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).rank = i + 1;
        }
        return list;
    }

    private void answerOncePerDay(HttpExchange exchange, String uuid, String list, List<Theme> answer) throws IOException {
        String key = uuid + "/" + list + "/" + LocalDate.now(ZoneOffset.UTC);
        send(exchange, 200, answered.add(key) ? gson.toJson(answer) : "");
    }

    private void upload(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            if (field.startsWith("theme=")) {
                try {
                    Theme theme = gson.fromJson(URLDecoder.decode(field.substring(6), StandardCharsets.UTF_8), Theme.class);
                    if (theme != null) {
                        theme.likes = new ArrayList<>();
                        theme.likeDaysAgo = null;
                        store(theme);
                        send(exchange, 200, "ok");
                        return;
                    }
                } catch (JsonSyntaxException e) {
                    break;
                }
            }
        }
        send(exchange, 400, "no theme");
    }

    private void store(Theme theme) {
        int no = 0;
        for (Theme t : themes) {
            no = Math.max(no, t.no);
        }
        theme.no = no + 1;
        theme.likecnt = 0;
        theme.rank = 0;
        themes.add(theme);
    }

    private Theme find(int no) {
        for (Theme theme : themes) {
            if (theme.no == no) {
                return theme;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ThemeServer server = new ThemeServer(new FileReader(args.length > 0 ? args[0] : "stubs/themes.json"));
        int port = server.start(8080);
        System.out.println("Theme server stand-in on http://127.0.0.1:" + port + BASE);
    }
}
