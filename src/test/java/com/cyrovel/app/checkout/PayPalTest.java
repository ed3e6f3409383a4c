package com.cyrovel.app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.paypal.PayPalActivity;
import com.cyrovel.app.activity.paypal.PayPalForMyCartActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartActivity;
import com.cyrovel.app.activity.shoppingcart.ShoppingCartManager;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.stub.PayPalApi;
import com.cyrovel.test.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J32, J33: PayPal checkout from the cart and from the billing step, test code approving on PayPal's behalf. */
public class PayPalTest extends ServerTest {

    @Test
    public void anUnapprovedPaymentShowsTheErrorAndLeadsBackToTheCart() throws Exception {
        PayPalActivity payPal = payPalFromCart();
        backFromPayPal(payPal, false);
        waitUntil(() -> payPal.findViewById(R.id.paypalError_title) != null);
        assertEquals("PayPal has not approved this payment", text(payPal, R.id.paypalError_title));
        assertEquals("The payment was not approved on PayPal. Please choose PayPal again or pay by card.",
                text(payPal, R.id.paypalError_message));
        payPal.findViewById(R.id.paypalError_backToCart).performClick();
        assertTrue(payPal.isFinishing());
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(payPal).getNextStartedActivity().getComponent().getClassName());
    }

    /** The cart's PayPal button, up to PayPal's page. */
    private PayPalActivity payPalFromCart() throws Exception {
        ShoppingCartManager.addItemToCart("96-101-177", 1);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        waitUntil(() -> text(cart, R.id.shopping_cart_total_price).length() > 0);
        cart.findViewById(R.id.shopping_cart_paypal_button).performClick();
        waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        return next(cart, PayPalForMyCartActivity.class);
    }

    /**
     * What PayPal's page does, which the stand-in does not serve: the payer approves (or not), and
     * the page redirects to the return URL with the payer's id.
     */
    private static void backFromPayPal(PayPalActivity payPal, boolean approve) throws Exception {
        WebView page = (WebView) payPal.findViewById(R.id.paypal_payPalWebView);
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        String token = shadowOf(page).getLastLoadedUrl().replaceFirst(".*&token=", "");
        if (approve) {
            server.api(PayPalApi.class).approve(token, "JANEPP01");
        }
        shadowOf(page).getWebViewClient().onPageStarted(page,
                HttpConfig.HOST_WWW + "Paypal/PaypalReturn.aspx?token=" + token + "&PayerID=JANEPP01", null);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
