package com.cyrovel.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrovel.stub.StoreServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Base of the tests that talk to the stand-in store server: one server for all of them, started
 * before the app so that CyroVelApp points its hosts at it, and reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static StoreServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StoreServer().start(0);
        }
    }

    @Before
    public void resetServer() throws Exception {
        server.reset();
    }

    /** Runs the main looper until the condition holds; fails after about 10 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
