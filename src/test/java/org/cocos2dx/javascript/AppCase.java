package org.cocos2dx.javascript;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does and reads what reaches the script side: the lines that the
 * engine's bridge stand-in prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected AppActivity activity;
    protected final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void startApp() {
        out = System.out;
        System.setOut(new PrintStream(printed, true));
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages of the script calls for this callback name, oldest first. */
    protected List<String> messages(String name) throws Exception {
        idle();
        List<String> found = new ArrayList<>();
        for (String line : printed.toString("UTF-8").split("\n")) {
            if (line.startsWith("SDKAdapter.")) {
                JSONArray args = new JSONArray("[" + line.substring(line.indexOf('(') + 1, line.lastIndexOf(')')) + "]");
                if (name.equals(args.getString(0))) {
                    found.add(args.getString(1));
                }
            }
        }
        return found;
    }

    protected JSONObject last(String name) throws Exception {
        List<String> found = messages(name);
        assertFalse("no " + name, found.isEmpty());
        return new JSONObject(found.get(found.size() - 1));
    }

    /** Starts a server on 127.0.0.1 answering each path with its body, or 500 where it has none. */
    protected static HttpServer serve(Function<String, byte[]> bodies) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = bodies.apply(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Waits for the count-th answer from another thread (OkHttp's), and returns it. */
    protected JSONObject await(String name, int count) throws Exception {
        for (int i = 0; i < 100 && messages(name).size() < count; i++) {
            Thread.sleep(50);
        }
        return last(name);
    }
}
