/*
 * Stand-in store server (see StoreServer): the app's start-up config.
 */
package com.cyrovel.stub;

import com.google.gson.JsonObject;

public class ConfigApi {

    private JsonObject config;

    ConfigApi(StoreServer s) {
        config = s.data().getAsJsonObject("config");
        s.route("GET", "config", r -> config);
    }

    /** Replaces the config that "config" answers, for trying the upgrade rules. */
    public void setConfig(JsonObject config) {
        this.config = config;
    }
}
