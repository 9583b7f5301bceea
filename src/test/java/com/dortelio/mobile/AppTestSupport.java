package com.dortelio.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does, plays outside apps and servers, and waits for other threads. */
public final class AppTestSupport {

    public static DortelioAppActivity startApp() {
        return startApp(new Intent(RuntimeEnvironment.getApplication(), DortelioAppActivity.class));
    }

    public static DortelioAppActivity startApp(Intent intent) {
        return Robolectric.buildActivity(DortelioAppActivity.class, intent).setup().get();
    }

    public static String lastUrl(DortelioAppActivity activity) {
        return shadowOf(activity.getWebView()).getLastLoadedUrl();
    }

    /** Plays an installed app, such as WeChat or the payment app. */
    public static void installApp(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** An HTTP server on 127.0.0.1 only; the test adds its routes with route(). */
    public static HttpServer server() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Answers path with status, an optional Location and body. */
    public static void route(HttpServer server, String path, int status, String location, byte[] body) {
        server.createContext(path, exchange -> {
            if (location != null) {
                exchange.getResponseHeaders().add("Location", location);
            }
            exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
    }
}
