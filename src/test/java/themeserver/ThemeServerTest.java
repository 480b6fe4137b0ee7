package themeserver;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.FileReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ThemeServerTest {
    private ThemeServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        server = new ThemeServer(new FileReader("stubs/themes.json"));
        port = server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HttpURLConnection open(String path) throws Exception {
        return (HttpURLConnection) new URL("http://127.0.0.1:" + port + ThemeServer.BASE + path).openConnection();
    }

    private String get(String path) throws Exception {
        HttpURLConnection c = open(path);
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private ThemeServer.Theme[] list(String path) throws Exception {
        return new Gson().fromJson(get(path), ThemeServer.Theme[].class);
    }

    private int post(String path, String form) throws Exception {
        HttpURLConnection c = open(path);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return c.getResponseCode();
    }

    @Test
    public void popularsAreRankedByLikesAndALikeCounts() throws Exception {
        ThemeServer.Theme[] top = list("/theme/populars?uuid=a");
        assertEquals(10, top.length);
        assertEquals("Sunset", top[0].title);
        assertEquals(8, top[0].likecnt);
        assertEquals("Forest", top[1].title);
        assertEquals(10, top[9].rank);
        for (int i = 1; i < top.length; i++) {
            assertEquals(true, top[i - 1].likecnt >= top[i].likecnt);
        }

        for (int i = 0; i < 9; i++) {
            assertEquals(200, post("/theme/7/like", ""));
        }
        assertEquals(404, post("/theme/99/like", ""));
        assertEquals("Mint", list("/theme/populars?uuid=b")[0].title);
    }

    @Test
    public void weeklyPopularsCountOnlyTheLastSevenDays() throws Exception {
        ThemeServer.Theme[] weekly = list("/theme/weekly-populars?uuid=a");
        assertEquals("Ocean", weekly[0].title);
        assertEquals(6, weekly[0].likecnt);
        assertEquals("Sunset", weekly[1].title);
        assertEquals(4, weekly[1].likecnt);
    }

    @Test
    public void eachListAnswersAUuidOnceADay() throws Exception {
        assertEquals(10, list("/theme/randoms?uuid=a").length);
        assertEquals("", get("/theme/randoms?uuid=a"));
        assertEquals(10, list("/theme/populars?uuid=a").length);
        assertEquals(10, list("/theme/randoms?uuid=b").length);
    }

    @Test
    public void uploadedThemeIsStoredAndListed() throws Exception {
        String theme = "{\"title\":\"Lemon\",\"name\":\"tester\",\"backgroundColor\":-256,\"textColor\":-1,"
                + "\"hourColor\":-65536,\"minutesColor\":-16711936,\"secondsColor\":-16776961}";
        assertEquals(200, post("/theme/upload", "theme=" + URLEncoder.encode(theme, StandardCharsets.UTF_8)));
        assertEquals(400, post("/theme/upload", "other=1"));
        for (int i = 0; i < 10; i++) {
            post("/theme/13/like", "");
        }
        ThemeServer.Theme first = list("/theme/populars?uuid=a")[0];
        assertEquals("Lemon", first.title);
        assertEquals(-65536, first.hourColor);
    }
}
