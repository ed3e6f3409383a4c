/*
 * Wraps the ExtraString list nested under BaseTagInfo in UICoreMetricsInfoEntity. The list is
 * null, not empty, when the key is absent, and the getter returns the stored list itself rather
 * than a copy.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 基础信息实体类
 */
public class UIBaseTagInfoEntity implements Serializable {

    private static final long serialVersionUID = 2606669397931615967L;

    @SerializedName("ExtraString")
    private List<String> extraString;

    public List<String> getExtraString() {
        return extraString;
    }

    public void setExtraString(List<String> extraString) {
        this.extraString = extraString;
    }
}
