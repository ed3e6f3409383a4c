/*
 * Carries one property of an item, as a code and a description, paired with one value, also as a
 * code and a description, with Gson mapping each field from the JSON key named in its annotation.
 * Priority and ValuePriority are two separate ordering numbers, one for the property and one for
 * its value; nothing here sorts by them. The class is Serializable, so it can be written out along
 * with the other item entities.
 */
package com.cyrovel.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemProperty implements Serializable {
    /**
     * Fixed serialization id, so saved instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 8733925090433352039L;
    @SerializedName("PropertyCode")
    private String mPropertyCode;
    @SerializedName("PropertyDescription")
    private String mPropertyDescription;
    @SerializedName("ValueCode")
    private String mValueCode;
    @SerializedName("ValueDescription")
    private String mValueDescription;
    @SerializedName("Priority")
    private int mPriority;
    @SerializedName("ValuePriority")
    private int mValuePriority;

    public String getPropertyCode() {
        return mPropertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        this.mPropertyCode = propertyCode;
    }

    public String getPropertyDescription() {
        return mPropertyDescription;
    }

    public void setPropertyDescription(String propertyDescription) {
        this.mPropertyDescription = propertyDescription;
    }

    public String getValueCode() {
        return mValueCode;
    }

    public void setValueCode(String valueCode) {
        this.mValueCode = valueCode;
    }

    public String getValueDescription() {
        return mValueDescription;
    }

    public void setValueDescription(String valueDescription) {
        this.mValueDescription = valueDescription;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    public int getValuePriority() {
        return mValuePriority;
    }

    public void setValuePriority(int valuePriority) {
        this.mValuePriority = valuePriority;
    }
}
