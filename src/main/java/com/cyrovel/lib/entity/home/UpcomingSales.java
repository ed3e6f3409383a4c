/*
 * Wraps the JSON Deals array as a list of UpcommingCell entries, each a date with its deals.
 */
package com.cyrovel.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UpcomingSales implements Serializable {


    private static final long serialVersionUID = -247558368919033791L;
    /**
     * Null until set or deserialized; getDealLists returns this list itself.
     */
    @SerializedName("Deals")
    private List<UpcommingCell> dealLists;

    public List<UpcommingCell> getDealLists() {
        return dealLists;
    }

    public void setDealLists(List<UpcommingCell> dealLists) {
        this.dealLists = dealLists;
    }


}
