/*
 * Checks the today's-deals widget and the daily deal notification under Robolectric. Widgets are
 * created through ShadowAppWidgetManager and driven by clicking views of their rendered layout.
 * Alarms are fired by sending the scheduled PendingIntent directly. Deal start times in the server
 * data are moved with startsHoursAgo to change which deals count as today's and in which order.
 * Every tap and answer idles the main looper. opened() pops two started intents, the screen and
 * then HomeActivity under it, so those checks must run in that order.
 */
package com.cyrovel.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.home.CampaignActivity;
import com.cyrovel.app.activity.home.HomeActivity;
import com.cyrovel.app.activity.home.HomeStartActivity;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.app.appwidget.TodayDealsAppWidgetProvider;
import com.cyrovel.app.notification.NotificationActionReceiver;
import com.cyrovel.app.notification.NotificationSettings;
import com.cyrovel.app.notification.TodayDealNotificationHandler;
import com.cyrovel.lib.entity.product.Item;
import com.cyrovel.stub.CatalogApi;
import com.cyrovel.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;
import java.util.TimeZone;

/** The today's-deals widget (J36) and the daily deal notification (J37). */
public class WidgetNotificationTest extends ServerTest {

    /**
     * Fields are per test instance, each a shadow of the application's widget or alarm manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void widgetShowsOneDealAtATimeWrapsRefreshesAndOpensTheDealOrTheApp() throws Exception {
        startsHoursAgo(1, 23); // the campaign becomes one of today's deals, after the laptop
        Item mouse = server.api(CatalogApi.class).item("26-301-402");
        // With the final price equal to the unit price, the mouse's widget card must show no
        // discount text.
        mouse.setFinalPrice(mouse.getUnitPrice()); // the mouse's deal has no discount
        int id = widgets.createWidget(TodayDealsAppWidgetProvider.class, R.layout.today_deals_appwidget);
        // The indicator reads position/total; 1/3 means the fetch finished with three deals and
        // the laptop first.
        waitUntil(() -> "1/3".equals(text(id, R.id.widget_num_indicator)));
        // a host rebuilt (turned, restarted) has only the last update: it still holds both buttons
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);
        // The icon opens HomeStartActivity alone, so started() is used here instead of opened().
        tap(id, R.id.widget_icon_container);
        assertEquals(HomeStartActivity.class.getName(), started().getComponent().getClassName());
        // Title, price and discount are joined with spaces; the widget writes the discount as
        // "17%off" with no space.
        assertEquals("Aero 14 Laptop, 16GB RAM, 512GB SSD $749.99 17%off",
                text(id, R.id.widget_title) + " " + text(id, R.id.widget_price) + " " + text(id, R.id.widget_discount));
        tap(id, R.id.widget_product_container);
        assertEquals("96-101-177", opened(ProductActivity.class).getStringExtra(ProductActivity.PARAM_PRODUCT_ITEM_NUMBER_STRING));
        tap(id, R.id.widget_scroll_right);
        // The campaign card has no price and no discount, so both fields are empty strings.
        assertEquals("2/3 Home Office Week", text(id, R.id.widget_num_indicator) + " " + text(id, R.id.widget_title));
        assertEquals("", text(id, R.id.widget_price) + text(id, R.id.widget_discount));
        tap(id, R.id.widget_product_container);
        assertEquals(101, opened(CampaignActivity.class).getIntExtra("campaign id key", 0));
        tap(id, R.id.widget_scroll_right);
        // From 2/3, two right taps go to 3/3 and then wrap to 1/3.
        tap(id, R.id.widget_scroll_right);
        assertEquals("1/3", text(id, R.id.widget_num_indicator));
        // Left from the first card wraps to the last one, 3/3.
        tap(id, R.id.widget_scroll_left);
        assertEquals("3/3 Ergo Wireless Mouse", text(id, R.id.widget_num_indicator) + " " + text(id, R.id.widget_title));
        assertEquals("", text(id, R.id.widget_discount)); // not the laptop's

        // Refresh returns to the first card and makes a second TodayDeals request after the one
        // made when the widget was created.
        tap(id, R.id.widget_refresh);
        waitUntil(() -> "1/3".equals(text(id, R.id.widget_num_indicator)));
        assertEquals(2, server.requests().stream().filter("GET /api/TodayDeals"::equals).count());
    }

    @Test
    public void anArrowTappedBeforeAnyDealIsKnownWaitsForTheFetch() throws Exception {
        int id = widgets.createWidget(TodayDealsAppWidgetProvider.class, R.layout.today_deals_appwidget);
        // The scroll broadcast is sent right after creation, before the first fetch has been
        // awaited. The widget must still settle on 1/2, the two deals of the unchanged data.
        new TodayDealsAppWidgetProvider().onReceive(app, new Intent(app, TodayDealsAppWidgetProvider.class)
                .setAction(TodayDealsAppWidgetProvider.APP_WIDGET_REFRESH)
                .putExtra(TodayDealsAppWidgetProvider.PARAMS_UPDATE_TYPE, TodayDealsAppWidgetProvider.UPDATE_TYPE_SCROLL_DOWN));
        waitUntil(() -> "1/2".equals(text(id, R.id.widget_num_indicator)));
    }

    @Test
    public void dailyAlarmPostsTheFirstDealWhichOpensItsScreen() throws Exception {
        // The notification must show the escaped ampersand decoded as "&".
        server.api(CatalogApi.class).item("96-101-177").setDescription("Aero 14 Laptop &amp; sleeve");
        new NotificationSettings(app).setTodayDealNotifyEnabled(true);
        // Firing the scheduled alarm's operation starts the deal fetch that posts the
        // notification.
        alarms.peekNextScheduledAlarm().operation.send();
        Notification shown = waitForNotification("$749.99 for Aero 14 Laptop & sleeve");
        shown.contentIntent.send();
        Intent product = opened(ProductActivity.class);
        assertEquals("96-101-177", product.getStringExtra(ProductActivity.PARAM_PRODUCT_ITEM_NUMBER_STRING));
        // Opening a deal from a notification asks for no page animation.
        assertFalse(product.getBooleanExtra(ProductActivity.PARAM_PRODUCT_PAGE_ANIMATIN_KEY, true));

        // A start one hour ago puts the campaign first; in the widget test a start 23 hours ago
        // placed it after the laptop.
        startsHoursAgo(1, 1); // now the campaign leads today's deals
        alarms.peekNextScheduledAlarm().operation.send();
        waitForNotification("Home Office Week").contentIntent.send();
        assertEquals(101, opened(CampaignActivity.class).getIntExtra("campaign id key", 0));
    }

    @Test
    public void whenOffTheAlarmFetchesNothingAndOnlyAnEnabledSettingIsReArmedOnConnectivity() throws Exception {
        // With the setting off, neither the timer broadcast nor a connectivity change may schedule
        // an alarm or reach the server.
        app.sendBroadcast(new Intent(app, NotificationActionReceiver.class)
                .setAction(NotificationSettings.INTENT_ACTION_SEND_SHELL_SHOCKER_NOTIFICAITON_TIMER));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertNull(alarms.getNextScheduledAlarm());
        assertTrue(server.requests().isEmpty());

        // The setting is written straight to preferences, without NotificationSettings, before
        // connectivity returns.
        app.getSharedPreferences(NotificationSettings.APP_SETTING_CONFIG, 0).edit()
                .putBoolean(NotificationSettings.APP_SETTING_CONFIG_TODAY_DEAL, true).commit();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        long at = alarms.getNextScheduledAlarm().triggerAtTime;
        Calendar la = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"));
        la.setTimeInMillis(at);
        // The re-armed alarm falls at 9:05 Pacific time, at some point within the next day.
        assertEquals(9, la.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, la.get(Calendar.MINUTE));
        assertTrue(at > System.currentTimeMillis() && at <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void firstRunDialogAnswerIsKeptAndSchedulesOrCancels() {
        answerFirstRunDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new NotificationSettings(app).isTodayDealNotifyEnabled());
        // Agreeing enables the setting and schedules an alarm that repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().getIntervalMs());
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // After dialogs are reset, a second home start shows none, so the first answer was
        // remembered.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Clearing the confirmed flag makes the next home start ask again.
        new NotificationSettings(app).setIsConfirmUser(false);
        answerFirstRunDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(new NotificationSettings(app).isTodayDealNotifyEnabled());
        assertNull(alarms.getNextScheduledAlarm());
    }

    private void answerFirstRunDialog(int button) {
        Robolectric.buildActivity(HomeActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.home_notification_confirm_dailog_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    /** Moves the start of a deal of the data file to some hours ago. */
    private static void startsHoursAgo(int deal, int hours) {
        // The start is written in /Date(milliseconds)/ form; the L suffix keeps hours times
        // 3600000 in long arithmetic.
        server.data().getAsJsonArray("deals").get(deal).getAsJsonObject()
                .addProperty("StartTime", "/Date(" + (System.currentTimeMillis() - hours * 3600000L) + ")/");
    }

    private Notification waitForNotification(String text) throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification appears only after the fetch returns, so it is polled until the one
        // under the handler's id carries the expected text.
        waitUntil(() -> {
            Notification n = shadowOf(manager).getNotification(TodayDealNotificationHandler.NOTIFICATION_ID);
            return n != null && text.equals(String.valueOf(shadowOf(n).getContentText()));
        });
        Notification n = shadowOf(manager).getNotification(TodayDealNotificationHandler.NOTIFICATION_ID);
        assertEquals("Today's deals", shadowOf(n).getContentTitle().toString());
        return n;
    }

    private void tap(int id, int view) {
        // getViewFor returns the widget's current rendered view, so each tap acts on the last
        // update.
        widgets.getViewFor(id).findViewById(view).performClick();
        idle();
    }

    private String text(int id, int view) {
        return ((TextView) widgets.getViewFor(id).findViewById(view)).getText().toString();
    }

    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screen a tap opened, with its parent (the home screen) under it for Back. */
    private Intent opened(Class<?> screen) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The second started intent must be HomeActivity, placed under the opened screen so Back
        // leads home.
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        return intent;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
