/*
 * Exercises My Account's order screens under Robolectric against a server whose seeded orders and
 * recorded requests the tests read through server. A @Before hook logs in before each test. Each
 * test opens OrderListActivity and waits with rows() until the expected number of order rows has
 * loaded. It then either reads row views or clicks through to OrderDetailActivity and
 * OrderTrackActivity, using the Intents the shadow records. Requests counted from
 * server.requests() show that paging stops, and server.api(OrderApi.class) is read or changed to
 * check or set stored order state. text() flattens a view tree to its visible strings for
 * contains() checks.
 */
package com.cyrovel.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.myaccount.MyAccountActivity;
import com.cyrovel.app.activity.myaccount.OrderDetailActivity;
import com.cyrovel.app.activity.myaccount.OrderListActivity;
import com.cyrovel.app.activity.myaccount.OrderTrackActivity;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.stub.OrderApi;
import com.cyrovel.test.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** J22-J25: order history, detail, cancel and tracking against the stand-in's seeded orders. */
public class OrderTest extends ServerTest {

    @Before
    public void signIn() {
        // Every test here needs a signed-in user, so login happens before each one.
        logIn();
    }

    @Test
    public void myAccountOrdersShowsTheFirstPage() throws Exception {
        Activity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.orders).performClick();
        // The Intent the account screen started is handed to the list activity so it opens as the
        // app would; the first page holds 3 orders.
        ListView list = rows(Robolectric.buildActivity(OrderListActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get(), 3);
        // getView with a null convertView builds a fresh row for position 0, which text() then
        // flattens.
        String first = text(list.getAdapter().getView(0, null, list));
        assertTrue(first, first.contains("Processing") && first.contains("Order #25010006") && first.contains("3 items")
                && first.contains("Wireless Mouse") && first.contains("$69.83"));
        assertTrue(text(list.getAdapter().getView(1, null, list)).contains("Inv #71530005"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndStopsAtTheLast() throws Exception {
        // The seeded orders span two pages: 3 on the first and 2 on the second, so 5 in all.
        ListView list = rows(openList(), 3);
        // Selecting the last loaded row (index 2) scrolls to the end, which should bring in the
        // second page.
        list.setSelection(2);
        waitUntil(() -> list.getAdapter().getCount() == 5);
        list.setSelection(4);
        waitUntil(() -> list.getLastVisiblePosition() == 4);
        // Two list requests in all: reaching index 4 on the last page must not ask for a third.
        assertEquals(2, listRequests());
        // No footer view is left once the final page has loaded.
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void timeRangeAndKeywordNarrowTheList() throws Exception {
        OrderListActivity activity = openList();
        ListView list = rows(activity, 3);
        // Six months hold five orders over two pages; the last 30 days, three on one. The pick is
        // reported once, as on a device (Robolectric's spinner would report it twice).
        Spinner ranges = spinner(activity.getWindow().getDecorView());
        ranges.getOnItemSelectedListener().onItemSelected(ranges, null, 0, 0);
        waitUntil(() -> list.getFooterViewsCount() == 0 && list.getAdapter().getCount() == 3);

        // The search menu item reveals the search_input field used below.
        shadowOf(activity).clickMenuItem(R.id.search);
        EditText search = (EditText) activity.findViewById(R.id.search_input);
        // An empty search sets an error on the field itself.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please input search keyword", search.getError().toString());
        search.setText("keyboard");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only one order matches the keyword, so the list shrinks to that single row.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(text(list.getAdapter().getView(0, null, list)).contains("Order #25010005"));
        search.setText("tablet");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no match shows the empty layout, whose text names the keyword and the
        // time range.
        waitUntil(() -> activity.findViewById(R.id.empty_layout).isShown());
        assertEquals("No orders match \"tablet\" in the Last 6 months.", textOf(activity, R.id.empty_textview));
    }

    @Test
    public void voiceButtonOpensTheRecognizerOrItsMarketPage() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The microphone is reported present, so which screen the voice button opens depends only
        // on whether the recognizer package is installed.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        OrderListActivity activity = openList();
        rows(activity, 3);
        shadowOf(activity).clickMenuItem(R.id.search);
        activity.findViewById(R.id.voice).performClick();
        // Without that package installed, the click opens its store details page through a market:
        // URI.
        assertEquals("market://details?id=com.google.android.voicesearch",
                shadowOf(activity).getNextStartedActivity().getDataString());

        PackageInfo voice = new PackageInfo();
        voice.packageName = "com.google.android.voicesearch";
        // Once a package with that name is installed, the same click starts the speech recognizer
        // instead.
        shadowOf(pm).installPackage(voice);
        activity.findViewById(R.id.voice).performClick();
        Intent recognize = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognize.getAction());
        // The recognizer's result is fed back through receiveResult, and the word in EXTRA_RESULTS
        // ends up in the search field.
        shadowOf(activity).receiveResult(recognize, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("mouse"))));
        assertEquals("mouse", ((EditText) activity.findViewById(R.id.search_input)).getText().toString());
    }

    @Test
    public void rowOpensTheDetailWithItemsFeesAndRefund() throws Exception {
        // Changes the stored order at index 2 before its detail is fetched, so the item's property
        // text shows in the shipment list.
        server.api(OrderApi.class).orders.get(2).items.get(0).propertyValues = "Refurbished, Color: Silver";
        OrderDetailActivity detail = openDetail(2);
        assertEquals("Order #25010004", textOf(detail, R.id.order_number));
        assertEquals("Inv #71530004", textOf(detail, R.id.invoice_number));
        assertEquals("Jane Doe", textOf(detail, R.id.ship_to_name));
        assertEquals("100 Main St\nWalnut, CA 91748", textOf(detail, R.id.bill_to_address));
        // This order has one item, so the subtotal title uses the singular.
        assertEquals("Subtotal(1 item)", textOf(detail, R.id.subtotal_title));
        assertEquals("$5.00", textOf(detail, R.id.recycling_fee));
        // The flashCash price row is hidden for this order.
        assertEquals(View.GONE, detail.findViewById(R.id.flashCash_price).getVisibility());
        assertEquals("$263.38", textOf(detail, R.id.order_price));

        ViewGroup items = (ViewGroup) detail.findViewById(R.id.shipment_details_items_container);
        assertTrue(text(items).contains("27 in. Monitor"));
        assertTrue(text(items).contains("Refurbished"));
        // Clicking the first item row opens its product, with the item number passed as a string
        // extra.
        items.getChildAt(0).performClick();
        Intent product = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("9SIA0004", product.getStringExtra("PARAM_PRODUCT_ITEM_NUMBER_STRING"));

        detail.findViewById(R.id.dial).performClick();
        // The dial button starts an Intent with a tel: URI.
        assertEquals("tel:800-555-0199", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void cancelNeedsAReasonThenChangesTheStatus() throws Exception {
        OrderDetailActivity detail = openDetail(0);
        Spinner reasons = (Spinner) detail.findViewById(R.id.cancel_order_reason_list);
        // The reason spinner fills later than the screen; waiting for its four entries avoids
        // clicking before they exist.
        waitUntil(() -> reasons.getCount() == 4);
        assertEquals("CANCEL ORDER", textOf(detail, R.id.cancel_order));
        // With no reason selected, cancel only shows a toast, and no confirmation dialog is
        // created.
        detail.findViewById(R.id.cancel_order).performClick();
        assertEquals("Please select a cancellation reason\n", text(ShadowToast.getLatestToast().getView()));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // After selecting entry 2 and confirming, the stored reason checked below is C02.
        reasons.setSelection(2);
        detail.findViewById(R.id.cancel_order).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The detail screen finishing after the dialog's positive button is the signal that the
        // cancel has gone through.
        waitUntil(detail::isFinishing);
        OrderApi.Order order = server.api(OrderApi.class).orders.get(0);
        assertEquals("Cancelled", order.status);
        assertEquals("C02", order.cancelReason);

        // A fresh list fetch shows the new status on the first row.
        ListView list = rows(openList(), 3);
        assertTrue(text(list.getAdapter().getView(0, null, list)).contains("Cancelled"));
    }

    @Test
    public void trackingShowsARowPerShipment() throws Exception {
        OrderDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.track_order).performClick();
        OrderTrackActivity track = Robolectric.buildActivity(OrderTrackActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) track.findViewById(R.id.order_track_listview);
        // The list has no adapter until the screen's data is in, so the test waits for one.
        waitUntil(() -> rows.getAdapter() != null);
        // Exactly three tracking requests are made, matching the three rows checked below.
        assertEquals(3, server.requests().stream().filter(r -> r.startsWith("GET /tracking.egg/orders?")).count());

        String shipped = text(rows.getAdapter().getView(0, null, rows));
        assertTrue(shipped, shipped.contains("Tracking #1Z999AA10000000001") && shipped.contains("UPS Ground")
                && shipped.contains("Picked up") && shipped.contains("Phoenix, AZ"));
        // text() gives a newline after each visible text view, so this pins the row's whole
        // visible text: exactly two lines.
        assertEquals("TRACKING 2\nTracking #9400100000000000000002\n", text(rows.getAdapter().getView(1, null, rows)));
        // The third row has no tracking data yet.
        assertTrue(text(rows.getAdapter().getView(2, null, rows)).contains("not avaliable yet"));

        // Clicking row 1 opens a tracking web page whose URL carries that row's tracking number.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertEquals("https://tracking.example.com/?n=9400100000000000000002",
                shadowOf(track).getNextStartedActivity().getDataString());
    }

    private static OrderListActivity openList() {
        return Robolectric.buildActivity(OrderListActivity.class).setup().get();
    }

    /** The first spinner in the view tree: the action bar's time ranges. */
    private static Spinner spinner(View view) {
        // Depth-first in child order: a view that is itself a Spinner is returned before any
        // children are searched.
        if (view instanceof Spinner) {
            return (Spinner) view;
        }
        // The instanceof test in the loop condition lets leaf views fall straight through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Spinner found = spinner(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the list shows the given number of orders (a second request may still follow). */
    private static ListView rows(Activity activity, int count) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.order_listview);
        // Footer views are subtracted, so a list still showing a footer counts only its order
        // rows: 3 orders plus 1 footer counts as 3.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == count);
        return list;
    }

    private static OrderDetailActivity openDetail(int row) throws Exception {
        OrderListActivity activity = openList();
        ListView list = rows(activity, 3);
        // The row's own view is built and passed, with its index as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Waits until the order number has been filled in, so callers get a detail screen with its
        // data shown.
        waitUntil(() -> textOf(detail, R.id.order_number).startsWith("Order #"));
        return detail;
    }

    private static long listRequests() {
        // Counts recorded requests to the order list endpoint; the paging test compares this with
        // the number of pages loaded.
        return server.requests().stream().filter(r -> r.contains("order.egg/list")).count();
    }

    private static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the visible text views under a view, one per line. */
    private static String text(View view) {
        if (view instanceof TextView) {
            // Hidden TextViews give an empty string, so INVISIBLE and GONE texts are both left
            // out.
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "\n" : "";
        }
        StringBuilder sb = new StringBuilder();
        // A hidden group's whole subtree is skipped; views that are neither TextView nor ViewGroup
        // add nothing.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
