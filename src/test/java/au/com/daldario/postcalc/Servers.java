/*
 * Starts the postage and postcode servers once per JVM and points the app at them through system
 * properties. Every test's @Before calls start, and withoutPostageApi relies on the postage server
 * that start keeps.
 */
package au.com.daldario.postcalc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.PostageApi;
import stubs.PostcodeApi;

/**
 * Starts the two API stand-ins once for the whole test run, on free ports of 127.0.0.1, and points
 * the app at them.
 */
public final class Servers {
    private static HttpServer postage;

    public static void start() throws IOException {
        // The URL property doubles as the started flag, so later calls reuse the same servers; if
        // it was set from outside, nothing starts and postage stays null.
        if (System.getProperty("postcalc.auspost.url") == null) {
            // Port 0 asks for any free port, and the bound port is read back for the URL.
            postage = PostageApi.start(0);
            System.setProperty("postcalc.auspost.url", "http://127.0.0.1:" + postage.getAddress().getPort());
            System.setProperty("postcalc.postcode.url", "http://127.0.0.1:" + PostcodeApi.start(0).getAddress().getPort());
        }
    }

    /** Stops the postage stand-in, as when there is no network, runs the check and starts it again. */
    public static void withoutPostageApi(Check check) throws Exception {
        // Kept so the restarted server listens where the app's configured URL already points.
        int port = postage.getAddress().getPort();
        postage.stop(0);
        try {
            check.run();
        } finally {
            // In finally, so a failing check still leaves the server running for later tests.
            postage = PostageApi.start(port);
        }
    }

    /** Runs the main looper, where the app's replies arrive, until the condition holds or 10 s pass. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // There is no exception on timeout: the method just returns after 10 s and the caller's
        // next assertion fails instead.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            // Idling runs the callbacks posted to the main thread, which carry the replies;
            // without it the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Unlike Runnable, this lets the check throw checked exceptions.
     */
    public interface Check {
        void run() throws Exception;
    }
}
