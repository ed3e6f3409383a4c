/*
 * Stand-in store server (see StoreServer): the customers' orders. Past orders come from the data
 * file's "orders" section, checkout adds new ones through add; the list is filtered by time range
 * and keyword and paged, orders are cancelled with a reason, shipments tracked by number.
 */
package com.cyrovel.stub;

import static com.cyrovel.stub.StoreServer.map;

import com.cyrovel.lib.entity.order.UITrackingInfo;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderApi {

    static final int PAGE_SIZE = 3;

    /** One order as the data file and checkout give it (keys in the data file: "SoNumber", ...). */
    public static class Order {
        public int customerNumber, soNumber, preSoNumber;
        public String invoiceNumber, status, cancelButtonText, cancelReason;
        public Date date;
        public boolean showCancelButton, showRefundButton;
        public float shippingCharge, recyclingFee, discount, tax;
        public List<String> shipTo, billingTo;
        public List<UITrackingInfo> trackings = new ArrayList<UITrackingInfo>();
        public List<Item> items;
    }

    public static class Item {
        public String itemNumber, title, propertyValues, image;
        public float unitPrice;
        public int quantity;
    }

    private static final Gson GSON = StoreServer.GSON.newBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
    /** The order date as the store sends it; the app parses it with new Date(String). */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.ENGLISH);

    /** All customers' orders, newest first. */
    public final List<Order> orders;
    private final List<Map<String, Object>> regions;
    private final List<Map<String, String>> reasons;
    private final JsonObject trackings;

    OrderApi(StoreServer s) {
        orders = GSON.fromJson(s.data().get("orders"), new TypeToken<List<Order>>() {
        }.getType());
        orders.sort(Comparator.comparing((Order o) -> o.date).reversed());
        regions = s.data("orderTimeRegions", new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        reasons = s.data("cancelReasons", new TypeToken<List<Map<String, String>>>() {
        }.getType());
        trackings = s.data().getAsJsonObject("trackings");
        s.route("POST", "customers/order\\.egg/list", r -> list(r.jsonObject()));
        s.route("POST", "customers/order\\.egg/detail", r -> {
            JsonObject q = r.jsonObject();
            Order o = find(q.get("CustomerNumber").getAsInt(), q.get("SONumber").getAsInt(), q.get("PreSONumber").getAsInt());
            return o == null ? StoreServer.fail("404", "The order was not found.") : StoreServer.ok(detail(o));
        });
        s.route("GET", "customers/order\\.egg/cancelreason", r -> StoreServer.ok(reasons));
        s.route("POST", "customers/order\\.egg/cancelorder", r -> cancel(r.jsonObject()));
        s.route("GET", "tracking\\.egg/orders", r -> track(r.query.get("trackingNumber")));
    }

    /** Keeps an order placed by checkout: it gets the next order number, today's date and can be cancelled. */
    public Order add(int customerNumber, Order order) {
        order.customerNumber = customerNumber;
        order.soNumber = orders.stream().mapToInt(o -> o.soNumber).max().orElse(0) + 1;
        order.date = new Date();
        order.status = "Processing";
        order.showCancelButton = true;
        order.cancelButtonText = "Cancel Order";
        orders.add(0, order);
        return order;
    }

    private Order find(int customerNumber, int soNumber, int preSoNumber) {
        for (Order o : orders) {
            if (o.customerNumber == customerNumber && o.soNumber == soNumber && o.preSoNumber == preSoNumber) {
                return o;
            }
        }
        return null;
    }

    /** A page of the customer's orders within the chosen time range (the marked one if none) matching the keyword. */
    private Object list(JsonObject q) {
        String option = q.get("Option").getAsString();
        String keyword = q.get("Keyword").getAsString().trim().toLowerCase(Locale.ENGLISH);
        Map<String, Object> region = regions.stream().filter(m -> m.get("OptionValue").equals(option)).findFirst()
                .orElse(regions.stream().filter(m -> Boolean.TRUE.equals(m.get("IsSelected"))).findFirst().get());
        List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : regions) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>(m);
            copy.put("IsSelected", m == region);
            options.add(copy);
        }
        long since = System.currentTimeMillis() - Long.parseLong((String) region.get("OptionValue")) * 86400000L;
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Order o : orders) {
            if (o.customerNumber == q.get("CustomerNumber").getAsInt() && o.date.getTime() >= since
                    && (keyword.isEmpty() || keyword.equals(String.valueOf(o.soNumber)) || keyword.equals(o.invoiceNumber)
                    || o.items.stream().anyMatch(i -> i.title.toLowerCase(Locale.ENGLISH).contains(keyword)))) {
                found.add(summary(o));
            }
        }
        int page = q.get("PageIndex").getAsInt();
        int pageCount = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return StoreServer.ok(map("PageInfo", map("PageSize", PAGE_SIZE, "TotalCount", found.size(), "PageCount", pageCount,
                        "PageNumber", page),
                "SearchTimeRegion", options,
                "OrderSummaryList", found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE)),
                "NoResultMessage", found.isEmpty() ? (keyword.isEmpty() ? "You have no orders in the " + region.get("OptionText")
                        : "No orders match \"" + keyword + "\" in the " + region.get("OptionText")) + "." : null));
    }

    private Map<String, Object> summary(Order o) {
        List<String> numbers = new ArrayList<String>();
        for (UITrackingInfo t : o.trackings) {
            numbers.add(t.getTrackingNumber());
        }
        return map("SONumber", o.soNumber, "PreSONumber", o.preSoNumber, "InvoiceNumber", o.invoiceNumber,
                "SODate", dateFormat.format(o.date), "SOAmount", price(total(o)), "SOStatus", o.status,
                "OrderDescriptions", items(o), "TrackingList", numbers, "IsShowCancelButton", o.showCancelButton,
                "CancelButtonText", o.cancelButtonText, "IsShowRefundButton", o.showRefundButton);
    }

    private Map<String, Object> detail(Order o) {
        return map("SONumber", o.soNumber, "InvoiceNumber", o.invoiceNumber, "SODate", dateFormat.format(o.date),
                "OrderItemInfoList", items(o),
                "OrderDisplayFeeInfo", map("ItemTotal", price(itemTotal(o)), "ShippingCharge", price(o.shippingCharge),
                        "EwraTotal", price(o.recyclingFee), "Tax", price(o.tax), "PromotionCodeDiscount", price(-o.discount),
                        "Total", price(total(o))),
                "ShipTo", o.shipTo, "BillingTo", o.billingTo, "Trackings", o.trackings);
    }

    private List<Map<String, Object>> items(Order o) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (Item i : o.items) {
            items.add(map("ItemNumber", i.itemNumber, "Title", i.title, "PropertyValues", i.propertyValues,
                    "UnitPrice", i.unitPrice, "Quantity", i.quantity, "ExtendPrice", i.unitPrice * i.quantity,
                    "ItemImage", map("PathSize125", i.image, "PathSize300", i.image)));
        }
        return items;
    }

    private static float itemTotal(Order o) {
        return (float) o.items.stream().mapToDouble(i -> i.unitPrice * i.quantity).sum();
    }

    private static float total(Order o) {
        return itemTotal(o) + o.shippingCharge + o.recyclingFee + o.tax - o.discount;
    }

    private static String price(float amount) {
        return (amount < 0 ? "-" : "") + String.format(Locale.US, "$%,.2f", Math.abs(amount));
    }

    /** Cancels an order that offers it, with one of the data file's reasons (a pre-order needs none). */
    private Object cancel(JsonObject q) {
        Order o = find(q.get("CutomerNumber").getAsInt(), q.get("SoNumber").getAsInt(), q.get("PreSoNumber").getAsInt());
        String code = q.has("ReasonCode") ? q.get("ReasonCode").getAsString() : "";
        if (o == null || !o.showCancelButton) {
            return StoreServer.fail("001", "This order can no longer be cancelled.");
        }
        if (o.preSoNumber <= 0 && reasons.stream().noneMatch(m -> m.get("Code").equals(code))) {
            return StoreServer.fail("002", "Please select a cancellation reason.");
        }
        o.status = "Cancelled";
        o.cancelReason = code;
        o.showCancelButton = false;
        return StoreServer.ok(null);
    }

    /** The carrier's events for a tracking number; a number the carrier does not know yet has none. */
    private Object track(String number) {
        JsonObject answer = trackings.has(number) ? trackings.getAsJsonObject(number).deepCopy() : new JsonObject();
        answer.addProperty("TrackingNumber", number);
        if (answer.has("TrackingActivityList")) {
            for (JsonElement e : answer.getAsJsonArray("TrackingActivityList")) {
                JsonObject event = e.getAsJsonObject();
                event.addProperty("Date", dateFormat.format(GSON.fromJson(event.get("Date"), Date.class)));
            }
        }
        return answer;
    }
}
