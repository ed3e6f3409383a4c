/*
 * Stand-in store server (see StoreServer): the store's PayPal Express Checkout service. PayPal
 * itself is not rebuilt: a token is issued for a checkout session and amount, and only approve()
 * (test code standing for the payer's approval on PayPal's page) lets the token's detail out: the
 * payer's email and address from the data file's "paypalPayers".
 */
package com.cyrovel.stub;

import com.cyrovel.lib.entity.common.ssl.UIPaypalEntity;
import com.cyrovel.lib.entity.payment.UISetExpressCheckoutRequestEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PayPalApi {

    /** A PayPal checkout: the session and amount it pays, who approved it, the customer it is attached to. */
    public static class Checkout {
        public final String session;
        public final float amount;
        public String payer;
        public int customer;

        Checkout(String session, float amount) {
            this.session = session;
            this.amount = amount;
        }
    }

    /** The open checkouts by token. */
    public final Map<String, Checkout> checkouts = new LinkedHashMap<String, Checkout>();
    private final Map<String, JsonObject> payers = new HashMap<String, JsonObject>();
    private int nextToken = 1000;

    PayPalApi(StoreServer s) {
        for (JsonElement payer : s.data().getAsJsonArray("paypalPayers")) {
            payers.put(payer.getAsJsonObject().get("PayerID").getAsString(), payer.getAsJsonObject());
        }
        s.route("POST", "PaymentService\\.egg/PaypalSetExpressCheckout", r -> {
            UIPaypalEntity info = r.<UISetExpressCheckoutRequestEntity>json(UISetExpressCheckoutRequestEntity.class).getPaypalInfo();
            if (s.api(CartApi.class).session(info.getSessionID()) == null || info.getSoAmount() <= 0) {
                return StoreServer.fail("111", "Your checkout session has expired. Please check out again from your cart.");
            }
            String token = "EC-" + nextToken++;
            checkouts.put(token, new Checkout(info.getSessionID(), info.getSoAmount()));
            return StoreServer.ok(Collections.singletonMap("Token", token));
        });
        s.route("POST", "PaymentService\\.egg/PaypalGetCheckoutDetail", r -> {
            JsonObject request = r.jsonObject();
            Checkout c = checkouts.get(string(request, "Token"));
            if (c == null || c.payer == null || !c.payer.equals(string(request, "PayerID"))) {
                return StoreServer.ok(Collections.singletonMap("CheckoutErrorMessage",
                        "PayPal has not approved this payment\nThe payment was not approved on PayPal. Please choose PayPal again or pay by card."));
            }
            // From checkout the customer is known already; from the cart it comes later.
            c.customer = request.get("CustomerNumber").getAsInt() > 0 ? request.get("CustomerNumber").getAsInt() : c.customer;
            JsonObject info = payers.get(c.payer).deepCopy();
            info.addProperty("Token", string(request, "Token"));
            info.addProperty("SessionID", c.session);
            return StoreServer.ok(Collections.singletonMap("PaypalInfo", info));
        });
        s.route("POST", "PaymentService\\.egg/PaypalCancelCheckout", r -> checkouts.remove(string(r.jsonObject(), "Token")) != null
                ? StoreServer.ok(true) : StoreServer.message("111", "This PayPal checkout is not open.", false));
        s.route("GET", "PaymentService\\.egg/PaypalUpdateCustomerNumber", r -> {
            for (Checkout c : checkouts.values()) {
                if (c.session.equals(r.query.get("SessionID")) && c.payer != null) {
                    c.customer = Integer.parseInt(r.query.get("CustomerNumber"));
                    return StoreServer.ok(true);
                }
            }
            return StoreServer.message("111", "No approved PayPal checkout belongs to this session.", false);
        });
    }

    /** The payer's approval on PayPal's page, which the stand-in does not serve. */
    public void approve(String token, String payerId) {
        checkouts.get(token).payer = payerId;
    }

    /** The session's checkout that the payer approved and a customer is attached to, or null. */
    public Checkout paid(String session) {
        for (Checkout c : checkouts.values()) {
            if (c.session.equals(session) && c.payer != null && c.customer > 0) {
                return c;
            }
        }
        return null;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
