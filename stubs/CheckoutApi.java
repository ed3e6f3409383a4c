/*
 * Stand-in store server (see StoreServer): secure checkout. The default shipping address and card
 * are WalletApi's, the billing address is kept here; the order is priced by CartApi for the
 * shipping address's zip, placed through OrderApi and answered on the thank-you page by session.
 */
package com.cyrovel.stub;

import static com.cyrovel.stub.StoreServer.GSON;
import static com.cyrovel.stub.StoreServer.map;

import com.cyrovel.lib.entity.checkout.UICheckoutDataForIpadEntity;
import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.lib.entity.common.UICreditCardPaymentInfoEntity;
import com.cyrovel.lib.entity.shoppingcart.UIShoppingCartDataInfoEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class CheckoutApi {

    private final StoreServer s;
    private final Map<Integer, UIAddressInfoEntity> billing = new HashMap<Integer, UIAddressInfoEntity>();
    /** The orders placed in each checkout session. */
    private final Map<String, List<OrderApi.Order>> placed = new HashMap<String, List<OrderApi.Order>>();
    /**
     * The customer checking out. The app sends no customer number with the checkout requests (the
     * store knew it from its login), so it is the one whose checkout paths (customers/{n}/...) came last,
     * or for PayPal the one attached to the approved PayPal checkout of the session (see PayPalApi).
     */
    private int customer;

    CheckoutApi(StoreServer s) {
        this.s = s;
        s.route("POST", "customers/(\\d+)/ShippingAddresses\\.egg/default/(\\d+)", r ->
                done(wallet().setDefaultAddress(customer(r), Integer.parseInt(r.group(2))), "This address is not on file."));
        s.route("POST", "customers/(\\d+)/creditcards\\.egg/default/(\\d+)", r ->
                done(wallet().setDefaultCard(customer(r), Integer.parseInt(r.group(2))), "This payment type is not on file."));
        s.route("POST", "customers/(\\d+)/BillingAddress\\.egg/?", r -> {
            billing.put(customer(r), r.json(UIAddressInfoEntity.class));
            return StoreServer.ok(true);
        });
        s.route("GET", "customers/(\\d+)/accountcenter\\.egg/?", r -> {
            int n = customer(r);
            return StoreServer.ok(map("HasShippingAddress", wallet().hasAddresses(n), "DefaultShippingAddress", wallet().defaultAddress(n),
                    "HasBillingAddress", billing.containsKey(n), "DefaultBillingAddress", billing.get(n),
                    "HasCreditCard", wallet().hasCards(n), "DefaultCreditCard", defaultCard(n)));
        });
        s.route("POST", "checkoutforipad\\.egg", r -> {
            UICheckoutDataForIpadEntity request = r.json(UICheckoutDataForIpadEntity.class);
            return session(request) ? StoreServer.ok(checkout(request, new ArrayList<OrderApi.Order>())) : expired();
        });
        s.route("POST", "ordersForIpad\\.egg", r -> place(r.json(UICheckoutDataForIpadEntity.class)));
        s.route("GET", "checkout\\.egg/thankyou", r -> thankYou(r.query.get("sessionID")));
    }

    /** The billing address the customer chose last, or null. */
    public UIAddressInfoEntity billingAddress(int customer) {
        return billing.get(customer);
    }

    /**
     * The order as the review shows it: the request's items priced by CartApi for the default
     * shipping address's zip with the chosen shipping methods, shipped there, billed to the kept
     * billing address and paid by the default card (or PayPal, payterms "020"). The orders to place,
     * one per shipment with its share of the tax and discount, are added to the list.
     */
    private Map<String, Object> checkout(UICheckoutDataForIpadEntity request, List<OrderApi.Order> orders) {
        boolean payPal = "020".equals(request.getPaytermsCode());
        PayPalApi.Checkout paid = payPal ? s.api(PayPalApi.class).paid(request.getSessionID()) : null;
        customer = paid != null ? paid.customer : customer;
        UIAddressInfoEntity shipTo = wallet().defaultAddress(customer);
        UIAddressInfoEntity billTo = billing.get(customer);
        UICreditCardPaymentInfoEntity card = defaultCard(customer);
        UIShoppingCartDataInfoEntity cart = GSON.fromJson(GSON.toJson(request), UIShoppingCartDataInfoEntity.class);
        cart.setZipCode(shipTo == null ? null : shipTo.getZipCode());
        JsonObject priced = GSON.toJsonTree(s.api(CartApi.class).price(cart)).getAsJsonObject();

        Map<String, JsonObject> lines = new HashMap<String, JsonObject>();
        for (JsonElement line : priced.getAsJsonArray("ShoppingCartList")) {
            lines.put(line.getAsJsonObject().get("PrimaryItemNumber").getAsString(), line.getAsJsonObject());
        }
        JsonArray shipments = priced.has("OrderList") ? priced.getAsJsonArray("OrderList") : new JsonArray();
        long subtotal = cents(priced.get("SubTotal")), taxLeft = cents(priced.get("TaxAmount")), discountLeft = -cents(priced.get("PromotionAmount"));
        List<Object> shown = new ArrayList<Object>();
        for (JsonElement e : shipments) {
            OrderApi.Order order = new OrderApi.Order();
            order.invoiceNumber = "";
            order.items = new ArrayList<OrderApi.Item>();
            List<Object> items = new ArrayList<Object>();
            long merchandise = 0;
            for (JsonElement number : e.getAsJsonObject().getAsJsonArray("ShippingMethodItemList")) {
                JsonObject line = lines.get(number.getAsJsonObject().get("ItemNumber").getAsString());
                JsonObject product = line.getAsJsonArray("ShoppingItemList").get(0).getAsJsonObject();
                OrderApi.Item item = new OrderApi.Item();
                item.itemNumber = line.get("PrimaryItemNumber").getAsString();
                item.title = product.get("Title").getAsString();
                item.image = product.getAsJsonObject("ItemImage").get("PathSize125").getAsString();
                item.quantity = line.get("ItemQty").getAsInt();
                item.unitPrice = cents(line.get("ExtendUnitPrice")) / 100f;
                merchandise += cents(line.get("ExtendPrice"));
                order.items.add(item);
                items.add(map("ItemNumber", item.itemNumber, "Title", item.title, "ItemImage", product.get("ItemImage"),
                        "Quantity", item.quantity, "UnitPriceInfo", line.get("ExtendUnitPrice"), "ExtendPriceInfo", line.get("ExtendPrice")));
            }
            JsonArray methods = e.getAsJsonObject().getAsJsonArray("ShippingMethodList");
            for (JsonElement m : methods) {
                order.shippingCharge += m.getAsJsonObject().get("IsDefault").getAsBoolean() ? cents(m.getAsJsonObject().get("ShippingChargeInfo")) / 100f : 0;
            }
            // The last shipment takes what is left of the tax and discount, so the orders add up.
            boolean last = shown.size() == shipments.size() - 1;
            long tax = last ? taxLeft : Math.round((double) taxLeft * merchandise / subtotal);
            long discount = last ? discountLeft : Math.round((double) discountLeft * merchandise / subtotal);
            taxLeft -= tax;
            discountLeft -= discount;
            subtotal -= merchandise;
            order.tax = tax / 100f;
            order.discount = discount / 100f;
            order.shipTo = lines(shipTo);
            order.billingTo = payPal ? Collections.singletonList("PayPal") : lines(billTo);
            orders.add(order);
            shown.add(map("OrderItemInfoList", items, "ShippingMethodInfoList", methods));
        }
        List<Object> removed = new ArrayList<Object>();
        for (JsonElement line : priced.getAsJsonArray("ShoppingCartRemovedList")) {
            removed.add(map("ItemNumber", line.getAsJsonObject().get("PrimaryItemNumber"), "Title",
                    line.getAsJsonObject().getAsJsonArray("ShoppingItemList").get(0).getAsJsonObject().get("Title")));
        }
        return map("Orders", shown, "RemovedItems", removed, "DefaultShippingAddress", shipTo, "DefaultBillingAddress", billTo,
                "DefaultCreditCard", card, "PaymentInfo", payPal || card != null ? map("PaytermsCode", payPal ? "020" : card.getPaytermsCode()) : null,
                "CheckoutDisplayFeeInfo", map("SubTotalAmount", priced.get("SubTotal"), "ShippingChargeTotalAmount", priced.get("ShippingCharge"),
                        "TaxTotalAmount", priced.get("TaxAmount"), "PromotionCodeAmount", priced.get("PromotionAmount"),
                        "TotalAmount", priced.get("GrandTotalAmount")),
                "PCodeRelateMessage", priced.get("PCodeRelateMessage"),
                "CanPlaceOrder", !shown.isEmpty() && shipTo != null && (payPal ? paid != null : card != null && billTo != null));
    }

    /** Places the orders of a session once: a card payment needs its CVV2, the order must be placeable. */
    private Object place(UICheckoutDataForIpadEntity request) {
        if (!session(request)) {
            return expired();
        }
        if (placed.containsKey(request.getSessionID())) {
            return StoreServer.fail("002", "This order has already been placed.");
        }
        if (!"020".equals(request.getPaytermsCode()) && (request.getcVV2Code() == null || request.getcVV2Code().isEmpty())) {
            return StoreServer.fail("003", "Please enter the security code (CVV2) of your card.");
        }
        List<OrderApi.Order> orders = new ArrayList<OrderApi.Order>();
        if (!(Boolean) checkout(request, orders).get("CanPlaceOrder")) {
            return StoreServer.fail("004", "This order cannot be placed. Please review your shipping and payment.");
        }
        orders.forEach(o -> s.api(OrderApi.class).add(customer, o));
        placed.put(request.getSessionID(), orders);
        return StoreServer.ok(map("SoOrderNumbers", orders.stream().map(o -> String.valueOf(o.soNumber)).collect(Collectors.joining(","))));
    }

    private Object thankYou(String session) {
        List<OrderApi.Order> orders = placed.get(session);
        if (orders == null) {
            return StoreServer.fail("005", "No order was placed in this checkout session.");
        }
        return StoreServer.ok(map("OrderInfoList", orders.stream().map(o -> map("SONumber", o.soNumber)).collect(Collectors.toList()),
                "SubmittedDate", new SimpleDateFormat("MMMM d, yyyy h:mm a", Locale.ENGLISH).format(orders.get(0).date),
                "SeeListing", "A confirmation has been sent to " + s.api(AccountApi.class).customer(orders.get(0).customerNumber).getLoginName()
                        + ". Your orders are listed under My Account."));
    }

    private boolean session(UICheckoutDataForIpadEntity request) {
        return s.api(CartApi.class).session(request.getSessionID()) != null;
    }

    private static Object expired() {
        return StoreServer.fail("001", "Your checkout session has expired. Please check out again from your cart.");
    }

    private static Object done(boolean done, String otherwise) {
        return done ? StoreServer.ok(true) : StoreServer.message("001", otherwise, false);
    }

    /** The default card with its number masked, or null. */
    private UICreditCardPaymentInfoEntity defaultCard(int n) {
        UICreditCardPaymentInfoEntity card = wallet().defaultCard(n);
        return card == null ? null : WalletApi.masked(Collections.singletonList(card)).get(0);
    }

    /** An address as the order history shows it: name, street lines, "City, ST zip" (none: null). */
    private static List<String> lines(UIAddressInfoEntity a) {
        if (a == null) {
            return null;
        }
        List<String> lines = new ArrayList<String>(Arrays.asList(a.getContactWith(), a.getAddress1()));
        if (a.getAddress2() != null && !a.getAddress2().isEmpty()) {
            lines.add(a.getAddress2());
        }
        lines.add(a.getCity() + ", " + a.getState() + " " + a.getZipCode());
        return lines;
    }

    private static long cents(JsonElement money) {
        return Math.round(Double.parseDouble(money.getAsString().replaceAll("[$,]", "")) * 100);
    }

    private WalletApi wallet() {
        return s.api(WalletApi.class);
    }

    private int customer(StoreServer.Request r) {
        customer = Integer.parseInt(r.group(1));
        return customer;
    }
}
