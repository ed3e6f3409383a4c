/*
 * Holds application-wide settings that Gson fills from a JSON object using the key on each
 * @SerializedName, with Paypal, ServiceHost and VersionControl objects nested under their own
 * keys. Any key missing from the JSON leaves the Java default from the implicit no-arg
 * constructor: 0 for the quantity, false for both flags and null for the nested objects. Callers
 * must null-check the nested objects before reading them.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Application's Config Item
 */
public class ClientConfig implements Serializable {

    /**
     * Keep this value fixed so Java-serialized copies stay readable after the class changes;
     * altering it makes instances written earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3748957181594253072L;

    //显示Almost Gone的较小值
    @SerializedName("AlmostGoneQty")
    private int almostGoneQty;

    //Paypal config
    @SerializedName("Paypal")
    private Paypal paypal;

    //是否开启Force Login模式
    @SerializedName("EnableForceLogin")
    private boolean EnableForceLogin;

    //ServiceHost
    @SerializedName("ServiceHost")
    private ServiceHost serviceHost;

    //版本控制
    @SerializedName("VersionControl")
    private VersionControl versionControl;

    //是否有礼金功能
    @SerializedName("EnableFlashCash")
    private boolean EnableFlashCash;

    public int getAlmostGoneQty() {
        return almostGoneQty;
    }

    public void setAlmostGoneQty(int almostGoneQty) {
        this.almostGoneQty = almostGoneQty;
    }

    /**
     * The JSON key comes from the annotation on the capitalized field, so this getter's name and
     * the field's Java name can change without affecting parsing.
     */
    public boolean getEnableForceLogin() {
        return EnableForceLogin;
    }

    public void setEnableForceLogin(boolean enableForceLogin) {
        EnableForceLogin = enableForceLogin;
    }

    public Paypal getPaypal() {
        return paypal;
    }

    public void setPaypal(Paypal paypal) {
        this.paypal = paypal;
    }

    public ServiceHost getServiceHost() {
        return serviceHost;
    }

    public void setServiceHost(ServiceHost serviceHost) {
        this.serviceHost = serviceHost;
    }

    public VersionControl getVersionControl() {
        return versionControl;
    }

    public void setVersionControl(VersionControl versionControl) {
        this.versionControl = versionControl;
    }

    public boolean isEnableFlashCash() {
        return EnableFlashCash;
    }

    public void setEnableFlashCash(boolean enableFlashCash) {
        EnableFlashCash = enableFlashCash;
    }
}
