package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server host info from the client config.
 */
public class ServiceHost implements Serializable {
    private static final long serialVersionUID = 2123306496110539669L;

    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }
}
