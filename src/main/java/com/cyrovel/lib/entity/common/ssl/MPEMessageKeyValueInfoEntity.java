/*
 * Innermost entry of the error message tree, carrying only the Key property; Gson skips any other
 * JSON property of the entry.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MPEMessageKeyValueInfoEntity implements Serializable {
    private static final long serialVersionUID = -971142155683466647L;

    @SerializedName("Key")
    private String key;

    // Getters or Setters
    public String getKey() {
        return key;
    }
}
