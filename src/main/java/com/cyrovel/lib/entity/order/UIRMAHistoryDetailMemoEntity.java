/*
 * Holds one note shown in a return detail, as a subject and content pair read from JSON through
 * Gson. Both fields are only read, and either is null when its key is missing.
 */
package com.cyrovel.lib.entity.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 退货历史详情下面Memo
 * @Title: UIRMAHistoryDetailMemoEntity.java
 * @Description: RMA详情下面的note部分
 * @Package com.cyrovel.lib.entity.order
 */
public class UIRMAHistoryDetailMemoEntity implements Serializable{
    
    private static final long serialVersionUID = -952547393214211554L;
    @SerializedName("Subject")
    private String subject;
    
    @SerializedName("Content")
    private String content;

    public String getContent() {
        return content;
    }

    public String getSubject() {
        return subject;
    }
    
}
