/*
 * Checks how ApiClient reports the three kinds of failure to a callback. A refusal from the server
 * for an unknown user keeps its code and message. A body with status 200 that cannot be parsed
 * gives ERROR_PARSE. A base URL pointing at a port with no listener gives ERROR_NETWORK. Each
 * result is collected by a Recorder, which waits while running the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garrilix.common.bean.walk.TabConfigList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiClientTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        // The server is kept so a test can register a raw handler on it.
        server = BackendServer.start();
    }

    @Test
    public void refusalReachesOnErrorWithItsCodeAndMessage() throws Exception {
        Recorder<TabConfigList> tabs = new Recorder<>();
        new TabDataPresenter(tabs).load("no-such-user");
        tabs.await();
        assertNull(tabs.data);
        assertEquals(404, tabs.code);
        assertTrue(tabs.error, tabs.error.contains("unknown user"));
    }

    @Test
    public void malformedBodyIsAParseError() throws Exception {
        // The handler sends status 200 with the correct length but a JSON object that is never
        // closed, so only the parsing step can fail.
        server.raw("test/broken", ex -> {
            byte[] body = "{\"code\":200,\"data\":{".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        Recorder<Object> broken = new Recorder<>();
        ApiClient.post("test/broken", ApiClient.params(), Object.class, broken);
        assertEquals(ApiClient.ERROR_PARSE, broken.await().code);
    }

    @Test
    public void noServerIsANetworkError() throws Exception {
        int port;
        // Port 0 asks the system for a free port. Closing the socket leaves that port number with
        // nothing listening on it.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // ApiClient reads its base URL from this system property, so the login request goes to the
        // dead port.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + port);
        Recorder<Object> none = new Recorder<>();
        ApiClient.post("user/login", ApiClient.params("device_id", "d"), Object.class, none);
        assertEquals(ApiClient.ERROR_NETWORK, none.await().code);
        BackendServer.start();
    }
}
