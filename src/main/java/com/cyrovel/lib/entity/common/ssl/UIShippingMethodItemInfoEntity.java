/*
 * Describes one item shown for a shipping method, read by Gson: its item number plus two image
 * sources, a URL string and a UIImageInfoEntity object, which are set and read independently.
 */
package com.cyrovel.lib.entity.common.ssl;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.UIImageInfoEntity;

import java.io.Serializable;

public class UIShippingMethodItemInfoEntity implements Serializable {
    private static final long serialVersionUID = 5926109421868391895L;

    /**
     * Either image field is null when its key is absent; setting one leaves the other as it was.
     */
    @SerializedName("ImageUrl")
    private String imageUrl;

    @SerializedName("ItemImage")
    private UIImageInfoEntity itemImage;

    @SerializedName("ItemNumber")
    private String itemNumber;

    // Getters
    public String getImageUrl() {
        return imageUrl;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    // Setters
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public UIImageInfoEntity getItemImage() {
        return itemImage;
    }

    public void setItemImage(UIImageInfoEntity itemImage) {
        this.itemImage = itemImage;
    }
}
