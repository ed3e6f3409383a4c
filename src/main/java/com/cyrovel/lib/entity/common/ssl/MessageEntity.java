package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Wrapper of every SSL service reply: Code "000" means success, Description carries the server
 * message and Body the typed result. Filled only by Gson through a TypeToken.
 */
public class MessageEntity<T> implements Serializable {
    private static final long serialVersionUID = -669478938838410604L;

    @SerializedName("Code")
    private String code;

    @SerializedName("Description")
    private String description;

    @SerializedName("Body")
    private T body;

    @SerializedName("MessageInfo")
    private MPEMessageInfoEntity messageInfo;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public T getBody() {
        return body;
    }

    public MPEMessageInfoEntity getMessageInfo() {
        return messageInfo;
    }
}
