/*
 * Stand-in store server (see StoreServer): customers (from the data file's "customers" section,
 * then kept in memory), log in, sign up, the login-assistance lookups, account changes
 * and the app's feedback (the newsletter state is HomeApi's).
 */
package com.cyrovel.stub;

import com.cyrovel.lib.entity.login.UICustomerInfoEntity;
import com.cyrovel.lib.entity.login.UILoginAssistanceEntity;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AccountApi {

    /** A customer as the store keeps it: what the app is told, and the password and phone. */
    public static class Customer extends UICustomerInfoEntity {
        @SerializedName("Password")
        String password;
        /** "AAA-PPP-LLLL" and, if any, "EXTn": the form the user-ID lookup sends. */
        @SerializedName("Phone")
        String phone;

        public String getPassword() {
            return password;
        }
    }

    private final List<Customer> customers;
    private final List<JsonObject> feedback = new ArrayList<JsonObject>();
    private final StoreServer s;

    AccountApi(StoreServer s) {
        this.s = s;
        customers = s.data("customers", new TypeToken<List<Customer>>() {}.getType());
        s.route("POST", "Login\\.egg", r -> logIn(r.jsonObject(), false));
        s.route("POST", "ShoppingLogin\\.egg", r -> logIn(r.jsonObject(), true));
        s.route("POST", "register\\.egg/quick", r -> register(r.jsonObject()));
        s.route("POST", "customer/password/lookup\\.egg", r -> {
            // The app reads a refusal's description as a login-assistance error code.
            String email = r.<UILoginAssistanceEntity>json(UILoginAssistanceEntity.class).getCondition();
            return customer(email) == null ? StoreServer.fail("107401", "107401") : StoreServer.ok(null);
        });
        s.route("POST", "customer/loginname/lookup\\.egg", r -> {
            String phone = r.<UILoginAssistanceEntity>json(UILoginAssistanceEntity.class).getCondition();
            List<Customer> found = new ArrayList<Customer>();
            for (Customer c : customers) {
                if (phone.equalsIgnoreCase(c.phone)) {
                    found.add(c);
                }
            }
            return found.isEmpty() ? StoreServer.fail("107405", "107405")
                    : found.size() > 1 ? StoreServer.fail("107406", "107406")
                    : StoreServer.message("000", found.get(0).getLoginName(), null);
        });
        s.route("POST", "customer/accountsetting\\.egg/(modifyLoginName|modifyPassword)", r -> {
            UILoginAssistanceEntity change = r.json(UILoginAssistanceEntity.class);
            Customer c = customer(change.getCutomerNumber());
            if (c == null || !c.password.equals(change.getExistingPassword())) {
                return StoreServer.fail("100002", "The password you entered is incorrect.");
            }
            if (r.group(1).equalsIgnoreCase("modifyPassword")) {
                c.password = change.getNewPassword();
            } else if (customer(change.getNewLoginName()) != null) {
                return StoreServer.fail("100003", "This email address is already in use.");
            } else {
                c.setLoginName(change.getNewLoginName());
            }
            return StoreServer.ok(null);
        });
        s.route("POST", "feedback/SendFeedback", r -> {
            feedback.add(r.jsonObject());
            return StoreServer.ok(true);
        });
    }

    public Customer customer(int number) {
        for (Customer c : customers) {
            if (c.getCustomerNumber() == number) {
                return c;
            }
        }
        return null;
    }

    public Customer customer(String loginName) {
        for (Customer c : customers) {
            if (c.getLoginName().equalsIgnoreCase(loginName)) {
                return c;
            }
        }
        return null;
    }

    /** The feedback the app sent, as sent (AppFeedBackConditionInfo). */
    public List<JsonObject> feedback() {
        return feedback;
    }

    private Object logIn(JsonObject input, boolean shopping) {
        Customer c = customer(input.get("LoginName").getAsString());
        if (c == null || !c.password.equals(input.get("Password").getAsString())) {
            return StoreServer.fail("100001", "The email address or password you entered is incorrect.");
        }
        return StoreServer.ok(loginResult(c, shopping));
    }

    private Object register(JsonObject input) {
        String loginName = input.get("LoginName").getAsString();
        if (customer(loginName) != null) {
            return StoreServer.fail("100003", "This email address is already in use.");
        }
        Customer c = new Customer();
        int number = 1000;
        for (Customer other : customers) {
            number = Math.max(number, other.getCustomerNumber());
        }
        c.setCustomerNumber(number + 1);
        c.setLoginName(loginName);
        c.password = input.get("Password").getAsString();
        customers.add(c);
        if (input.get("AllowNewsLetter").getAsBoolean()) {
            s.api(HomeApi.class).setSubscribed(loginName, true);
        }
        return StoreServer.ok(loginResult(c, true));
    }

    /** The login result: the customer as the app knows it and, for a shopping login, its flags. */
    private JsonObject loginResult(Customer c, boolean shopping) {
        JsonObject result = new JsonObject();
        result.add("CustomerInfo", StoreServer.GSON.toJsonTree(c, UICustomerInfoEntity.class));
        if (shopping) {
            WalletApi wallet = s.api(WalletApi.class);
            result.addProperty("HasShippingAddress", wallet.hasAddresses(c.getCustomerNumber()));
            result.addProperty("HasCreditCard", wallet.hasCards(c.getCustomerNumber()));
            result.addProperty("HasBillingAddress", s.api(CheckoutApi.class).billingAddress(c.getCustomerNumber()) != null);
        }
        return result;
    }
}
