/*
 * Tests make one per case, point the SDK's stored configuration at url(path) addresses, poll with
 * idleUntil while handler threads record requests, and call stop in tearDown. Handler threads read
 * the maps and stallReleased when a request arrives, so a test may change them between requests
 * and the next request sees the change.
 */
package nativesdk.ad.common;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import nativesdk.ad.common.utils.SdkSettings;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's server on loopback for tests: records each request's path and query; a path given a
 * redirect answers 302 to it, /stall waits until stallReleased completes, then answers as the
 * others do; a path given a body answers it, others "ok".
 */
public class LocalServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final Map<String, String> redirects = new HashMap<>();
    public final Map<String, String> bodies = new HashMap<>();
    /**
     * Completed at most once by a test; until then each /stall handler thread blocks in join.
     */
    public final CompletableFuture<Void> stallReleased = new CompletableFuture<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool gives each request its own thread, so a stalled /stall request doesn't
        // hold up later ones.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Recorded before the stall, so a test can see /stall counted while it still blocks;
            // the URI string keeps the query, e.g. /appid?pkg=com.ms.retro.
            requests.add(ex.getRequestURI().toString());
            // The redirect and body lookups run only after release, so a redirect added during the
            // stall applies to this request.
            if (path.equals("/stall")) stallReleased.join();
            if (redirects.containsKey(path)) {
                ex.getResponseHeaders().add("Location", redirects.get(path));
                ex.sendResponseHeaders(302, -1);
            } else {
                byte[] body = bodies.getOrDefault(path, "ok").getBytes();
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests whose path and query start with prefix. */
    public long count(String prefix) {
        return requests.stream().filter(r -> r.startsWith(prefix)).count();
    }

    /** Runs the main looper until cond holds, for at most 5 s; returns cond. */
    public static boolean idleUntil(BooleanSupplier cond) throws InterruptedException {
        // 500 rounds of a 10 ms sleep give the 5 s limit; idle runs what the SDK posted to the
        // main thread.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return cond.getAsBoolean();
    }

    /** Stores an app configuration as the SDK keeps it. */
    public static void storeConfig(Context context, String json) {
        SdkSettings.prefs(context).edit().putString("app_config", json).commit();
    }
}
