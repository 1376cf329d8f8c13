package com.rennorix.international;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part under Robolectric: the image server and the main loop. */
final class Host {
    /** Starts the image server stand-in (stubs/images) at the image_server setting's address. */
    static Process startImageServer() throws Exception {
        Uri address = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.image_server));
        Process server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(address.getPort()),
                "--bind", address.getHost(), "--directory", "stubs/images")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        for (int tries = 0; ; tries++) {
            try (Socket socket = new Socket(address.getHost(), address.getPort())) {
                return server;
            } catch (IOException e) {
                if (tries == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** Runs the main loop until the condition holds; fails after ten seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
