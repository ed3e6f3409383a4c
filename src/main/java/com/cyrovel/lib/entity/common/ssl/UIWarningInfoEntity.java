/*
 * Holds a warning title and description that Gson fills from a JSON response, matching the
 * capitalized keys; with no setters, the values come only from deserialization and are read
 * through the two getters.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 取订单历史警告提示语
 * @Title: UIWarningInfoEntity.java
 * @Package com.cyrovel.lib.entity.common.ssl
 */
public class UIWarningInfoEntity implements Serializable {

    private static final long serialVersionUID = 1103062733019469795L;

    /**
     * The field names are capitalized like the keys, but the annotation is what ties each field to
     * its key, so renaming the field alone keeps the mapping.
     */
    @SerializedName("Title")
    private String Title;
    
    @SerializedName("Description")
    private String Description;

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }
}
