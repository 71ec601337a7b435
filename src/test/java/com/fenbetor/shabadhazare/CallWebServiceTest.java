/*
 * Checks that starting the Application fetches /api/settings from the web API base URL and stores
 * both banner ids in the default preferences, and that nothing is stored when no server answers.
 * The first test binds a local HttpServer to that URL's port, serves fixed JSON, calls onCreate
 * and then polls the preferences until the keys appear.
 */
package com.fenbetor.shabadhazare;

import static com.fenbetor.shabadhazare.Screens.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CallWebServiceTest {

    private static final String SETTINGS = "{\"GoogleBannerAdId\":\"ca-app-pub-9/9\",\"FacebookBannerAdId\":\"99_99\"}";

    /** The fetch runs on its own thread: wait for it, at most a few seconds. */
    private static void waitFor(String key) throws InterruptedException {
        // Polls up to 50 times, 100 ms apart, so about 5 seconds; on timeout it returns quietly
        // and leaves the failure to the asserts.
        for (int i = 0; i < 50 && !prefs().contains(key); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void startStoresBothBannerIdsFromTheWebApi() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server must listen where the app calls, so its port comes from the same resource; a
        // URL without a port gives -1, and the bind then throws.
        int port = Uri.parse(app.getString(R.string.web_api_base_url)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/settings", exchange -> {
            byte[] body = SETTINGS.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            app.onCreate();
            waitFor("BannerAdIdFromWebApi");
        } finally {
            // Stopped in finally so the port is freed even when the wait throws.
            server.stop(0);
        }
        assertEquals("ca-app-pub-9/9", prefs().getString("GoogleBannerAdIdFromWebApi", null));
        assertEquals("99_99", prefs().getString("BannerAdIdFromWebApi", null));
    }

    @Test
    public void withNoServerNothingIsStored() throws Exception {
        RuntimeEnvironment.getApplication().onCreate();
        // A failed fetch writes no key, so there is nothing to poll for, and a fixed second has to
        // do.
        Thread.sleep(1000);
        assertFalse(prefs().contains("GoogleBannerAdIdFromWebApi"));
        assertFalse(prefs().contains("BannerAdIdFromWebApi"));
    }
}
