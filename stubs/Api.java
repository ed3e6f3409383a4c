/*
 * Stand-in store server (see StoreServer): the list of its areas. Each area registers the paths
 * it answers and keeps its own state until the next reset.
 */
package com.cyrovel.stub;

final class Api {

    private Api() {
    }

    static void registerAll(StoreServer s) {
        s.add(new ConfigApi(s));
        s.add(new HomeApi(s));
        s.add(new AccountApi(s));
        s.add(new WalletApi(s));
        s.add(new OrderApi(s));
        s.add(new CatalogApi(s));
        s.add(new CartApi(s));
        s.add(new CheckoutApi(s));
        s.add(new PayPalApi(s));
    }
}
