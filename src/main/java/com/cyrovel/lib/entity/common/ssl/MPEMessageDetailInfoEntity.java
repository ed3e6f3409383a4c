/*
 * Holds one detail entry of a server error message as Gson reads it from JSON: a code plus an
 * array of key entries. It has getters only, so deserialization fills its fields.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MPEMessageDetailInfoEntity implements Serializable {
    private static final long serialVersionUID = 7936571293638698791L;

    @SerializedName("MessageCode")
    private String messageCode;  // 错误码

    @SerializedName("MessageDatas")
    private MPEMessageKeyValueInfoEntity[] messageDatas;  // 相关错误码对应的参数表

    // Getters or Setters
    public String getMessageCode() {
        return messageCode;
    }

    public MPEMessageKeyValueInfoEntity[] getMessageDatas() {
        return messageDatas;
    }
}
