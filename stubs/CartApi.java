/*
 * Stand-in store server (see StoreServer): the shopping cart, priced from the catalog with the data
 * file's shipping rates, tax rates and promotion codes. The direct-checkout check issues sessions;
 * checkout's stand-in reads them back through session() and prices through price().
 */
package com.cyrovel.stub;

import static com.cyrovel.stub.StoreServer.GSON;
import static com.cyrovel.stub.StoreServer.map;

import com.cyrovel.lib.entity.checkout.UIOrderDefaultShippingMethodInfoEntity;
import com.cyrovel.lib.entity.common.ssl.UIShoppingCartUnitInfoEntity;
import com.cyrovel.lib.entity.product.Item;
import com.cyrovel.lib.entity.shoppingcart.UIShoppingCartDataInfoEntity;
import com.cyrovel.lib.entity.shoppingcart.UIShoppingCartInfoEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class CartApi {

    private final StoreServer server;
    private final JsonObject shipping;
    private final JsonObject taxRates;
    private final Map<String, JsonObject> codes = new HashMap<String, JsonObject>();
    private final Map<String, UIShoppingCartInfoEntity> sessions = new HashMap<String, UIShoppingCartInfoEntity>();

    CartApi(StoreServer s) {
        server = s;
        shipping = s.data().getAsJsonObject("shipping");
        taxRates = s.data().getAsJsonObject("taxRates");
        for (JsonElement code : s.data().getAsJsonArray("promotionCodes")) {
            codes.put(code.getAsJsonObject().get("Code").getAsString(), code.getAsJsonObject());
        }
        s.route("POST", "ShoppingCart\\.egg", r -> StoreServer.ok(price(r.json(UIShoppingCartDataInfoEntity.class))));
        s.route("POST", "ShoppingCartIsDirectCheckout\\.egg", r -> directCheckout(r.json(UIShoppingCartDataInfoEntity.class)));
    }

    /** The cart as priced when the session was issued, or null. */
    public UIShoppingCartInfoEntity session(String id) {
        return sessions.get(id);
    }

    /**
     * Prices the cart the app sends: catalog final prices, one order per seller with its shipping
     * methods charged by the zip's zone (none without a zip), tax by the zip's state on the
     * merchandise less the codes' discount. Unknown or sold-out items come back as removed.
     */
    public UIShoppingCartInfoEntity price(UIShoppingCartDataInfoEntity cart) {
        String zip = cart.getZipCode() == null ? "" : cart.getZipCode();
        List<Object> lines = new ArrayList<Object>();
        List<Object> removed = new ArrayList<Object>();
        Map<String, List<Object>> orderItems = new LinkedHashMap<String, List<Object>>();
        long subtotal = 0;
        int units = 0;
        for (UIShoppingCartUnitInfoEntity unit : cart.getItemList() == null ? Collections.<UIShoppingCartUnitInfoEntity>emptyList() : cart.getItemList()) {
            Item item = server.api(CatalogApi.class).item(unit.getItemNumber());
            if (item == null || item.getQty() <= 0) {
                removed.add(line(item, unit.getItemNumber(), unit.getQuantity(), 0));
                continue;
            }
            long each = Math.round(item.getFinalPrice() * 100);
            subtotal += each * unit.getQuantity();
            units += unit.getQuantity();
            lines.add(line(item, item.getItemNumber(), unit.getQuantity(), each));
            // The store's own items ship as one more seller's order.
            String seller = item.getSellerID() == null ? shipping.get("storeSellerID").getAsString() : item.getSellerID();
            orderItems.computeIfAbsent(seller, k -> new ArrayList<Object>()).add(map("ItemNumber", item.getItemNumber()));
        }

        JsonElement zone = zip.isEmpty() ? null : shipping.getAsJsonObject("zones").get(zip.substring(0, 1));
        JsonArray all = shipping.getAsJsonArray("methods");
        List<Object> orders = new ArrayList<Object>();
        long shippingCharge = 0;
        for (Map.Entry<String, List<Object>> order : orderItems.entrySet()) {
            String code = chosenMethod(cart, order.getKey());
            int chosen = 0;
            for (int i = 0; i < all.size(); i++) {
                chosen = all.get(i).getAsJsonObject().get("Code").getAsString().equals(code) ? i : chosen;
            }
            List<Object> methods = new ArrayList<Object>();
            for (JsonElement e : all) {
                JsonObject m = e.getAsJsonObject();
                boolean isDefault = methods.size() == chosen;
                long charge = zone == null ? 0 : Math.round(m.getAsJsonArray("Charges").get(zone.getAsInt()).getAsDouble() * 100);
                shippingCharge += isDefault ? charge : 0;
                methods.add(map("Code", m.get("Code").getAsString(), "Name", m.get("Name").getAsString(),
                        "ShippingChargeInfo", zone == null ? null : money(charge), "IsDefault", isDefault,
                        "SellerID", order.getKey(), "OrderItemType", 0));
            }
            orders.add(map("SellerID", order.getKey(), "OrderItemType", 0, "ShippingMethodItemList", order.getValue(),
                    "ShippingMethodList", methods));
        }

        List<Object> promotions = new ArrayList<Object>();
        String refused = null;
        long discount = 0;
        for (String code : cart.getPromotionCodeList() == null ? Collections.<String>emptyList() : cart.getPromotionCodeList()) {
            JsonObject promotion = codes.get(code.toUpperCase(Locale.US));
            long off = promotion == null ? 0 : Math.round(promotion.get("Discount").getAsDouble() * 100);
            discount += off;
            refused = promotion == null ? "Sorry, the FlashCash code " + code + " is not valid." : refused;
            promotions.add(map("PromotionCode", code, "PromotionType", promotion == null ? null : promotion.get("Type").getAsString(),
                    "Discount", money(off), "SuccessfulApplied", promotion != null));
        }
        discount = Math.min(discount, subtotal);
        String state = null;
        for (Map.Entry<String, JsonElement> prefix : taxRates.getAsJsonObject("zipPrefixes").entrySet()) {
            state = zip.startsWith(prefix.getKey()) ? prefix.getValue().getAsString() : state;
        }
        long tax = state == null ? 0 : Math.round((subtotal - discount) * taxRates.getAsJsonObject("states").get(state).getAsDouble() / 100);

        // No order list tells the app the cart is empty.
        return GSON.fromJson(GSON.toJsonTree(map("ShoppingCartList", lines, "ShoppingCartRemovedList", removed,
                "OrderList", orders.isEmpty() ? null : orders, "TotalItemQty", units, "SubTotal", money(subtotal),
                "ShippingCharge", money(shippingCharge), "TaxAmount", money(tax), "PromotionAmount", money(-discount),
                "GrandTotalAmount", money(subtotal + shippingCharge + tax - discount), "ZipCode", zip,
                "ShoppingCartPromotionCodeInfoList", promotions, "PCodeRelateMessage", refused)), UIShoppingCartInfoEntity.class);
    }

    /** A new session for a cart that can be checked out as it is: nothing removed, something left. */
    private Object directCheckout(UIShoppingCartDataInfoEntity cart) {
        UIShoppingCartInfoEntity priced = price(cart);
        if (priced.getShoppingCartList().isEmpty() || !priced.getShoppingCartRemovedList().isEmpty()) {
            return StoreServer.fail("001", "Your cart has changed. Please review it before you check out.");
        }
        String id = UUID.randomUUID().toString();
        sessions.put(id, priced);
        return StoreServer.ok(map("IsDirectCheckout", true, "SessionID", id));
    }

    /** The method the app chose for the seller's order, or null: the first method is charged then. */
    private static String chosenMethod(UIShoppingCartDataInfoEntity cart, String seller) {
        if (cart.getOrderDefaultShippingMethodInfoList() != null) {
            for (UIOrderDefaultShippingMethodInfoEntity m : cart.getOrderDefaultShippingMethodInfoList()) {
                if (Objects.equals(m.getSellerId(), seller)) {
                    return m.getDefaultShippingMethod();
                }
            }
        }
        return null;
    }

    /** A cart line; an item the catalog lacks is shown by its number. */
    private static Map<String, Object> line(Item item, String number, int quantity, long each) {
        String image = item == null ? null : item.getImages().get(0).getPathSize300();
        return map("PrimaryItemNumber", number, "ItemQty", quantity, "ExtendPrice", money(each * quantity),
                "ExtendUnitPrice", money(each), "ShoppingItemList", Collections.singletonList(map("ItemNumber", number,
                        "Title", item == null ? number : item.mDescription, "ItemImage", map("PathSize125", image, "PathSize300", image))));
    }

    private static String money(long cents) {
        return (cents < 0 ? "-" : "") + String.format(Locale.US, "$%,.2f", Math.abs(cents) / 100.0);
    }
}
