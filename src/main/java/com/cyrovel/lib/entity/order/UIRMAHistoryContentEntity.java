/*
 * Models one page of return-history results as Gson reads it from JSON: the summary rows, paging
 * data, the time-range choices for filtering, and two display strings. With no setters, a caller
 * only reads it. A key that is missing from the response leaves its field null, so every getter
 * here can return null.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.UIPageInfoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 退货历史列表
 * @Title: UIRMAHistoryContentEntity.java
 * @Package com.cyrovel.lib.entity.order
 */
public class UIRMAHistoryContentEntity implements Serializable{

    private static final long serialVersionUID = -2089878246852063844L;
    
    @SerializedName("OrderSummaryList")
    private List<UIRMAHistorySummaryEntity> orderSummaryList;
    /**
     * Paging data for this page, kept apart from the rows so the list holds only the current page.
     */
    @SerializedName("PageInfo")
    private UIPageInfoEntity pageInfo;
    /**
     * Time-range choices for filtering; the entry whose isSelected is true marks the range these
     * rows were fetched for.
     */
    @SerializedName("SearchTimeRegion")
    private List<UISelectOrderOptionEntity> searchTimeRegion;
    @SerializedName("NoResultMessage")//没有结果时显示
    private String noResultMessage;
    /**
     * Plain text taken from the SeeListing key and passed through as it is.
     */
    @SerializedName("SeeListing")
    private String seeListing;
    
    
    public String getSeeListing() {
        return seeListing;
    }

    public String getNoResultMessage() {
        return noResultMessage;
    }

    public UIPageInfoEntity getPageInfo() {
        return pageInfo;
    }

    public List<UIRMAHistorySummaryEntity> getOrderSummaryList() {
        return orderSummaryList;
    }
    
    public List<UISelectOrderOptionEntity> getSearchTimeRegion() {
        return searchTimeRegion;
    }
    
}
