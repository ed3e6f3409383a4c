/*
 * Drives the app's information and settings screens under Robolectric, starting from the home
 * screen's options menu. Each test builds an activity, then clicks a menu item, list row or
 * button. It reads the started Intent through next(), and open() turns that Intent into the next
 * activity. assertPage() ends each chain by checking an HtmlActivity's title, its WebView's last
 * URL and that the asset behind the URL exists. The settings test checks the daily alarm through
 * the shadow AlarmManager and the stored flag through NotificationSettings.
 */
package com.cyrovel.app.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.home.HomeActivity;
import com.cyrovel.app.activity.information.AboutActivity;
import com.cyrovel.app.activity.information.CompanyActivity;
import com.cyrovel.app.activity.information.ContactUsActivity;
import com.cyrovel.app.activity.information.HtmlActivity;
import com.cyrovel.app.activity.information.InformationActivity;
import com.cyrovel.app.activity.information.PartnershipActivity;
import com.cyrovel.app.activity.information.PoliciesActivity;
import com.cyrovel.app.activity.information.SettingsActivity;
import com.cyrovel.app.activity.myaccount.AppFeedbackActivity;
import com.cyrovel.app.notification.NotificationActionReceiver;
import com.cyrovel.app.notification.NotificationSettings;
import com.cyrovel.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** J34 information pages and J35 settings, from the base "more" menu on. */
public class InformationTest extends ServerTest {

    @Test
    public void moreMenuReachesInformationAndSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A bare MenuBuilder is handed to onCreateOptionsMenu so the inflated items can be looked
        // up by id without an action bar.
        MenuBuilder menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.more_Information));
        assertNotNull(menu.findItem(R.id.more_Settings));
        shadowOf(home).clickMenuItem(R.id.more_Information);
        // next() takes the started Intent off the shadow's queue, so the Settings click below is
        // checked against its own Intent rather than the Information one.
        assertEquals(InformationActivity.class.getName(), next(home).getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.more_Settings);
        assertEquals(SettingsActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void informationRowsOpenTheirScreens() {
        Activity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // Expected target for each list row, in row order; rows 4 and 5 both open HtmlActivity and
        // are told apart by title and URL below.
        Class<?>[] screens = {CompanyActivity.class, PoliciesActivity.class, PartnershipActivity.class,
                ContactUsActivity.class, HtmlActivity.class, HtmlActivity.class, AboutActivity.class};
        // All rows are clicked on the same InformationActivity; clickRow consumes each click's
        // Intent, so every assertion sees only the Intent of its own row.
        for (int row = 0; row < screens.length; row++) {
            assertEquals(screens[row].getName(), clickRow(info, row).getComponent().getClassName());
        }
        assertPage(clickRow(info, 4), "Help", HtmlActivity.URL_HELP);
        assertPage(clickRow(info, 5), "FAQ", HtmlActivity.URL_FAQ);

        // Row 3 is the contact screen; it is built from its Intent so its email button can be
        // clicked.
        Activity contact = open(clickRow(info, 3));
        contact.findViewById(R.id.contact_us_email_us).performClick();
        assertEquals(AppFeedbackActivity.class.getName(), next(contact).getComponent().getClassName());
    }

    @Test
    public void companyPoliciesAndPartnershipPagesLoadTheirAssets() {
        Activity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // The company and policies screens use the same information_list id, so clickRow works on
        // their rows too.
        Activity company = open(clickRow(info, 0));
        assertPage(clickRow(company, 0), "About Us", HtmlActivity.URL_ABOUT_US);
        assertPage(clickRow(company, 1), "California", HtmlActivity.URL_calif);
        Activity policies = open(clickRow(info, 1));
        assertPage(clickRow(policies, 0), "Terms & Conditions", HtmlActivity.URL_TERMS_CODITIONS);
        assertPage(clickRow(policies, 1), "Privacy Policy", HtmlActivity.URL_PRIVACY_POLICY);
        assertPage(clickRow(policies, 2), "Return Policy", HtmlActivity.URL_RETURN_POLICY);
        Activity partnership = open(clickRow(info, 2));
        // Partnership uses buttons instead of list rows, so its Intents come from next() after
        // each click.
        partnership.findViewById(R.id.become_an_affiliate).performClick();
        assertPage(next(partnership), "Become an Affiliate", HtmlActivity.URL_BECOME_AN_AFFILIATE);
        partnership.findViewById(R.id.sell_to_us).performClick();
        assertPage(next(partnership), "Sell to Us", HtmlActivity.URL_SELL_TO_US);
    }

    @Test
    public void aboutShowsTheAppVersionAndThisYear() throws Exception {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String text = ((TextView) about.findViewById(R.id.about_app_title)).getText().toString();
        // The expected version comes from the package's own PackageInfo, so the test follows
        // whatever versionName the build sets.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(text, text.contains("Version " + version));
        // The space after the year means the year must be followed by a separate word, not by more
        // digits.
        assertTrue(text, text.contains("© " + Calendar.getInstance().get(Calendar.YEAR) + " "));
    }

    @Test
    public void todayDealsToggleSchedulesAndCancelsTheDailyAlarm() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ToggleButton toggle = settings.findViewById(R.id.settings_push_notification_today_deals_togglebtn);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
        // The flag starts off, so the first click turns it on and schedules the alarm.
        assertFalse(toggle.isChecked());

        toggle.performClick();
        // The alarm must repeat once a day; after the second click this same call returns null,
        // meaning no alarm is left scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's PendingIntent is inspected through its shadow: it must be a broadcast aimed
        // at NotificationActionReceiver with the timer action.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals(NotificationActionReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(NotificationSettings.INTENT_ACTION_SEND_SHELL_SHOCKER_NOTIFICAITON_TIMER, fired.getAction());
        // A second SettingsActivity reads the stored setting afresh, so a checked toggle there
        // shows the choice outlived the first activity.
        assertTrue(((ToggleButton) Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .findViewById(R.id.settings_push_notification_today_deals_togglebtn)).isChecked());

        toggle.performClick();
        assertNull(alarms.getNextScheduledAlarm());
        // NotificationSettings is read directly to confirm the off state was stored, not only
        // reflected in the button.
        assertFalse(new NotificationSettings(settings).isTodayDealNotifyEnabled());
    }

    private static Activity open(Intent intent) {
        try {
            // The Intent is passed to buildActivity so the new activity sees its extras; the class
            // is loaded from the component name the app put in the Intent.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component naming no loadable class fails the test as an assertion rather than as a
            // checked reflection exception.
            throw new AssertionError(e);
        }
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent clickRow(Activity activity, int row) {
        ListView list = activity.findViewById(R.id.information_list);
        // The row index doubles as the item id and no row view is passed, so this only drives
        // click listeners that read the position or id.
        list.performItemClick(null, row, row);
        return next(activity);
    }

    /** Opens the HtmlActivity the intent names and checks its title and loaded asset page. */
    private static void assertPage(Intent intent, String title, String url) {
        Activity page = open(intent);
        assertEquals(title, page.getTitle().toString());
        WebView webView = page.findViewById(R.id.product_overview_webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        try {
            page.getAssets().open(url.substring("file:///android_asset/".length())).close();
        } catch (java.io.IOException e) {
            throw new AssertionError("asset missing: " + url);
        }
    }
}
