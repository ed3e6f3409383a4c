/*
 * Describes one shipping method choice: code, name, charge text, broker fee text, seller and
 * several flags, filled from JSON through Gson. Some fields have setters, so a caller can also
 * build or adjust an instance; the flags isEggSaverOrder and isMaunalMethod and the orderItemType
 * have only getters, so they come from deserialization alone. The one accessor with logic is
 * getShippingChargeInfo, which turns a zero charge into display text while the field keeps the raw
 * value.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIShippingMethodInfoEntity implements Serializable
{
    private static final long serialVersionUID = -5008394287217979141L;

    @SerializedName("Code")
    private String code;

    @SerializedName("Name")
    private String name;

    @SerializedName("ShippingChargeInfo")
    private String shippingChargeInfo;

    /**
     * The JSON key is BrokerFeeInfo, while the field and accessors say broker info. Changing the
     * key stops the value from being read.
     */
    @SerializedName("BrokerFeeInfo")
    private String brokerInfo;

    @SerializedName("IsDefault")
    private boolean isDefault;

    /**
     * The key is spelled IsSamDayOrder; the field and accessors follow it, and a key spelled any
     * other way is not read.
     */
    @SerializedName("IsSamDayOrder")
    private boolean isSamDayOrder;

    @SerializedName("SellerID")
    private String sellerId;

    @SerializedName("IsEggSaverOrder")
    private boolean isEggSaverOrder;

    @SerializedName("IsMaunalMethod")
    private boolean isMaunalMethod;

    /**
     * An int, so it reads as 0 when the key is absent.
     */
    @SerializedName("OrderItemType")
    private int orderItemType;

    /**
     * @return orderItemType
     */
    public int getOrderItemType()
    {
        return orderItemType;
    }

    /**
     * @return code
     */
    public String getCode()
    {
        return code;
    }

    /**
     * @param code
     */
    public void setCode(String code)
    {
        this.code = code;
    }

    /**
     * @return name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return shippingChargeInfo, or "FREE" when the charge is zero
     */
    public String getShippingChargeInfo()
    {
        // The check ignores case and matches only the exact strings "0.00" and "$0.00": "$0.00"
        // gives "FREE", but "0", "$0" and "0.0" come back unchanged, and null stays null because
        // of the null test placed first.
        return ((this.shippingChargeInfo != null) && (this.shippingChargeInfo.equalsIgnoreCase("0.00") || this.shippingChargeInfo.equalsIgnoreCase("$0.00"))) ? "FREE"
                : this.shippingChargeInfo;
    }

    /**
     * @param shippingChargeInfo
     */
    public void setShippingChargeInfo(String shippingChargeInfo)
    {
        // Stores the raw text; the conversion to "FREE" happens on each read, so a value set here
        // as "$0.00" is still read back as "FREE".
        this.shippingChargeInfo = shippingChargeInfo;
    }

    public String getBrokerInfo()
    {
        return brokerInfo;
    }

    public void setBrokerInfo(String brokerInfo)
    {
        this.brokerInfo = brokerInfo;
    }

    /**
     * @return isDefault
     */
    public boolean isDefault()
    {
        return isDefault;
    }

    /**
     * @param isDefault
     */
    public void setDefault(boolean isDefault)
    {
        // The boolean field keeps the is prefix, and its setter drops it, giving setDefault.
        this.isDefault = isDefault;
    }

    /**
     * @return isSamDayOrder
     */
    public boolean isSamDayOrder()
    {
        return isSamDayOrder;
    }

    /**
     * @param isSamDayOrder
     */
    public void setSamDayOrder(boolean isSamDayOrder)
    {
        this.isSamDayOrder = isSamDayOrder;
    }

    /**
     * @return sellerId
     */
    public String getSellerId()
    {
        return sellerId;
    }

    /**
     * @param sellerId
     */
    public void setSellerId(String sellerId)
    {
        this.sellerId = sellerId;
    }

    /**
     * @return isEggSaverOrder
     */
    public boolean isEggSaverOrder()
    {
        return isEggSaverOrder;
    }

    /**
     * @return isMaunalMethod
     */
    public boolean isMaunalMethod()
    {
        return isMaunalMethod;
    }

}
