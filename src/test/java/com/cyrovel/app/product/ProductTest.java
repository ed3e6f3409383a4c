/*
 * Drives the product screen under Robolectric against the test server that ServerTest starts and
 * resets. Each test builds ProductActivity from an intent carrying an item number, then runs the
 * main looper until the screen shows a title or its error view. It then checks the bound views,
 * the server's request log, and the intents that clicks start. The cart test also reads the cart's
 * static count and the counts broadcast to the receiver that cartCounts registers. open waits for
 * a title, while launch does not wait, so the unknown-item test uses launch.
 */
package com.cyrovel.app.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.app.activity.product.ProductImageActivity;
import com.cyrovel.app.activity.product.ProductReturnPolicyActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartManager;
import com.cyrovel.lib.entity.common.ImageInfoEntity;
import com.cyrovel.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** J12: the product page against the stand-in's Product/{itemNumber}. */
public class ProductTest extends ServerTest {

    @Test
    public void itemLoadsAndShows() throws Exception {
        ProductActivity a = open("96-101-177");
        assertEquals("Aero 14 Laptop, 16GB RAM, 512GB SSD", text(a, R.id.product_title_textView));
        assertEquals("$749.99", text(a, R.id.product_price_textView));
        // The request log shows that the screen fetched the item by the number in its extra and
        // not some other path.
        assertTrue(server.requests().contains("GET /api/Product/96-101-177"));
        // A second item in the same test gets its own price, so the price comes from each item's
        // answer and not from a value the screen reuses.
        assertEquals("$1,149.99", text(open("96-101-178"), R.id.product_price_textView));
    }

    @Test
    public void addToCartRaisesTheCartCount() throws Exception {
        // The receiver must be registered before the click, because it only collects counts
        // broadcast from then on.
        List<Integer> counts = cartCounts();
        ProductActivity a = open("24-201-301");
        // The count is read rather than assumed to be zero, because ServerTest reloads the cart
        // from disk before each test.
        int before = ShoppingCartManager.getItemCount();

        a.findViewById(R.id.product_addToCart_button).performClick();
        assertEquals(before + 1, ShoppingCartManager.getItemCount());
        assertEquals(1, ShoppingCartManager.findItem("24-201-301").getQuantity());
        // The broadcast is only delivered while waitUntil runs the main looper, so the new count
        // (before 0, then 1) is awaited rather than asserted at once.
        waitUntil(() -> counts.contains(before + 1));
    }

    @Test
    public void galleryAndLinkPagesOpenWithTheirExtras() throws Exception {
        ProductActivity a = open("96-101-177");
        a.findViewById(R.id.product_imageView).performClick();
        // getNextStartedActivity removes the intent it returns, so each later click's intent is
        // read in turn.
        Intent gallery = shadowOf(a).getNextStartedActivity();
        List<?> images = (List<?>) gallery.getSerializableExtra(ProductImageActivity.PARAMS_IMAGE_INFO);
        assertEquals(3, images.size());
        assertTrue(((ImageInfoEntity) images.get(2)).getPathSize640().endsWith("/images/96-101-177-3-640.png"));
        // The default of -1 shows a missing extra, and 0 means the gallery opens on the first
        // image.
        assertEquals(0, gallery.getIntExtra(ProductImageActivity.PARAMS_CURRENT_POSITION, -1));
        ProductImageActivity pager = Robolectric.buildActivity(ProductImageActivity.class, gallery).setup().get();
        assertEquals(3, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());

        a.findViewById(R.id.product_returnPolicy_button).performClick();
        Intent policy = shadowOf(a).getNextStartedActivity();
        assertEquals("http://www.shop.example/ReturnPolicy", policy.getStringExtra(ProductReturnPolicyActivity.PARAM_URL));
        assertTrue(policy.getBooleanExtra(ProductReturnPolicyActivity.PARAM_IS_RETURN_POLICY, false));
        // The controller is kept so the page's lifecycle can be driven after setup.
        ActivityController<ProductReturnPolicyActivity> shown = Robolectric.buildActivity(ProductReturnPolicyActivity.class, policy).setup();
        ProductReturnPolicyActivity page = shown.get();
        assertEquals("Return Policy", page.getTitle().toString());
        WebView web = (WebView) page.findViewById(R.id.product_overview_webview);
        assertEquals("http://www.shop.example/ReturnPolicy", shadowOf(web).getLastLoadedUrl());
        // the user leaves the page and comes back, then the page fails: its error and retry show
        shown.pause().stop().restart().start().resume();
        // The client's error callback is called directly, since no real load fails here, and its
        // description is what the error text must show.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "Host not found",
                "http://www.shop.example/ReturnPolicy");
        assertEquals("Host not found", ((TextView) page.findViewById(R.id.error_textview)).getText().toString());
        page.findViewById(R.id.retry).performClick();
        // After retry the web view must be visible again, in place of the error.
        assertEquals(View.VISIBLE, web.getVisibility());

        a.findViewById(R.id.product_manufacturer_button).performClick();
        Intent maker = shadowOf(a).getNextStartedActivity();
        assertEquals("http://www.maker.example/96-101-177", maker.getStringExtra(ProductReturnPolicyActivity.PARAM_URL));
        // The default here is true, so reading false proves that the extra was set to false and is
        // not just missing.
        assertEquals(false, maker.getBooleanExtra(ProductReturnPolicyActivity.PARAM_IS_RETURN_POLICY, true));
    }

    @Test
    public void unknownItemShowsTheErrorView() throws Exception {
        // launch is used instead of open, because open would wait for a title that never comes and
        // fail after about 10 s.
        ProductActivity a = launch("00-000-000");
        waitUntil(() -> a.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        assertTrue(server.requests().contains("GET /api/Product/00-000-000"));
        // No item arrived, so the title stays empty.
        assertEquals("", text(a, R.id.product_title_textView));
    }

    private static ProductActivity open(String itemNumber) throws Exception {
        ProductActivity a = launch(itemNumber);
        // A non-empty title is taken as the sign that the item's answer was bound to the views.
        waitUntil(() -> text(a, R.id.product_title_textView).length() > 0);
        return a;
    }

    private static ProductActivity launch(String itemNumber) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
                .putExtra(ProductActivity.PARAM_PRODUCT_ITEM_NUMBER_STRING, itemNumber);
        return Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
    }

    private static String text(ProductActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
