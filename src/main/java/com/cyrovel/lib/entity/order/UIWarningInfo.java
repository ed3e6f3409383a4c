package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 取订单历史警告提示语
 * @Title: UIWarningInfo.java
 * @Package com.cyrovel.lib.entity.order
 */
public class UIWarningInfo implements Serializable {

    private static final long serialVersionUID = 1103062733019469795L;

    /**
     * Gson matches by these keys, so the capitalized field names have no effect on parsing.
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
