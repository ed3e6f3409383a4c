/*
 * Extends the base item row with seller info, a title, subtitle lines and property values for the
 * detail view. Gson fills the base fields and these from one JSON object, because it reads the
 * fields declared in the superclass as well.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.ssl.UISellerInfoEntity;

import java.util.List;

/**
 * 退货历史详情下面Item
 * @Title: UIRMAHistoryDetailItemEntity.java
 * @Description: 详细信息的ItemList
 * @Package com.cyrovel.lib.entity.order
 */
public class UIRMAHistoryDetailItemEntity extends UIRMAHistoryDetailItemBaseEntity {
    /**
     * The class has its own serial version, so changing these fields does not touch the base
     * class's serialized form.
     */
    private static final long serialVersionUID = 7332689822935658291L;
    @SerializedName("SellerInfo")
    private UISellerInfoEntity sellerInfo;
    
    @SerializedName("Title")
    private String title;
    
    /**
     * A JSON array of strings, one entry per subtitle line; it is null when the key is absent.
     */
    @SerializedName("SubTitle")
    private List<String> subTitle;
    
    @SerializedName("PropertiesValues")
    private String propertiesValues;

    public UISellerInfoEntity getSellerInfo() {
        return sellerInfo;
    }
    
    public String getTitle() {
        return title;
    }
    
    public List<String> getSubTitle() {
        return subTitle;
    }
    
    public String getPropertiesValues() {
        return propertiesValues;
    }
    
}
