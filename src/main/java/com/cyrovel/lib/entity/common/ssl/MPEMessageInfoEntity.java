/*
 * Top level of a three-tier error message tree read by Gson: a code and its text, then an array of
 * detail entries, each holding its own array of key entries. A JSON key that is absent leaves its
 * field null.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MPEMessageInfoEntity implements Serializable {
    private static final long serialVersionUID = 6210789967202828942L;

    @SerializedName("MessageCode")
    private String messageCode;  // 错误码

    @SerializedName("Message")
    private String message;  // 错误码描述

    @SerializedName("DetailMessages")
    private MPEMessageDetailInfoEntity[] detailMessages;  // 错误详情

    // Getters or Setters
    public String getMessageCode() {
        return messageCode;
    }

    public String getMessage() {
        return message;
    }

    public MPEMessageDetailInfoEntity[] getDetailMessages() {
        return detailMessages;
    }
}
