/*
 * Holds the single boolean outcome that Gson reads from the JSON key "result"; when the key is
 * absent the outcome stays false.
 */
package com.cyrovel.lib.entity.information;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmailUsResult implements Serializable {
    private static final long serialVersionUID = -7106349679798876530L;
    @SerializedName("result")
    private boolean mResult;

    public boolean getResult() {
        return mResult;
    }

    public void setResult(boolean mResult) {
        this.mResult = mResult;
    }
}
