/*
 * Stand-in store server (see StoreServer): the customers' stored cards and shipping addresses,
 * seeded from the data file's "wallets" section. Checkout's stand-in reads them through the
 * public methods.
 */
package com.cyrovel.stub;

import com.cyrovel.lib.entity.common.UIAddressInfoEntity;
import com.cyrovel.lib.entity.common.UICreditCardPaymentInfoEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

public class WalletApi {

    private final Map<Integer, List<UICreditCardPaymentInfoEntity>> cards = new HashMap<Integer, List<UICreditCardPaymentInfoEntity>>();
    private final Map<Integer, List<UIAddressInfoEntity>> addresses = new HashMap<Integer, List<UIAddressInfoEntity>>();
    private int nextNumber = 1;

    WalletApi(StoreServer s) {
        for (JsonElement e : s.data().getAsJsonArray("wallets")) {
            JsonObject wallet = e.getAsJsonObject();
            int customer = wallet.get("CustomerNumber").getAsInt();
            for (JsonElement seed : wallet.getAsJsonArray("Cards")) {
                // The data file gives the expiry as a date relative to now; the app reads "MM/YY".
                JsonObject card = seed.getAsJsonObject().deepCopy();
                Date expiry = StoreServer.GSON.fromJson(card.get("ExpirationDate"), Date.class);
                card.addProperty("ExpirationDate", new SimpleDateFormat("MM/yy").format(expiry));
                addCard(customer, StoreServer.GSON.fromJson(card, UICreditCardPaymentInfoEntity.class));
            }
            for (JsonElement address : wallet.getAsJsonArray("Addresses")) {
                putAddress(addresses(customer), -1, StoreServer.GSON.fromJson(address, UIAddressInfoEntity.class));
            }
        }
        s.route("GET", "customers/(\\d+)/creditcards\\.egg", r -> StoreServer.ok(masked(cards(customer(r)))));
        s.route("POST", "customers/(\\d+)/creditcards\\.egg/addV2",
                r -> StoreServer.ok(addCard(customer(r), r.json(UICreditCardPaymentInfoEntity.class))));
        s.route("POST", "customers/(\\d+)/creditcards\\.egg/(update|remove)", r -> {
            List<UICreditCardPaymentInfoEntity> list = cards(customer(r));
            UICreditCardPaymentInfoEntity card = r.json(UICreditCardPaymentInfoEntity.class);
            int i = indexOf(list, UICreditCardPaymentInfoEntity::getTransactionNumber, card.getTransactionNumber());
            if (i < 0) {
                return StoreServer.fail("001", "This payment type is not on file.");
            }
            if (r.group(2).equalsIgnoreCase("remove")) {
                list.remove(i);
            } else {
                // A number the app got masked and sent back unchanged keeps the stored one.
                if (card.getCardNumber().contains("****")) {
                    card.setCardNumber(list.get(i).getCardNumber());
                }
                putCard(list, i, card);
            }
            return StoreServer.ok(true);
        });
        s.route("GET", "customers/(\\d+)/shippingaddresses\\.egg", r -> StoreServer.ok(addresses(customer(r))));
        s.route("POST", "customers/(\\d+)/shippingaddresses\\.egg/(add|update|remove)/?", r -> {
            List<UIAddressInfoEntity> list = addresses(customer(r));
            UIAddressInfoEntity address = r.json(UIAddressInfoEntity.class);
            int i = indexOf(list, UIAddressInfoEntity::getId, address.getId());
            if (r.group(2).equalsIgnoreCase("add")) {
                putAddress(list, -1, address);
            } else if (i < 0) {
                return StoreServer.fail("001", "This address is not on file.");
            } else if (r.group(2).equalsIgnoreCase("remove")) {
                list.remove(i);
            } else {
                putAddress(list, i, address);
            }
            return StoreServer.ok(true);
        });
    }

    /** The customer's cards as stored, with their full numbers. */
    public List<UICreditCardPaymentInfoEntity> cards(int customer) {
        if (!cards.containsKey(customer)) {
            cards.put(customer, new ArrayList<UICreditCardPaymentInfoEntity>());
        }
        return cards.get(customer);
    }

    public List<UIAddressInfoEntity> addresses(int customer) {
        if (!addresses.containsKey(customer)) {
            addresses.put(customer, new ArrayList<UIAddressInfoEntity>());
        }
        return addresses.get(customer);
    }

    /** The customer's default card, or null. */
    public UICreditCardPaymentInfoEntity defaultCard(int customer) {
        return cards(customer).stream().filter(UICreditCardPaymentInfoEntity::isDefault).findFirst().orElse(null);
    }

    /** The customer's default shipping address, or null. */
    public UIAddressInfoEntity defaultAddress(int customer) {
        return addresses(customer).stream().filter(UIAddressInfoEntity::isDefault).findFirst().orElse(null);
    }

    /** Makes the customer's card of that transaction number the default; false if there is none. */
    public boolean setDefaultCard(int customer, int number) {
        boolean found = indexOf(cards(customer), UICreditCardPaymentInfoEntity::getTransactionNumber, number) >= 0;
        if (found) {
            cards(customer).forEach(card -> card.setDefault(card.getTransactionNumber() == number));
        }
        return found;
    }

    /** Makes the customer's address of that id the default; false if there is none. */
    public boolean setDefaultAddress(int customer, int id) {
        boolean found = indexOf(addresses(customer), UIAddressInfoEntity::getId, id) >= 0;
        if (found) {
            addresses(customer).forEach(address -> address.setDefault(address.getId() == id));
        }
        return found;
    }

    public boolean hasCards(int customer) {
        return !cards(customer).isEmpty();
    }

    public boolean hasAddresses(int customer) {
        return !addresses(customer).isEmpty();
    }

    private int addCard(int customer, UICreditCardPaymentInfoEntity card) {
        card.setTransactionNumber(nextNumber++);
        putCard(cards(customer), -1, card);
        return card.getTransactionNumber();
    }

    /** Adds (index -1) or replaces the card; a default card makes the others not default. */
    private static void putCard(List<UICreditCardPaymentInfoEntity> list, int i, UICreditCardPaymentInfoEntity card) {
        if (i < 0) {
            list.add(card);
        } else {
            list.set(i, card);
        }
        if (card.isDefault()) {
            list.forEach(other -> other.setDefault(other == card));
        }
    }

    /**
     * Adds (index -1, with a new id) or replaces the address, as putCard. Every stored address
     * carries a company, a country and a shipping contact, which checkout compares without null
     * checks, and the phone as shown ("212-555-0100 EXT 12" for "212-555-0100EXT12").
     */
    private void putAddress(List<UIAddressInfoEntity> list, int i, UIAddressInfoEntity address) {
        JsonObject json = StoreServer.GSON.toJsonTree(address).getAsJsonObject();
        json.addProperty("Id", i < 0 ? nextNumber++ : address.getId());
        json.addProperty("CompanyName", address.getCompanyName() == null ? "" : address.getCompanyName());
        json.addProperty("Country", address.getCountry() == null ? "USA" : address.getCountry());
        json.addProperty("ShippingContactWith", address.getContactWith());
        json.addProperty("ExPhone", address.getPhone() == null ? "" : address.getPhone().replace("EXT", " EXT "));
        UIAddressInfoEntity stored = StoreServer.GSON.fromJson(json, UIAddressInfoEntity.class);
        if (i < 0) {
            list.add(stored);
        } else {
            list.set(i, stored);
        }
        if (stored.isDefault()) {
            list.forEach(other -> other.setDefault(other == stored));
        }
    }

    /** Copies with the middle digits of each number hidden: "4111********1111". */
    static List<UICreditCardPaymentInfoEntity> masked(List<UICreditCardPaymentInfoEntity> list) {
        List<UICreditCardPaymentInfoEntity> copies = StoreServer.GSON.fromJson(StoreServer.GSON.toJson(list),
                new TypeToken<List<UICreditCardPaymentInfoEntity>>() {
                }.getType());
        for (UICreditCardPaymentInfoEntity card : copies) {
            String n = card.getCardNumber();
            card.setCardNumber(n.substring(0, 4) + n.substring(4, n.length() - 4).replaceAll(".", "*") + n.substring(n.length() - 4));
        }
        return copies;
    }

    private static <T> int indexOf(List<T> list, ToIntFunction<T> key, int value) {
        for (int i = 0; i < list.size(); i++) {
            if (key.applyAsInt(list.get(i)) == value) {
                return i;
            }
        }
        return -1;
    }

    private static int customer(StoreServer.Request r) {
        return Integer.parseInt(r.group(1));
    }
}
