/*
 * Stand-in store server (see StoreServer): the home tabs' deals, banners and upcoming sales from
 * the data file, the e-blast subscriptions and the friend invitations.
 */
package com.cyrovel.stub;

import static java.util.Comparator.comparingLong;

import com.cyrovel.lib.entity.home.Deal;
import com.cyrovel.lib.entity.home.DealComparator;
import com.cyrovel.lib.entity.home.EmailToFriend;
import com.cyrovel.lib.util.StringUtil;
import com.cyrovel.lib.util.TimeFormatUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class HomeApi {

    private static final long DAY = 86400000L;

    /** The store's order of a deal list: big images first, then the latest start, then priority. */
    private static final Comparator<JsonObject> ORDER = Comparator.comparing(
            d -> StoreServer.GSON.fromJson(d, Deal.class), new DealComparator());

    private final StoreServer server;
    private final JsonArray deals;
    private final JsonElement banners;
    private final Map<String, Boolean> subscriptions = new HashMap<String, Boolean>();
    private final List<EmailToFriend> invitations = new ArrayList<EmailToFriend>();

    HomeApi(StoreServer s) {
        server = s;
        deals = s.data().getAsJsonArray("deals");
        banners = s.data().get("banners");
        s.route("GET", "EndingSoon", r -> answer(running().filter(d -> time(d, "ExpireTime") - now() < DAY)
                .sorted(comparingLong(d -> time(d, "ExpireTime")))));
        s.route("GET", "TodayDeals", r -> answer(running().filter(d -> now() - time(d, "StartTime") < DAY).sorted(ORDER)));
        s.route("GET", "Homepage", r -> {
            JsonObject page = answer(running().sorted(ORDER));
            page.add("Banners", banners);
            return page;
        });
        s.route("GET", "Upcoming", r -> upcoming());
        s.route("GET", "customers/Subscript/Detail", r -> StoreServer.ok(isSubscribed(loginName(r))));
        s.route("GET", "customers/Subscript/manager", r -> StoreServer.ok(
                setSubscribed(loginName(r), Boolean.parseBoolean(r.query.get("subscriptStatus")))));
        s.route("POST", "emailInvitefriend", r -> invite(r.json(EmailToFriend.class)));
    }

    /** Whether the address gets the e-blast (the account's newsletter page reads the same). */
    public boolean isSubscribed(String email) {
        return Boolean.TRUE.equals(subscriptions.get(email.trim().toLowerCase()));
    }

    /** Subscribes or unsubscribes the address; false, and nothing kept, when it is no address. */
    public boolean setSubscribed(String email, boolean subscribed) {
        if (email == null || !StringUtil.isEMail(email.trim())) {
            return false;
        }
        subscriptions.put(email.trim().toLowerCase(), subscribed);
        return true;
    }

    /** The invitations sent so far, in order. */
    public List<EmailToFriend> invitations() {
        return invitations;
    }

    private Object invite(EmailToFriend invitation) {
        if (!StringUtil.isEMail(invitation.getCustomerEmailAddress())) {
            return StoreServer.fail("101", "Your email address is not valid.");
        }
        for (String friend : invitation.getReceiveEmailAddress().split(";")) {
            if (!StringUtil.isEMail(friend.trim())) {
                return StoreServer.fail("102", "Not a valid email address: " + friend.trim());
            }
        }
        invitations.add(invitation);
        return StoreServer.ok(true);
    }

    /** The query names the address "loginname" or "loginName", as the callers differ. */
    private static String loginName(StoreServer.Request r) {
        return r.query.containsKey("loginName") ? r.query.get("loginName") : r.query.get("loginname");
    }

    /** The sales to come, by their day in the store's time zone. */
    private Object upcoming() {
        Map<Long, JsonArray> days = new TreeMap<Long, JsonArray>();
        stream().filter(d -> time(d, "StartTime") > now()).sorted(comparingLong(d -> time(d, "StartTime")))
                .forEach(d -> days.computeIfAbsent(pacificDay(time(d, "StartTime")), k -> new JsonArray()).add(shown(d)));
        JsonArray cells = new JsonArray();
        days.forEach((day, list) -> {
            JsonObject cell = new JsonObject();
            cell.add("Key", StoreServer.GSON.toJsonTree(new Date(day)));
            cell.add("Value", list);
            cells.add(cell);
        });
        JsonObject answer = new JsonObject();
        answer.add("Deals", cells);
        return answer;
    }

    private static long pacificDay(long time) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"));
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private JsonObject answer(Stream<JsonObject> list) {
        JsonArray shown = new JsonArray();
        list.map(this::shown).forEach(shown::add);
        JsonObject answer = new JsonObject();
        answer.add("Deals", shown);
        return answer;
    }

    /**
     * A deal as sent: its item is the catalog's item of the deal's number; the item or campaign
     * carries the deal's times and the time left.
     */
    private JsonObject shown(JsonObject deal) {
        JsonObject copy = deal.deepCopy();
        if (copy.has("ItemNumber")) {
            copy.add("Item", StoreServer.GSON.toJsonTree(server.api(CatalogApi.class).item(copy.remove("ItemNumber").getAsString())));
        }
        JsonObject target = copy.getAsJsonObject(copy.get("ItemType").getAsInt() == Deal.ITEM_TYPE_SINGLE_ITEM ? "Item" : "Campaign");
        target.add("StartTime", deal.get("StartTime"));
        target.add("ExpireTime", deal.get("ExpireTime"));
        target.addProperty("SaleEndsIn", "Sale Ends in " + TimeFormatUtil.getSubductionLeftTime(now(), time(deal, "ExpireTime")));
        return copy;
    }

    private Stream<JsonObject> running() {
        return stream().filter(d -> time(d, "StartTime") <= now() && now() < time(d, "ExpireTime"));
    }

    private Stream<JsonObject> stream() {
        return StreamSupport.stream(deals.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private static long time(JsonObject deal, String name) {
        return StoreServer.GSON.fromJson(deal.get(name), Date.class).getTime();
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}
