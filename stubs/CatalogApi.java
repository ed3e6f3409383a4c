/*
 * Stand-in store server (see StoreServer): the catalog, read by item number, with the product page
 * and the campaign pages built from it. The cart and checkout price and order through item().
 */
package com.cyrovel.stub;

import static com.cyrovel.stub.StoreServer.GSON;

import com.cyrovel.lib.entity.product.Item;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CatalogApi {

    /** Item numbers match ignoring case, as the app's cart matches them. */
    private final Map<String, Item> catalog = new TreeMap<String, Item>(String.CASE_INSENSITIVE_ORDER);
    private final Map<Integer, JsonObject> campaigns = new TreeMap<Integer, JsonObject>();

    CatalogApi(StoreServer s) {
        for (Item item : s.<List<Item>>data("catalog", new TypeToken<List<Item>>() { }.getType())) {
            catalog.put(item.getItemNumber(), item);
        }
        for (JsonElement campaign : s.data().getAsJsonArray("campaigns")) {
            campaigns.put(campaign.getAsJsonObject().getAsJsonObject("Campaign").get("CampaignId").getAsInt(),
                    campaign.getAsJsonObject());
        }
        // Only the catalog's numbers match, so an unknown one gets the server's 404.
        s.route("GET", "Product/(" + catalog.keySet().stream().map(Pattern::quote).collect(Collectors.joining("|")) + ")",
                r -> item(r.group(1)));
        s.route("GET", "CampaignPage/(\\d+)", r -> campaignPage(Integer.parseInt(r.group(1)),
                Integer.parseInt(r.query.get("pageIndex")), Integer.parseInt(r.query.get("pageSize")),
                Integer.parseInt(r.query.get("sort")), Integer.parseInt(r.query.get("subCategoryID"))));
    }

    /** The catalog item of that number, or null. */
    public Item item(String number) {
        return catalog.get(number);
    }

    /**
     * The campaign's items in the data's order (most popular first) or by final price (sort 2
     * lowest, 3 highest), of the sub-category chosen (ID 0: all), one page of them. An unknown
     * campaign gives a page without Campaign, which the app shows as empty.
     */
    private JsonObject campaignPage(int id, int pageIndex, int pageSize, int sort, int subCategoryId) {
        JsonObject data = campaigns.get(id);
        JsonObject page = new JsonObject();
        if (data == null) {
            return page;
        }
        String subCategory = null;
        for (JsonElement category : data.getAsJsonArray("SubCategoryList")) {
            if (category.getAsJsonObject().get("ID").getAsInt() == subCategoryId) {
                subCategory = category.getAsJsonObject().get("Name").getAsString();
            }
        }
        List<Item> items = new ArrayList<Item>();
        for (JsonElement number : data.getAsJsonArray("ItemNumbers")) {
            Item item = item(number.getAsString());
            if (subCategoryId == 0 || item.getSubcategoryName().equals(subCategory)) {
                items.add(item);
            }
        }
        if (sort != 1) {
            Comparator<Item> byPrice = Comparator.comparing(Item::getFinalPrice);
            items.sort(sort == 3 ? byPrice.reversed() : byPrice);
        }
        JsonObject campaign = data.getAsJsonObject("Campaign").deepCopy();
        // The .NET date is read by hand: the app's date reader logs through android.util.Log,
        // which fails outside Android (the server started alone).
        campaign.addProperty("SaleEndsIn", saleEndsIn(Long.parseLong(campaign.get("ExpireTime").getAsString().replaceAll("\\D", ""))));
        page.add("Campaign", campaign);
        int from = Math.min((pageIndex - 1) * pageSize, items.size());
        page.add("Items", GSON.toJsonTree(items.subList(from, Math.min(from + pageSize, items.size()))));
        page.addProperty("TotalCount", items.size());
        page.add("SubCategoryList", data.get("SubCategoryList"));
        return page;
    }

    /** The store's text for the time left: "Sale Ends in 2 days", or "Deal Expired". */
    static String saleEndsIn(long expire) {
        long minutes = (expire - System.currentTimeMillis()) / 60000;
        if (minutes <= 0) {
            return "Deal Expired";
        }
        long count = minutes >= 1440 ? minutes / 1440 : minutes >= 60 ? minutes / 60 : minutes;
        String unit = minutes >= 1440 ? " day" : minutes >= 60 ? " hour" : " minute";
        return "Sale Ends in " + count + unit + (count == 1 ? "" : "s");
    }
}
