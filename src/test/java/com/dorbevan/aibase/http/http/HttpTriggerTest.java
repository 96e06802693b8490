/*
 * Runs HttpTrigger against a JDK HttpServer on a free loopback port, reached through the
 * aibase.host.map system property, and checks the request line the server receives and how the
 * ResponseHandler is called back. Each send blocks the test thread while pumping the Robolectric
 * main looper, so callbacks posted to the main thread run before the assertions read the shared
 * lists.
 */
package com.dorbevan.aibase.http.http;

import android.os.Looper;

import com.dorbevan.controll.server.internet.AuthCodeRequest;
import com.dorbevan.controll.server.internet.SimpleResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How a request reaches the server and how its answer reaches the handler. */
@RunWith(RobolectricTestRunner.class)
public class HttpTriggerTest {
    private HttpServer server;
    /**
     * Method and URI of every request the server saw, in arrival order.
     */
    private final List<String> queries = new ArrayList<>();
    /**
     * Status the server answers with; a test may change it before sending.
     */
    private int status = 200;
    /**
     * Holds the service status, a "failure <code>" string, or "off main" when a callback ran on a
     * thread other than the main looper's.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the system pick a free port, which is read back through getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            byte[] body = "{\"status\":2021}".getBytes();
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Requests for api.example go to this server; tearDown clears the property so later tests
        // are not redirected.
        System.setProperty("aibase.host.map", "api.example=http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("aibase.host.map");
    }

    private void send() throws InterruptedException {
        HttpTrigger.send(new AuthCodeRequest("13800138000", true), new ResponseHandler<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response, boolean fromCache) {
                results.add(Looper.myLooper() == Looper.getMainLooper() ? response.getServiceStatus() : "off main");
            }

            @Override
            public void onFailure(int code) {
                results.add(Looper.myLooper() == Looper.getMainLooper() ? "failure " + code : "off main");
            }
        });
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
        // round so a posted result is delivered; the loop ends as soon as one result is recorded.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void publicFieldsBecomeTheQueryAndTheReplyComesBackOnTheMainThread() throws Exception {
        send();
        assertEquals(1, queries.size());
        String query = queries.get(0);
        assertTrue(query, query.startsWith("GET /service/phone/v1/verification_code?"));
        assertTrue(query, query.contains("login_id=13800138000") && query.contains("conform=yes"));
        // 2021 is the status field of the JSON body that every response carries.
        assertEquals(2021, results.get(0));
    }

    @Test
    public void anHttpErrorOrNoServerIsAFailure() throws Exception {
        status = 500;
        send();
        assertEquals("failure 500", results.get(0));
        // With the server stopped the second request cannot connect, and the handler is expected
        // to get code -1.
        server.stop(0);
        results.clear();
        send();
        assertEquals("failure -1", results.get(0));
    }
}
