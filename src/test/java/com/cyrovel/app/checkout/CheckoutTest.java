/*
 * Drives the app's checkout screens end to end under Robolectric against the test server that
 * ServerTest provides, reading its recorded orders, wallets and PayPal sessions to check what the
 * app sent. Each test walks a path from cart to login to the checkout steps through the helpers
 * below, which share two fields, checkout and button, set by shoppingLogin. Every helper that
 * touches those fields therefore needs a shoppingLogin call first. Activities started by one
 * another are built by hand from the started intent, and results are handed back by hand. Network
 * loss is simulated by pointing HttpConfig.HOST_SSL at an address that never answers, then
 * restoring it.
 */
package com.cyrovel.app.checkout;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.checkout.CheckoutActivity;
import com.cyrovel.app.activity.checkout.CheckoutControllerActivity;
import com.cyrovel.app.activity.checkout.CheckoutUpdateShippingChargeActivity;
import com.cyrovel.app.activity.home.HomeActivity;
import com.cyrovel.app.activity.myaccount.LoginActivity;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.myaccount.OrderListActivity;
import com.cyrovel.app.activity.paypal.PayPalActivity;
import com.cyrovel.app.activity.paypal.PayPalForCheckoutActivity;
import com.cyrovel.app.activity.paypal.PayPalForMyCartActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartManager;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.stub.OrderApi;
import com.cyrovel.stub.PayPalApi;
import com.cyrovel.stub.WalletApi;
import com.cyrovel.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J31: secure checkout from the cart to the confirmation, and the review's rules, against the
 * stand-in's CheckoutApi. J32, J33: PayPal from the cart and from the billing step, test code
 * approving on PayPal's page, which the stand-in does not serve.
 */
public class CheckoutTest extends ServerTest {

    /**
     * The message shared by every CVV2 refusal except the empty one.
     */
    private static final String INVALID = "Please enter a valid security code (CVV2).";

    /**
     * The checkout under test. It is null until shoppingLogin opens it, and it is replaced on each
     * new login.
     */
    private CheckoutActivity checkout;
    /**
     * The checkout's single Continue/Submit button. It is looked up once in shoppingLogin and
     * reused by every step, so it belongs to the activity and not to a step's fragment.
     */
    private Button button;

    @Test
    public void cardCheckoutPlacesTheOrderThatTheHistoryLists() throws Exception {
        // Two items give two shipments, each with its own shipping charge.
        toReview("96-101-177", "26-401-501");
        // The default address and card, and the billing address that the billing step kept.
        assertEquals(Arrays.asList("Your Visa card is protected by Verified by Visa.",
                "SHIP TO", "Jane Doe\n100 Main St\nWalnut CA 91748\n626-555-0100",
                "BILL TO", "Jane Doe\n100 Main St\nWalnut CA 91748\n626-555-0100", "PAYMENT"), reviewTexts().subList(0, 6));
        // Only the masked number is fixed; the expiry date after it is not checked.
        assertTrue(reviewTexts().get(6).startsWith("4111********1111\nExp.Date: "));
        // Worked totals: 749.99 + 179.99 = 929.98, shipping 4.99 × 2 = 9.98, and 929.98 + 9.98 +
        // 67.42 tax = 1,007.38.
        assertEquals(Arrays.asList("SHIPPING 1 OF 2", "Aero 14 Laptop, 16GB RAM, 512GB SSD", "Qty", "1", "$749.99",
                "Standard Shipping (5-7 business days)", "$4.99",
                "SHIPPING 2 OF 2", "Studio Over-Ear Headphones", "Qty", "1", "$179.99",
                "Standard Shipping (5-7 business days)", "$4.99",
                "Subtotal (2 items)", "$929.98", "Shipping", "$9.98", "Tax", "$67.42", "Total", "$1,007.38"),
                reviewTexts().subList(10, 32));

        place("123");
        // One order number per shipment, so two orders come out of one checkout.
        assertTrue(text(checkout, R.id.checkout_confirmation_fragment_order_number).startsWith("Order#: 25010007, 25010008\r\n"));
        assertEquals(Arrays.asList("Jane Doe", "100 Main St", "Walnut, CA 91748"), server.api(OrderApi.class).orders.get(0).billingTo);
        // The cart is emptied in memory, and reloading from disk shows it was emptied there too.
        assertEquals(0, ShoppingCartManager.getItemCount());
        ShoppingCartManager.loadFromDisk();
        assertEquals(0, ShoppingCartManager.getItemCount());

        // On the confirmation the same button leads home and closes the checkout.
        button.performClick();
        assertTrue(checkout.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        OrderListActivity history = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.order_listview);
        // The history loads asynchronously, so the test waits for rows before reading the newest
        // two.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // The newest order is the second shipment: 179.99 + 4.99 + 13.05 tax = 198.03.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).containsAll(Arrays.asList("Order #25010008", "$198.03")));
        // 749.99 + 4.99 + 54.37 tax = 809.35; the two taxes add up to the review's 67.42.
        assertTrue(texts(list.getAdapter().getView(1, null, list)).containsAll(Arrays.asList("Order #25010007", "$809.35")));
    }

    @Test
    public void eachStepGoesOnOnceTheNetworkIsBack() throws Exception {
        // Jane has no address and no card on file yet: the steps ask for them.
        server.api(WalletApi.class).addresses(1001).clear();
        // The fixed user id 1001 is the account that shoppingLogin logs into.
        server.api(WalletApi.class).cards(1001).clear();
        ShoppingCartActivity cart = cart("96-101-177");
        cart.findViewById(R.id.shopping_cart_secure_checkout_button).performClick();
        shoppingLogin(cart);
        step(R.id.shipping_addresses_frag);
        // Values and field ids are paired by index, so both arrays must keep the same order and
        // length.
        String[] address = {"Jane", "Doe", "100 Main St", "Walnut", "91748", "626", "555", "0100"};
        int[] fields = {R.id.first_name, R.id.last_name, R.id.address1, R.id.city, R.id.view1,
                R.id.phone_districtcode, R.id.phone_phone1, R.id.phone_phone2};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) checkout.findViewById(fields[i])).setText(address[i]);
        }
        ((Spinner) checkout.findViewById(R.id.state)).setSelection(
                Arrays.asList(checkout.getResources().getStringArray(R.array.AddressStateValue)).indexOf("CA"));
        // Kept so each network drop below can be undone.
        String host = HttpConfig.HOST_SSL;
        // Port 1 on the loopback address refuses connections, so every request fails quickly.
        String down = "http://127.0.0.1:1/api/"; // nothing answers there: as with the network down

        // The address cannot be saved: the form stays.
        int toasts = ShadowToast.shownToastCount();
        HttpConfig.HOST_SSL = down;
        button.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        // Runs what the toast left queued on the main thread, so the check that the form stayed is
        // not made too early.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(checkout.findViewById(R.id.billing_layout));
        assertFalse(LoginManager.getInstance().hasShippingAddress());

        // Saved, then the network drops as the billing step opens: its address list offers a retry.
        HttpConfig.HOST_SSL = host;
        // The save is sent while the host still answers; the switch right after makes the billing
        // step's address load fail, as the comment above says.
        button.performClick();
        HttpConfig.HOST_SSL = down;
        waitUntil(() -> retry() != null && retry().isShown());
        HttpConfig.HOST_SSL = host;
        // With the host restored, the retry reloads the list and the billing step can open.
        retry().performClick();
        step(R.id.billing_layout);

        // The new card is saved but not made the default: Continue once more goes on.
        ((EditText) checkout.findViewById(R.id.name)).setText("Jane Doe");
        ((EditText) checkout.findViewById(R.id.number)).setText("5555555555554444");
        ((Spinner) checkout.findViewById(R.id.date_year)).setSelection(1);
        // The count is read before the click; two new toasts plus a re-enabled button mark the end
        // of the card save.
        int shown = ShadowToast.shownToastCount();
        button.performClick();
        HttpConfig.HOST_SSL = down;
        waitUntil(() -> ShadowToast.shownToastCount() == shown + 2 && button.isEnabled());
        HttpConfig.HOST_SSL = host;
        // The second Continue goes on to the review although the card was not made the default.
        button.performClick();
        step(R.id.checkout_review_fragemnt_order_summary);
        assertEquals(Arrays.asList("SHIP TO", "Jane Doe\n100 Main St\nWalnut CA 91748\n626-555-0100"), reviewTexts().subList(1, 3));
        // The review shows the newly entered card, masked, in the payment slot.
        assertTrue(reviewTexts().get(6).startsWith("5555********4444\n"));
    }

    @Test
    public void cvv2LengthFollowsTheCardType() throws Exception {
        // Types 001 to 003 take three digits, 004 three or four, any other none.
        toReviewWithCard("001");
        // An empty code gets its own message rather than the invalid one.
        assertEquals("Please enter the security code (CVV2) of your card.", refusal(""));
        // Three characters but not all digits, so it is refused for card type 001.
        assertEquals(INVALID, refusal("12a"));
        // Four digits are too many for type 001.
        assertEquals(INVALID, refusal("1234"));
        place("123");
        toReviewWithCard("004");
        // Type 004 accepts three or four digits, so two are refused.
        assertEquals(INVALID, refusal("12"));
        // Four digits pass for type 004 and the order is placed.
        place("1234");
        toReviewWithCard("009");
        // A type outside 001 to 004 refuses even three digits.
        assertEquals(INVALID, refusal("123"));
    }

    @Test
    public void shippingMethodChangeReprices() throws Exception {
        toReview("96-101-177");
        // Tapping the shipment's charge row starts the method picker for a result.
        shipment().findViewById(R.id.checkout_shipping_shipingCharge_layout).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(checkout).getNextStartedActivityForResult();
        // The picker is built from the very intent the checkout sent, as the app would start it.
        Activity picker = Robolectric.buildActivity(CheckoutUpdateShippingChargeActivity.class, asked.intent).setup().get();
        ListView methods = (ListView) picker.findViewById(R.id.shopping_cart_shippingCharge_listView);
        // Creates the list's child views, which Robolectric does not lay out on its own, so a row
        // can be clicked.
        shadowOf(methods).populateItems();
        // The second method in the picker's list.
        methods.getChildAt(1).performClick();
        // Hands the picker's result back to the checkout, since Robolectric does not deliver it
        // between activities.
        shadowOf(checkout).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Repricing happens through the server, so the test waits for the new charge to appear.
        waitUntil(() -> text(checkout, R.id.shopping_cart_shipping_charge_price).equals("$12.99"));
        assertEquals(Arrays.asList("2-Day Shipping", "$12.99"), texts(shipment()).subList(5, 7));
        // Worked total: 749.99 + 12.99 + 54.37 tax = 817.35; the tax matches the first test's
        // 54.37 for this item, so changing the method leaves it unchanged.
        assertEquals("$817.35", text(checkout, R.id.shopping_cart_total_price));
        assertTrue(button.isEnabled());
    }

    @Test
    public void submitStaysOffUntilTheTermsAreAgreed() throws Exception {
        toReview("96-101-177");
        CheckBox terms = (CheckBox) checkout.findViewById(R.id.checkout_review_fragemnt_Agree_checkbox);
        // The box starts checked, so the first click unchecks it and turns Submit off.
        terms.performClick();
        assertFalse(button.isEnabled());
        terms.performClick();
        assertTrue(button.isEnabled());

        // The agreement's second link opens the privacy policy.
        TextView agreement = (TextView) checkout.findViewById(R.id.checkout_review_fragemnt_Agree_textView);
        // The spans come back in text order, so index 1 is the second link.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[1].onClick(agreement);
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf(checkout).getNextStartedActivity().getStringExtra("INTENT_KEY_URL"));
    }

    @Test
    public void payPalFromTheCartPlacesTheOrder() throws Exception {
        PayPalActivity payPal = payPalFromCart();
        // Approved on the server first, then the return URL is reported to the app.
        backFromPayPal(payPal, true);
        // Here the login starts from the PayPal activity, not from the cart.
        shoppingLogin(payPal);
        // The PayPal session and address go to the customer who has just logged in.
        Activity controller = next(checkout, CheckoutControllerActivity.class);
        waitUntil(controller::isFinishing);
        // The controller's result must reach the checkout before the review can load.
        returnToCheckout(controller);
        step(R.id.checkout_review_fragemnt_order_summary);
        // The PayPal address ships, the PayPal account pays: no CVV2.
        assertEquals(Arrays.asList("SHIP TO", "Jane Doe\n200 Oak Ave\nPasadena CA 91101-4321\n626-555-0199",
                "BILL TO", "Paypal Account\njane.doe@paypal.example.com", "PAYMENT", "Paypal Account\njane.doe@paypal.example.com",
                "ORDER SUMMARY"), reviewTexts().subList(0, 7));

        // No CVV2 is entered: a PayPal payment has no security code field to fill.
        submit();
        OrderApi.Order order = server.api(OrderApi.class).orders.get(0);
        assertEquals(Arrays.asList("Jane Doe", "200 Oak Ave", "Pasadena, CA 91101-4321"), order.shipTo);
        assertEquals(Arrays.asList("PayPal"), order.billingTo);
        // 1001 is the logged-in user's customer number, so the order belongs to that account.
        assertEquals(1001, order.customerNumber);
    }

    @Test
    public void payPalFromTheBillingStepPlacesTheOrder() throws Exception {
        PayPalActivity payPal = payPalFromBilling();
        // On PayPal's page the user looks at another app for a moment, then approves.
        page(payPal);
        // Pausing and resuming the activity checks that the PayPal session survives the user
        // leaving the app.
        getInstrumentation().callActivityOnPause(payPal);
        getInstrumentation().callActivityOnResume(payPal);
        String token = backFromPayPal(payPal, true);
        waitUntil(payPal::isFinishing);
        returnToCheckout(payPal);
        step(R.id.checkout_review_fragemnt_order_summary);
        // The PayPal address was added as the default shipping address.
        assertEquals(Arrays.asList("SHIP TO", "Jane Doe\n200 Oak Ave\nPasadena CA 91101-4321\n626-555-0199",
                "BILL TO", "Paypal Account\njane.doe@paypal.example.com"), reviewTexts().subList(0, 4));
        submit();
        assertEquals(Arrays.asList("PayPal"), server.api(OrderApi.class).orders.get(0).billingTo);
        // PayPal was asked for the cart's total.
        assertEquals(749.99f, server.api(PayPalApi.class).checkouts.get(token).amount, 0.001f);
    }

    @Test
    public void closingPayPalCancelsItAndStaysOnTheBillingStep() throws Exception {
        PayPalActivity payPal = payPalFromBilling();
        WebView page = page(payPal);
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand
        // before closing.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        payPal.findViewById(R.id.paypal_palPalCloseButton).performClick();
        assertTrue(payPal.isFinishing());
        // Closing cancels the PayPal session on the server, which removes it from the recorded
        // checkouts.
        waitUntil(() -> server.api(PayPalApi.class).checkouts.isEmpty());
        returnToCheckout(payPal);
        // Lets the checkout handle the result before the visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        // The billing step stays on its PayPal tab.
        assertTrue(checkout.findViewById(R.id.paypal_layout).isShown());
    }

    @Test
    public void anUnapprovedPaymentShowsPayPalsErrorAndLeadsBackToTheCart() throws Exception {
        PayPalActivity payPal = payPalFromCart();
        // The return URL is still reported, but the server never saw an approval.
        backFromPayPal(payPal, false);
        // The error screen appears only after the app has checked the session with the server.
        waitUntil(() -> payPal.findViewById(R.id.paypalError_title) != null);
        assertEquals(Arrays.asList("PayPal has not approved this payment",
                "The payment was not approved on PayPal. Please choose PayPal again or pay by card.", "Back to Cart"),
                texts(payPal.findViewById(android.R.id.content)));
        payPal.findViewById(R.id.paypalError_backToCart).performClick();
        assertTrue(payPal.isFinishing());
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(payPal).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * As the user goes: the items in the cart, Secure Checkout, the shopping login, then on from
     * the shipping address and billing steps as they come.
     */
    private void toReview(String... items) throws Exception {
        // Review is reached by pressing Continue once more from the billing step.
        toBilling(items);
        button.performClick();
        step(R.id.checkout_review_fragemnt_order_summary);
    }

    /**
     * Uses the saved default address and card, so each step only needs Continue.
     */
    private void toBilling(String... items) throws Exception {
        ShoppingCartActivity cart = cart(items);
        cart.findViewById(R.id.shopping_cart_secure_checkout_button).performClick();
        shoppingLogin(cart);
        step(R.id.shipping_addresses_frag);
        button.performClick();
        step(R.id.billing_layout);
    }

    /**
     * Adds each item code with quantity 1. It returns once the total is shown, which means the
     * cart has been priced by the server.
     */
    private static ShoppingCartActivity cart(String... items) throws Exception {
        for (String item : items) {
            ShoppingCartManager.addItemToCart(item, 1);
        }
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        waitUntil(() -> text(cart, R.id.shopping_cart_total_price).length() > 0);
        return cart;
    }

    /** The shopping login that the activity opens, on to the checkout. */
    private void shoppingLogin(Activity from) throws Exception {
        // The cart opens the login asynchronously, so the test waits for the start before
        // consuming it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        LoginActivity login = next(from, LoginActivity.class);
        ((TextView) login.findViewById(R.id.email)).setText("jane@example.com");
        ((TextView) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        // After login the app starts the checkout, which all later helpers use.
        checkout = next(login, CheckoutActivity.class);
        button = (Button) checkout.findViewById(R.id.checkout_button);
    }

    /** The cart's PayPal button, on to PayPal. */
    private static PayPalActivity payPalFromCart() throws Exception {
        // Always checks out the same single item.
        ShoppingCartActivity cart = cart("96-101-177");
        cart.findViewById(R.id.shopping_cart_paypal_button).performClick();
        waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        return next(cart, PayPalForMyCartActivity.class);
    }

    /** The billing step's PayPal tab, on to PayPal. */
    private PayPalActivity payPalFromBilling() throws Exception {
        toBilling("96-101-177");
        // Choosing the tab alone is not enough; Continue is what starts PayPal.
        checkout.findViewById(R.id.paypal_tab).performClick();
        button.performClick();
        return next(checkout, PayPalForCheckoutActivity.class);
    }

    /** PayPal's page, once the app has loaded it with its token. */
    private static WebView page(PayPalActivity payPal) throws Exception {
        WebView page = (WebView) payPal.findViewById(R.id.paypal_payPalWebView);
        // A loaded URL means the app has fetched its token and sent the WebView to PayPal.
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        return page;
    }

    /**
     * What PayPal's page does: the payer approves (or not), then the page goes to the return URL
     * with the token and the payer's id. Returns the token.
     */
    private static String backFromPayPal(PayPalActivity payPal, boolean approve) throws Exception {
        WebView page = page(payPal);
        // The greedy pattern drops everything up to the last "&token=", so this works only while
        // the token is the URL's last parameter.
        String token = shadowOf(page).getLastLoadedUrl().replaceFirst(".*&token=", "");
        if (approve) {
            // The payer id given here is the one put into the return URL below.
            server.api(PayPalApi.class).approve(token, "JANEPP01");
        }
        // The app watches page starts for the return URL; it is built on HOST_WWW, not on the SSL
        // host.
        shadowOf(page).getWebViewClient().onPageStarted(page,
                HttpConfig.HOST_WWW + "Paypal/PaypalReturn.aspx?token=" + token + "&PayerID=JANEPP01", null);
        return token;
    }

    /** Hands the finished activity's result to the checkout that started it. */
    private void returnToCheckout(Activity started) {
        // Uses the started activity's own intent as the request key, plus the result it set on
        // finishing.
        shadowOf(checkout).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    private void toReviewWithCard(String paytermsCode) throws Exception {
        // Sets the default card's type on the server before the review reads it.
        server.api(WalletApi.class).defaultCard(1001).setPaytermsCode(paytermsCode);
        toReview("96-101-177");
    }

    /**
     * Waits until the step that shows the view is ready to go on. The review turns the button off
     * only when its load starts, so it is ready once its shipment is built.
     */
    private void step(int view) throws Exception {
        // Views that are present and a Submit button that is enabled alone are not enough for the
        // review, because its button may still be enabled from the billing step.
        waitUntil(() -> checkout.findViewById(view) != null && button.isEnabled()
                && (view != R.id.checkout_review_fragemnt_order_summary || shipment() != null));
    }

    /** Submits with the CVV2 and returns the message that refuses it at once, or null. */
    private String refusal(String cvv2) {
        // Kept to tell a new dialog from one left over by an earlier refusal.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) checkout.findViewById(R.id.checkout_review_fragment_payment_cell_cvv2)).setText(cvv2);
        button.performClick();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The same dialog as before means no refusal, so null is returned; otherwise its message
        // is returned.
        return shown == before ? null : shadowOf(shown).getMessage().toString();
    }

    /** Submits with the CVV2 and waits for the confirmation. */
    private void place(String cvv2) throws Exception {
        ((EditText) checkout.findViewById(R.id.checkout_review_fragment_payment_cell_cvv2)).setText(cvv2);
        submit();
    }

    private void submit() throws Exception {
        // The confirmation view can exist before its text is filled, so the wait checks both.
        button.performClick();
        waitUntil(() -> checkout.findViewById(R.id.checkout_confirmation_fragment_order_number) != null
                && text(checkout, R.id.checkout_confirmation_fragment_order_number).length() > 0);
    }

    /** The retry of the billing step's address list, once the list is there. */
    private View retry() {
        View list = checkout.findViewById(R.id.billing_shipping_address_list);
        // Null while the billing step's list is not there yet, so callers can poll.
        return list == null ? null : list.findViewById(R.id.retry);
    }

    private List<String> reviewTexts() {
        return texts(checkout.findViewById(R.id.container));
    }

    private View shipment() {
        // The first child of the container is the first shipment; it is null until the review
        // builds it.
        return ((ViewGroup) checkout.findViewById(R.id.checkout_review_fragemnt_shipping_container)).getChildAt(0);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes the next started intent, so a second call sees the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Runs the full lifecycle from the same intent, so extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts shown under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // Views that are not VISIBLE are skipped together with their subtrees, so a hidden group
        // hides all its texts.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first with the parent first: a group's own text comes before its children's, in
        // child order.
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
