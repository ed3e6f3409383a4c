/*
 * Exercises the shopping cart: how the server prices ShoppingCartManager's lines and how they are
 * shown, quantity changes and removals, the shipping zip and method, FlashCash codes, and the
 * manager's own rules for adding, updating, removing, saving and syncing. Items go in through the
 * static ShoppingCartManager, then ShoppingCartActivity is built and polled until its total shows
 * a price. Screens started for a result are built from the queued intent, and their result is
 * handed back through receiveResult. Shown content is compared as the ordered list of visible
 * texts that texts collects, so layout order and visibility are part of each assertion.
 */
package com.cyrovel.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.home.HomeActivity;
import com.cyrovel.app.activity.shoppingcart.FlashCashActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartManager;
import com.cyrovel.app.activity.shoppingcart.UpdateShippingChargeActivity;
import com.cyrovel.lib.entity.checkout.UIOrderDefaultShippingMethodInfoEntity;
import com.cyrovel.lib.entity.common.ClientConfig;
import com.cyrovel.lib.entity.shoppingcart.UIShoppingCartInfoEntity;
import com.cyrovel.lib.manager.AppConfigManager;
import com.cyrovel.stub.StoreServer;
import com.cyrovel.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J28-J30: the cart, its shipping charge and FlashCash against the stand-in's ShoppingCart.egg. */
public class CartTest extends ServerTest {

    @Test
    public void itemsArePricedAsTheServerSaysAndUnknownOnesRemoved() throws Exception {
        logIn(); // zip 91748: California tax, the western zone's shipping
        // One of the three numbers is unknown to the server; the prices and counts below come from
        // the other two.
        ShoppingCartManager.addItemToCart("96-101-177", 1);
        ShoppingCartManager.addItemToCart("26-401-501", 2);
        ShoppingCartManager.addItemToCart("00-000-000", 1);
        ShoppingCartActivity a = open();
        // Sums: 749.99 + 2 × 179.99 = 1,109.97 subtotal, 2 × 4.99 = 9.98 shipping, and 1,109.97 +
        // 9.98 + 80.47 tax = 1,200.42; subList(1, 26) skips the container's first text.
        assertEquals(Arrays.asList("SHIPPING 1 OF 2", "Aero 14 Laptop, 16GB RAM, 512GB SSD", "Qty:", "1", "$749.99",
                "Shipping Charge", "$4.99", "Standard Shipping (5-7 business days)",
                "SHIPPING 2 OF 2", "Studio Over-Ear Headphones", "Qty:", "2", "$359.98", "$179.99 for each",
                "Shipping Charge", "$4.99", "Standard Shipping (5-7 business days)",
                "Subtotal (3 items)", "$1,109.97", "Shipping", "$9.98", "Tax", "$80.47", "Total", "$1,200.42"),
                texts(a.findViewById(R.id.container)).subList(1, 26));
        // The unknown number is listed in a dialog and dropped from the manager, leaving 1 + 2 = 3
        // units.
        assertEquals(Arrays.asList("These items were removed from your cart:", "00-000-000", "Close"),
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertNull(ShoppingCartManager.findItem("00-000-000"));
        assertEquals(3, ShoppingCartManager.getItemCount());
    }

    @Test
    public void quantityChangeAndRemovalReprice() throws Exception {
        ShoppingCartManager.addItemToCart("96-101-177", 1);
        ShoppingCartManager.addItemToCart("24-201-301", 1);
        ShoppingCartManager.addItemToCart("26-401-502", 1);
        ShoppingCartActivity a = open();
        // The laptop sits at shipment 0, item 0; the test relies on item (0, 1) and item (1, 0)
        // being the other two lines.
        assertEquals("$999.97", text(a, R.id.shopping_cart_subTotal_price));

        item(a, 0, 1).findViewById(R.id.shopping_cart_item_product_Qty_EditText).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.shopping_cart_update_quantity_editText)).setText("3");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Raising item (0, 1) from 1 to 3 adds 1,299.95 − 999.97 = 299.98, so that line costs
        // 149.99 and the cart holds 1 + 3 + 1 = 5 units.
        waitUntil(() -> text(a, R.id.shopping_cart_subTotal_price).equals("$1,299.95"));
        assertEquals("Subtotal (5 items)", text(a, R.id.shopping_cart_subTotal_tilte));

        // Removing part of a shipment re-prices on Done; removing all of it re-prices at once.
        cell(a, 0).findViewById(R.id.shopping_cart_shipping_edit).performClick();
        item(a, 0, 1).findViewById(R.id.shopping_cart_item_product_remove_button).performClick();
        cell(a, 0).findViewById(R.id.shopping_cart_shipping_edit_done).performClick();
        // Removing item (0, 1), 3 × 149.99 = 449.97, leaves 1,299.95 − 449.97 = 849.98.
        waitUntil(() -> text(a, R.id.shopping_cart_subTotal_price).equals("$849.98"));
        cell(a, 1).findViewById(R.id.shopping_cart_shipping_edit).performClick();
        item(a, 1, 0).findViewById(R.id.shopping_cart_item_product_remove_button).performClick();
        // Removing the only item of shipment 1 reprices without Done and takes 99.99 off, leaving
        // 749.99.
        waitUntil(() -> text(a, R.id.shopping_cart_subTotal_price).equals("$749.99"));
        // With one shipment left, its title drops the "OF n" part.
        assertEquals("SHIPPING 1", ((TextView) cell(a, 0).findViewById(R.id.shopping_cart_shipping_title)).getText().toString());

        cell(a, 0).findViewById(R.id.shopping_cart_shipping_edit).performClick();
        item(a, 0, 0).findViewById(R.id.shopping_cart_item_product_remove_button).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.shopping_cart_empty).getVisibility());
        assertEquals(0, ShoppingCartManager.getItemCount());
        a.findViewById(R.id.shopping_cart_empty_continue_button).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void zipAndMethodChangeTheShippingCharge() throws Exception {
        ShoppingCartManager.addItemToCart("96-101-177", 1); // signed out: the cart has no zip yet
        ShoppingCartManager.addItemToCart("26-401-501", 1);
        ActivityController<ShoppingCartActivity> cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        ShoppingCartActivity a = cart.get();
        waitUntil(() -> text(a, R.id.shopping_cart_total_price).length() > 0);
        // With no zip the charge is zero.
        assertEquals("$0.00", text(a, R.id.shopping_cart_shipping_charge_price));
        cell(a, 0).findViewById(R.id.shopping_cart_shipping_shipingCharge_layout).performClick();
        // Pausing and stopping the cart, as if it were covered by the next screen, makes the later
        // resume run its return path.
        cart.pause().stop();
        UpdateShippingChargeActivity u = Robolectric.buildActivity(UpdateShippingChargeActivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        ListView methods = (ListView) u.findViewById(R.id.shopping_cart_shippingCharge_listView);
        // The zip field's id comes from the library's R, not the app's.
        EditText zip = (EditText) u.findViewById(com.cyrovel.lib.R.id.view1);
        zip.setText("1000");
        u.findViewById(R.id.shopping_cart_update_shippingCharge_button).performClick();
        // A four-digit zip is refused on the field before any lookup.
        assertEquals("Please enter a valid zip code.", zip.getError().toString());
        zip.setText("10001"); // New York: the eastern zone's rates
        u.findViewById(R.id.shopping_cart_update_shippingCharge_button).performClick();
        waitUntil(() -> rows(methods).contains("$19.99"));
        assertEquals(Arrays.asList("Standard Shipping (5-7 business days)", "$8.99", "2-Day Shipping", "$19.99",
                "Next Day Shipping", "$34.99"), rows(methods));

        // Back without a method: the cart's first zip reloads it on return.
        u.onBackPressed();
        cart.restart().start().resume();
        // Both shipments at the standard rate listed for 10001: 2 × 8.99 = 17.98.
        waitUntil(() -> text(a, R.id.shopping_cart_shipping_charge_price).equals("$17.98"));
        assertEquals("$37.20", text(a, R.id.shopping_cart_tax_price));

        // Each seller's order keeps the method chosen for it.
        chooseMethod(a, 0, 1);
        // Shipment 0 on 2-Day: 19.99 + 8.99 = 28.98.
        waitUntil(() -> text(a, R.id.shopping_cart_shipping_charge_price).equals("$28.98"));
        // For a one-unit shipment, texts 6 and 7 are its charge and method, after title, name,
        // "Qty:", quantity, price and the "Shipping Charge" label.
        assertEquals(Arrays.asList("$19.99", "2-Day Shipping"), texts(cell(a, 0)).subList(6, 8));
        chooseMethod(a, 1, 2);
        // Shipment 1 on Next Day: 19.99 + 34.99 = 54.98, and shipment 0 keeps 2-Day.
        waitUntil(() -> text(a, R.id.shopping_cart_shipping_charge_price).equals("$54.98"));
        assertEquals(Arrays.asList("$19.99", "2-Day Shipping"), texts(cell(a, 0)).subList(6, 8));
        assertEquals(Arrays.asList("$34.99", "Next Day Shipping"), texts(cell(a, 1)).subList(6, 8));
    }

    @Test
    public void aLoginOnAnotherScreenPricesTheOpenCartForTheCustomer() throws Exception {
        ShoppingCartManager.addItemToCart("96-101-177", 1); // signed out: no zip, no shipping charge
        ActivityController<ShoppingCartActivity> cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup();
        ShoppingCartActivity a = cart.get();
        waitUntil(() -> text(a, R.id.shopping_cart_total_price).length() > 0);
        assertEquals("$0.00", text(a, R.id.shopping_cart_shipping_charge_price));
        cart.pause().stop();
        logIn(); // zip 91748
        // Resuming after the log-in reprices the open cart with the customer's zip.
        cart.restart().start().resume();
        waitUntil(() -> text(a, R.id.shopping_cart_shipping_charge_price).equals("$4.99"));
        assertEquals("$54.37", text(a, R.id.shopping_cart_tax_price));
    }

    @Test
    public void flashCashCodesApplyAndRemove() throws Exception {
        // The server's config is loaded into AppConfigManager before the cart is built.
        AppConfigManager.setConfig(StoreServer.GSON.fromJson(server.data().get("config"), ClientConfig.class));
        logIn();
        ShoppingCartManager.addItemToCart("96-101-177", 1);
        ShoppingCartActivity a = open();
        assertEquals(Arrays.asList("FlashCash", "$0.00"), texts(a.findViewById(R.id.shopping_cart_flashCash_price_row)));
        a.findViewById(R.id.shopping_cart_flashCash_edit).performClick();
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        FlashCashActivity f = Robolectric.buildActivity(FlashCashActivity.class, intent).setup().get();

        apply(f, "bogus");
        // The progress dialog shown while a code is checked is skipped; only the message dialog
        // counts.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Sorry, the FlashCash code BOGUS is not valid.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        apply(f, "save10");
        // Amounts add up: −10.00, then −15.00 with the second code, and back to −10.00 once
        // WELCOME5's row is removed.
        waitUntil(() -> text(f, R.id.flash_cash_total_price_textView).equals("-$10.00"));
        apply(f, "welcome5");
        waitUntil(() -> text(f, R.id.flash_cash_total_price_textView).equals("-$15.00"));
        ViewGroup codes = (ViewGroup) f.findViewById(R.id.flash_cash_code_list_layout);
        assertEquals(Arrays.asList("SAVE10", "$10 off your order", "-$10.00", "WELCOME5", "$5 off for new customers", "-$5.00"),
                texts(codes));
        // Row 1 of the code list is WELCOME5, the second code applied.
        codes.getChildAt(1).findViewById(R.id.flash_cash_remove_imageView).performClick();
        waitUntil(() -> text(f, R.id.flash_cash_total_price_textView).equals("-$10.00"));

        f.onBackPressed();
        // Back returns the codes through the activity result, handed to the cart by hand.
        shadowOf(a).receiveResult(intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertEquals(Arrays.asList("1 FlashCash", "-$10.00"), texts(a.findViewById(R.id.shopping_cart_flashCash_price_row)));
        assertEquals("$798.63", text(a, R.id.shopping_cart_total_price));
        // Only the code still applied stays in the cart's promotion list.
        assertEquals(Arrays.asList("SAVE10"), ShoppingCartManager.getCartData().getPromotionCodeList());
    }

    @Test
    public void managerAddsUpdatesRemovesAndBroadcastsTheUnitCount() throws Exception {
        List<Integer> badge = cartCounts();
        ShoppingCartManager.addItemToCart("9SIA-101", 2);
        ShoppingCartManager.addItemToCart("9sia-101", 3);
        ShoppingCartManager.addItemToCart("26-301-402", 1);
        ShoppingCartManager.updateItemQuantity("26-301-402", 4);
        ShoppingCartManager.removeItem("9Sia-101");
        // Units after each call: 2; 2 + 3 = 5, because 9sia-101 matches 9SIA-101 whatever the
        // case; 6; 9 after 26-301-402 goes from 1 to 4; and 4 once the 5 units of 9Sia-101 go.
        waitUntil(() -> badge.equals(Arrays.asList(2, 5, 6, 9, 4)));
        assertEquals(1, ShoppingCartManager.getCartData().getItemList().size());

        // Only adding saves: the disk still holds the cart as it was after the last add.
        ShoppingCartManager.loadFromDisk();
        // 6 is 5 units of 9SIA-101 plus 1 of 26-301-402, and the line keeps the spelling it was
        // first added with.
        assertEquals(6, ShoppingCartManager.getItemCount());
        assertEquals("9SIA-101", ShoppingCartManager.findItem("9sia-101").getItemNumber());
        assertEquals(5, ShoppingCartManager.findItem("9sia-101").getQuantity());
    }

    @Test
    public void syncKeepsTheServersLinesDefaultMethodsAndAppliedCodes() throws Exception {
        ShoppingCartManager.addItemToCart("24-201-301", 7);
        // The server's lines replace the local ones: 7 becomes 2, and the free-gift line is kept
        // out of the cart.
        ShoppingCartManager.syncShoppingCart(StoreServer.GSON.fromJson("{"
                + "'ShoppingCartList': [{'PrimaryItemNumber': '24-201-301', 'ItemQty': 2, 'ShoppingItemList': [{}]},"
                + " {'PrimaryItemNumber': '26-301-406', 'ItemQty': 1, 'ShoppingItemList': [{'IsFreeGift': true}]}],"
                + "'OrderList': [{'ShippingMethodList': [{'Code': 'STD'}, {'Code': '2DAY', 'IsDefault': true, 'SellerID': 'S-1'},"
                + " {'Code': '1DAY', 'IsDefault': true}]}],"
                + "'ShoppingCartPromotionCodeInfoList': [{'PromotionCode': 'SAVE10', 'SuccessfulApplied': true}, {'PromotionCode': 'BOGUS'}]}",
                UIShoppingCartInfoEntity.class));
        assertEquals(2, ShoppingCartManager.getItemCount());
        assertNull(ShoppingCartManager.findItem("26-301-406"));
        List<UIOrderDefaultShippingMethodInfoEntity> methods = ShoppingCartManager.getCartData().getOrderDefaultShippingMethodInfoList();
        // Only the first method marked IsDefault, 2DAY, is kept with its seller id; STD has no
        // flag, and the later 1DAY is not kept.
        assertEquals(1, methods.size());
        assertEquals("2DAY", methods.get(0).getDefaultShippingMethod());
        assertEquals("S-1", methods.get(0).getSellerId());
        // Only codes with SuccessfulApplied true stay in the promotion list.
        assertEquals(Arrays.asList("SAVE10"), ShoppingCartManager.getCartData().getPromotionCodeList());
    }

    /** Picks a shipment's method on the shipping charge screen and hands its result back to the cart. */
    private static void chooseMethod(ShoppingCartActivity a, int shipment, int method) {
        cell(a, shipment).findViewById(R.id.shopping_cart_shipping_shipingCharge_layout).performClick();
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        UpdateShippingChargeActivity u = Robolectric.buildActivity(UpdateShippingChargeActivity.class, intent).setup().get();
        ListView methods = (ListView) u.findViewById(R.id.shopping_cart_shippingCharge_listView);
        // The rows have to exist before a child can be clicked by index.
        shadowOf(methods).populateItems();
        methods.getChildAt(method).performClick();
        // Picking a method closes the screen with its result.
        assertTrue(u.isFinishing());
        shadowOf(a).receiveResult(intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
    }

    private static void apply(FlashCashActivity f, String code) {
        ((EditText) f.findViewById(R.id.flash_cash_code_editText)).setText(code);
        f.findViewById(R.id.flash_cash_apply_button).performClick();
    }

    private static ShoppingCartActivity open() throws Exception {
        ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // A non-empty total shows that the cart has its server pricing.
        waitUntil(() -> text(a, R.id.shopping_cart_total_price).length() > 0);
        return a;
    }

    private static View cell(ShoppingCartActivity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.shopping_cart_shipping_layout)).getChildAt(i);
    }

    private static View item(ShoppingCartActivity a, int cell, int i) {
        return ((ViewGroup) cell(a, cell).findViewById(R.id.shopping_cart_shipping_items_layout)).getChildAt(i);
    }

    private static List<String> rows(ListView list) {
        // Without a real layout pass the ListView has no row views; populateItems creates them
        // from the adapter so their texts can be read.
        shadowOf(list).populateItems();
        return texts(list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts shown under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // isShown leaves out hidden views and those under hidden parents, so the index-based
        // subLists depend on what is visible.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
