/*
 * Holds one choice in a selection list, either a history time range or an arrival status: its
 * shown text, the value sent back, and whether it is the current selection. All three come from
 * JSON through Gson.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 选择历史记录时间段；选择抵达的状态
 * @Title: UISelectOrderOptionEntity.java
 * @Package com.cyrovel.lib.entity.order
 */
public class UISelectOrderOptionEntity implements Serializable{

    private static final long serialVersionUID = 5761018569508821453L;
    
    @SerializedName("OptionText")
    private String optionText;
    /**
     * A string even when it holds a number, so a caller passes it back as it was received.
     */
    @SerializedName("OptionValue")
    private String optionValue;
    /**
     * False when the key is missing, so a list whose entries all lack it has no selected entry.
     */
    @SerializedName("IsSelected")
    private boolean isSelected;
    
    public String getOptionText() {
        return optionText;
    }
    public String getOptionValue() {
        return optionValue;
    }
    public boolean isSelected() {
        return isSelected;
    }
    
}
