package com.cyrovel.test;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import android.support.v4.content.LocalBroadcastManager;

import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.paypal.PayPalManager;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartManager;
import com.cyrovel.app.appwidget.TodayDealsAppWidgetProvider;
import com.cyrovel.lib.entity.login.UILoginResultBodyInfoEntity;
import com.cyrovel.lib.manager.AppConfigManager;
import com.cyrovel.lib.util.UpgradeUtil;
import com.cyrovel.stub.StoreServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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
        ShoppingCartManager.loadFromDisk();
    }

    /**
     * Robolectric keeps static fields from one test to the next: the app's singletons are dropped
     * so that the next test's application makes them anew.
     */
    @After
    public void dropSingletons() throws Exception {
        clear(LoginManager.class, "instance");
        clear(PayPalManager.class, "instance");
        clear(UpgradeUtil.class, "mClientConfig");
        clear(AppConfigManager.class, "mConfig");
        clear(TodayDealsAppWidgetProvider.class, "mDeals");
        clear(LocalBroadcastManager.class, "mInstance");
    }

    /** Signs the data file's first customer in, as a login does, and returns its number. */
    protected static int logIn() {
        JsonObject customer = server.data().getAsJsonArray("customers").get(0).getAsJsonObject();
        LoginManager.getInstance().saveLoginResult(new Gson().fromJson("{\"CustomerInfo\": " + customer + "}",
                UILoginResultBodyInfoEntity.class));
        return customer.get("CustomerNumber").getAsInt();
    }

    /** The unit counts that the cart broadcasts from now on, as the cart badge receives them. */
    protected static List<Integer> cartCounts() {
        List<Integer> counts = new ArrayList<Integer>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                counts.add(intent.getIntExtra(ShoppingCartManager.CART_ITEM_COUNT_KEY, -1));
            }
        }, new IntentFilter(ShoppingCartManager.CART_BROADCAST_RECIVER_ACTION));
        return counts;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper, its clock moving on with real time, until the condition holds; fails
     * after about 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
