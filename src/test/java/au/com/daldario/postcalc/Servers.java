package au.com.daldario.postcalc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.PostageApi;
import stubs.PostcodeApi;

/**
 * Starts the two API stand-ins once for the whole test run, on free ports of 127.0.0.1, and points
 * the app at them.
 */
public final class Servers {

    public static void start() throws IOException {
        if (System.getProperty("postcalc.auspost.url") == null) {
            System.setProperty("postcalc.auspost.url", "http://127.0.0.1:" + PostageApi.start(0).getAddress().getPort());
            System.setProperty("postcalc.postcode.url", "http://127.0.0.1:" + PostcodeApi.start(0).getAddress().getPort());
        }
    }

    /** Runs the main looper, where the app's replies arrive, until the condition holds or 10 s pass. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
