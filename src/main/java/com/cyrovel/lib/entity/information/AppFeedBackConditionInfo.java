/*
 * Carries the details of an in-app feedback submission: app and system versions, device model,
 * customer email, message text, two server names and a multitasking flag. Gson maps each field to
 * and from the JSON key named in its @SerializedName annotation, so those keys, not the Java field
 * names, form the wire format and must match the server. Callers fill the object through its
 * setters before serialization. No field is validated or defaulted here, so unset strings stay
 * null and the flag stays false.
 */
package com.cyrovel.lib.entity.information;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppFeedBackConditionInfo implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -6092546866370058830L;
    @SerializedName("AppVersion")
    private String mAppVersion;
    @SerializedName("CustomerEmail")
    private String mCustomerEmail;
    @SerializedName("DeviceModel")
    private String mDeviceModel;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("SSLServerName")
    private String mSSLServerName;
    /**
     * A primitive boolean, so a missing JSON key or an unset value yields false rather than null.
     */
    @SerializedName("SupportMultiTask")
    private boolean mSupportMultiTask;
    @SerializedName("SystemVersion")
    private String mSystemVersion;
    @SerializedName("WWWServerName")
    private String mWWWServerName;

    public String getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(String mAppVersion) {
        this.mAppVersion = mAppVersion;
    }

    public String getCustomerEmail() {
        return mCustomerEmail;
    }

    public void setCustomerEmail(String mCustomerEmail) {
        this.mCustomerEmail = mCustomerEmail;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public void setDeviceModel(String mDeviceModel) {
        this.mDeviceModel = mDeviceModel;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getSSLServerName() {
        return mSSLServerName;
    }

    public void setSSLServerName(String mSSLServerName) {
        this.mSSLServerName = mSSLServerName;
    }

    public boolean isSupportMultiTask() {
        return mSupportMultiTask;
    }

    public void setSupportMultiTask(boolean mSupportMultiTask) {
        this.mSupportMultiTask = mSupportMultiTask;
    }

    public String getSystemVersion() {
        return mSystemVersion;
    }

    public void setSystemVersion(String mSystemVersion) {
        this.mSystemVersion = mSystemVersion;
    }

    public String getWWWServerName() {
        return mWWWServerName;
    }

    public void setWWWServerName(String mWWWServerName) {
        this.mWWWServerName = mWWWServerName;
    }
}
