/*
 * Exercises the home screen and the screens it leads to under Robolectric with the test server's
 * data. This covers the three deal tabs of the pager, the banners, the e-blast footer, friend
 * invitations, the promotions web view, the cart badge, the exit dialog and the style demo menu.
 * Tab lists are reached through the fragment tags the pager adapter assigns. Rows are built by
 * calling the adapter's getView directly instead of scrolling. Navigation is checked with next(),
 * which pops the next started intent and asserts its class, so each click that opens a screen
 * needs its own next() call, in order.
 */
package com.cyrovel.app.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.home.CampaignActivity;
import com.cyrovel.app.activity.home.HomeActivity;
import com.cyrovel.app.activity.home.HomeDealsAdapter;
import com.cyrovel.app.activity.home.HomeWebViewActivity;
import com.cyrovel.app.activity.home.InviteFriendActivity;
import com.cyrovel.app.activity.home.StyleActivity;
import com.cyrovel.app.activity.myaccount.LoginActivity;
import com.cyrovel.app.activity.myaccount.MyAccountActivity;
import com.cyrovel.app.activity.myaccount.PaymentTypeListActivity;
import com.cyrovel.app.activity.myaccount.ShippingAddressListActivity;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartManager;
import com.cyrovel.lib.framework.cache.MyFileCache;
import com.cyrovel.lib.framework.widget.ExtendPullToRefreshListView;
import com.cyrovel.lib.util.ScreenUtil;
import com.cyrovel.stub.HomeApi;
import com.cyrovel.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/** The home screen's jobs (J3-J10) against the stand-in server. */
public class HomeTest extends ServerTest {

    @Test
    public void todayDealsTabShowsTheDealsEndingSoon() throws Exception {
        HomeActivity home = start().get();
        // Page 0 is the today's-deals tab.
        pager(home).setCurrentItem(0);
        ListView list = list(home, 0);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, deals(list).getCount());
        View laptop = row(list, 0);
        assertEquals("Aero 14 Laptop, 16GB RAM, 512GB SSD", text(laptop, R.id.cell_des_item_title));
        // The promotion line is the final price, three spaces, then the discount, while the badge
        // label carries only the number.
        assertEquals("$749.99   17% OFF", text(laptop, R.id.cell_des_promotion));
        assertEquals("17", text(laptop, R.id.cell_discount_label_textview));
        assertEquals("Home Office Week", text(row(list, 1), R.id.cell_des_campaign_title));
        // Loading the tab also writes its data to the file cache under the today's-deals key.
        assertNotNull(MyFileCache.getInstance().get(HomeActivity.HOME_CACHE_TODAYDEALS_KEY));
        assertEquals("4 hours left", deals(list).getItemFormatLeftTime(0));
        laptop.performClick();
        Intent product = next(home, ProductActivity.class);
        assertEquals("96-101-177", product.getStringExtra(ProductActivity.PARAM_PRODUCT_ITEM_NUMBER_STRING));
        // Opening a product from this list asks for the page animation; the notification path in
        // the widget tests expects no animation.
        assertTrue(product.getBooleanExtra(ProductActivity.PARAM_PRODUCT_PAGE_ANIMATIN_KEY, false));
    }

    @Test
    public void allSalesTabShowsBannersAndDealsAndEachBannerOpensItsScreen() throws Exception {
        HomeActivity home = start().get();
        ListView list = list(home, 1);
        waitUntil(() -> list.getAdapter() != null);
        HomeDealsAdapter deals = deals(list);
        // The all-sales tab lists four deals, and its third and fourth rows carry the almost-gone
        // and sold-out marks, read back as drawable resource ids by mark().
        assertEquals(4, deals.getCount());
        assertEquals("Ergo Wireless Mouse", text(row(list, 2), R.id.cell_des_item_title));
        assertEquals(R.drawable.almostgone, mark(row(list, 2)));
        assertEquals(R.drawable.soldout, mark(row(list, 3)));

        // Adapter position 1 is rendered on its own and holds the three banners as children.
        ViewGroup banners = (ViewGroup) list.getAdapter().getView(1, null, list);
        assertEquals(3, banners.getChildCount());
        // Banner image height is screen width times 7 divided by 16 in integer math; for example,
        // a 480-pixel-wide screen gives 210.
        assertEquals(ScreenUtil.getScreenWidth(home) * 7 / 16,
                banners.getChildAt(0).findViewById(R.id.cell_image).getLayoutParams().height);
        // The three banners open, in order, a product, a campaign and a web page, each checked
        // through the next started intent.
        banners.getChildAt(0).performClick();
        assertEquals("96-101-177", next(home, ProductActivity.class).getStringExtra(ProductActivity.PARAM_PRODUCT_ITEM_NUMBER_STRING));
        banners.getChildAt(1).performClick();
        assertEquals(101, next(home, CampaignActivity.class).getIntExtra("campaign id key", 0));
        banners.getChildAt(2).performClick();
        assertEquals("http://www.dealstore.example/GiftGuide",
                next(home, HomeWebViewActivity.class).getStringExtra(HomeWebViewActivity.URL_KEY));
    }

    @Test
    public void upcomingTabShowsADayPerSectionAndTheStartOnTheTwelveHourClock() throws Exception {
        // The do-while always moves at least one day past today and stops on the first date
        // outside daylight saving, at 15:00 in the Pacific zone. This keeps the expected label at
        // 3 PM PT in any season.
        Calendar start = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"));
        start.set(Calendar.HOUR_OF_DAY, 15);
        do {
            start.add(Calendar.DATE, 1);
        } while (start.getTimeZone().inDaylightTime(start.getTime()));
        // deals[5], the upcoming campaign, now starts at 3 pm on the first winter day from tomorrow
        // on, Pacific standard time; deals[6] a day later
        for (int deal = 5; deal <= 6; deal++) {
            server.data().getAsJsonArray("deals").get(deal).getAsJsonObject()
                    .addProperty("StartTime", "/Date(" + (start.getTimeInMillis() + (deal - 5) * 86400000L) + ")/");
        }
        SimpleDateFormat day = new SimpleDateFormat("MMM d", Locale.US);
        // The day formatter shares the deals' zone so its date matches the section header for the
        // same instant.
        day.setTimeZone(start.getTimeZone());

        HomeActivity home = start().get();
        pager(home).setCurrentItem(2);
        LinearLayout days = (LinearLayout) tab(home, 2).findViewById(R.id.upcoming_list);
        // The two upcoming deals on different days must yield exactly two day sections.
        waitUntil(() -> days.getChildCount() == 2);
        assertEquals(day.format(start.getTime()), text(days.getChildAt(0), R.id.upcoming_date));
        GridView tiles = (GridView) days.getChildAt(0).findViewById(R.id.upcoming_item_list);
        View tile = tiles.getAdapter().getView(0, null, tiles);
        assertEquals("Holiday gadgets", text(tile, R.id.item_title));
        tile.performClick();
        assertEquals("Starts at 3 PM  PT", text(tile, R.id.item_start_time));
    }

    @Test
    public void resumeReloadsTheTabOnlyWhenItsCacheIsStale() throws Exception {
        ActivityController<HomeActivity> controller = start();
        // A nonzero modification time on the all-sales cache means the first Homepage load has
        // finished and been stored.
        waitUntil(() -> MyFileCache.getInstance().getLastModifiedTime(HomeActivity.HOME_CACHE_ALLSALES_KEY) > 0);
        controller.pause().resume();
        // Two seconds of idling give a reload time to happen; with a fresh cache the request count
        // must stay at one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, homepageRequests());

        // The path mirrors where the cache keeps the key's file. Backdating it by 31 minutes makes
        // it old enough that the next resume must fetch Homepage again.
        new File(controller.get().getFilesDir(), "cache/" + Uri.encode(HomeActivity.HOME_CACHE_ALLSALES_KEY))
                .setLastModified(System.currentTimeMillis() - 31 * 60 * 1000);
        controller.pause().resume();
        waitUntil(() -> homepageRequests() == 2);
    }

    @Test
    public void eBlastIsPrefilledRefusesABadAddressAndSubscribes() throws Exception {
        // The e-blast field is expected to fill itself with the logged-in account's address.
        logIn();
        HomeActivity home = start().get();
        ListView list = list(home, 1);
        waitUntil(() -> list.getAdapter() != null);
        // The e-blast footer is the list adapter's last position.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        EditText email = (EditText) footer.findViewById(R.id.home_e_blast_edittext);
        waitUntil(() -> email.getText().toString().equals("jane@example.com"));

        // An address without a domain suffix is refused with a toast before the later subscribe
        // check.
        email.setText("jane@example");
        footer.findViewById(R.id.home_e_blast_subscribe).performClick();
        assertEquals(home.getString(R.string.home_eblast_email_error), toast());
        email.setText("jane@example.com");
        footer.findViewById(R.id.home_e_blast_subscribe).performClick();
        waitUntil(() -> footer.findViewById(R.id.subscribed_layout).getVisibility() == View.VISIBLE);
        // The server's own record confirms the subscription, not only the subscribed layout.
        assertTrue(server.api(HomeApi.class).isSubscribed("jane@example.com"));

        // The today's e-blast link opens the web view on the configured e-blast URL followed by a
        // query string.
        footer.findViewById(R.id.toadys_eblast).performClick();
        assertTrue(next(home, HomeWebViewActivity.class).getStringExtra(HomeWebViewActivity.URL_KEY)
                .startsWith(home.getString(R.string.home_eblast_url) + "?"));
        TextView promo = (TextView) footer.findViewById(R.id.send_subscribing_email);
        ((Spanned) promo.getText()).getSpans(0, promo.length(), ClickableSpan.class)[0].onClick(promo);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"promo@mail.shop.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void inviteChecksEachAddressThenReachesTheServer() throws Exception {
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.invite_usr_email)).setText("jane@example.com");
        EditText friends = (EditText) invite.findViewById(R.id.invite_friend_email);
        // Addresses are separated by semicolons; one bad address fails the whole send and puts the
        // error on the friends field.
        friends.setText("amy@example.com;bob@example");
        ((EditText) invite.findViewById(R.id.invite_friend_content)).setText("Have a look");
        invite.findViewById(R.id.invite_friend_send).performClick();
        assertEquals(invite.getString(R.string.home_invite_friend_emails_invalid), String.valueOf(friends.getError()));

        friends.setText("amy@example.com;bob@example.com");
        invite.findViewById(R.id.invite_friend_send).performClick();
        waitUntil(() -> invite.getString(R.string.home_invite_friend_success).equals(toast()));
        // A single invitation holds the whole semicolon-separated receiver string as typed.
        assertEquals(1, server.api(HomeApi.class).invitations().size());
        assertEquals("amy@example.com;bob@example.com",
                server.api(HomeApi.class).invitations().get(0).getReceiveEmailAddress());
    }

    @Test
    public void webPageLinksOpenTheirScreensAndBackWalksTheHistory() {
        HomeWebViewActivity page = Robolectric.buildActivity(HomeWebViewActivity.class, new Intent()
                .putExtra(HomeWebViewActivity.URL_KEY, "http://www.dealstore.example/GiftGuide")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.home_promotions_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // True means the app handles the link itself. The product number comes from the path, and
        // the query string is ignored.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.dealstore.example/Product/26-301-402?Tpk=mouse"));
        assertEquals("26-301-402", next(page, ProductActivity.class).getStringExtra(ProductActivity.PARAM_PRODUCT_ITEM_NUMBER_STRING));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.dealstore.example/Campaign/101"));
        assertEquals(101, next(page, CampaignActivity.class).getIntExtra("campaign id key", 0));
        // Other pages of the site return false and stay in the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.dealstore.example/Help"));

        assertEquals("http://www.dealstore.example/GiftGuide", shadowOf(web).getLastLoadedUrl());
        // the pages the web view went through: the banner's, then one it loaded itself
        shadowOf(web).pushEntryToHistory("http://www.dealstore.example/GiftGuide");
        shadowOf(web).pushEntryToHistory("http://www.dealstore.example/Help");
        // Back walks back through the web history instead of finishing while a previous page
        // exists.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("http://www.dealstore.example/GiftGuide", web.getUrl());
        assertFalse(page.isFinishing());
    }

    @Test
    public void cartBadgeFollowsTheCartAndBackAsksBeforeQuitting() throws Exception {
        HomeActivity home = start().get();
        TextSwitcher badge = (TextSwitcher) home.findViewById(R.id.cart_item_count);
        // Adding 120 units drives the badge past its two-digit limit, so it shows "99+"; an empty
        // cart hides it.
        ShoppingCartManager.addItemToCart("96-101-177", 120);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("99+", ((TextView) badge.getCurrentView()).getText().toString());
        ShoppingCartManager.clearCart();
        waitUntil(() -> badge.getVisibility() == View.GONE);
        home.findViewById(R.id.home_cartMenu).performClick();
        next(home, ShoppingCartActivity.class);
        // With no one logged in, the account menu opens LoginActivity.
        shadowOf(home).clickMenuItem(R.id.home_accountMenu);
        next(home, LoginActivity.class);

        // Both the down and the up event are dispatched, so the screen sees a complete Back press.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing()); // the dialog's answer decides
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.home_exitconfirmdailog_title), shadowOf(dialog).getTitle().toString());
        ((CheckBox) dialog.findViewById(R.id.home_exitconfirmdialog_dontshowagain)).setChecked(true);
        quitWith(dialog);
        assertFalse(home.getSharedPreferences(HomeActivity.APP_SETTING_CONFIG, 0)
                .getBoolean(HomeActivity.APP_SETTING_CONFIG_CONFIRM_EXIT_APP, true));
        // OK ends the process through Process.killProcess, which the shadow records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void styleMenuButtonsOpenTheirScreens() {
        logIn();
        StyleActivity style = Robolectric.buildActivity(StyleActivity.class).setup().get();
        // Buttons and screens are parallel arrays: clicking the button at index i must start the
        // screen at the same index.
        int[] buttons = {R.id.start_button, R.id.style_demo_Login, R.id.style_demo_shoppingcart, R.id.style_demo_product,
                R.id.style_demo_shippingaddress, R.id.style_demo_campaign, R.id.style_demo_myaccount, R.id.style_demo_payment_type};
        Class<?>[] screens = {HomeActivity.class, LoginActivity.class, ShoppingCartActivity.class, ProductActivity.class,
                ShippingAddressListActivity.class, CampaignActivity.class, MyAccountActivity.class, PaymentTypeListActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            style.findViewById(buttons[i]).performClick();
            next(style, screens[i]);
        }
    }

    private static ActivityController<HomeActivity> start() {
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    private static android.support.v4.view.ViewPager pager(HomeActivity home) {
        return (android.support.v4.view.ViewPager) home.findViewById(R.id.home_pager);
    }

    /** The view of a pager page, whose fragment FragmentPagerAdapter tags by its position. */
    private static View tab(HomeActivity home, int page) {
        return home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.home_pager + ":" + page).getView();
    }

    private static ListView list(HomeActivity home, int page) {
        // The tab's list sits inside a pull-to-refresh wrapper; getRefreshableView returns the
        // inner ListView.
        return ((ExtendPullToRefreshListView) tab(home, page).findViewById(R.id.container)).getRefreshableView();
    }

    private static HomeDealsAdapter deals(ListView list) {
        // Header views make the ListView wrap the deals adapter in a HeaderViewListAdapter, so it
        // is unwrapped here.
        return (HomeDealsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View row(ListView list, int deal) {
        // Positions are shifted by the header count, so deal 0 is the first deal row, not a
        // header.
        return list.getAdapter().getView(list.getHeaderViewsCount() + deal, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int mark(View row) {
        // The resource id the mark image's drawable was created from identifies which mark is
        // shown.
        return shadowOf(((ImageView) row.findViewById(R.id.cell_mark_title)).getDrawable()).getCreatedFromResId();
    }

    private static long homepageRequests() {
        // Only exact "GET /api/Homepage" lines are counted, so requests with a query string would
        // not count.
        return server.requests().stream().filter("GET /api/Homepage"::equals).count();
    }

    private static Intent next(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through
        // started screens in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String toast() {
        // The toast uses a custom view, so its message is read from that view's text field.
        return ShadowToast.getLatestToast() == null ? null
                : text(ShadowToast.getLatestToast().getView(), R.id.common_toast_textview_message);
    }

    /** OK quits the process: its System.exit is refused here so that the test runs on. */
    private static void quitWith(AlertDialog dialog) {
        // checkPermission accepts everything so the test runs on, while checkExit turns
        // System.exit into a SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs any exit posted to the main looper while the manager is still in place.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException refused) {
            // the process would end here
        } finally {
            // The manager is removed even if no exit happened, so later tests run without it.
            System.setSecurityManager(null);
        }
    }
}
