/*
 * Holds one date paired with its list of Deal entries, read by Gson from an object whose Key is
 * the date and whose Value is the list.
 */
package com.cyrovel.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UpcommingCell implements Serializable {
    private static final long serialVersionUID = -3807743239337675964L;
    /**
     * Gson must parse the Key text as a Date, which depends on the date format the Gson instance
     * is set up with.
     */
    @SerializedName("Key")
    private Date date;
    @SerializedName("Value")
    private List<Deal> deals;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<Deal> getDeals() {
        return deals;
    }

    public void setDeals(List<Deal> deals) {
        this.deals = deals;
    }

}
