/*
 * Carries four image strings, one per size named in its key (ImageSize125, ImageSize1280,
 * ImageSize300 and ImageSize640), read by Gson. Each field is independent of the others and stays
 * null when its key is absent.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 图片信息实体类
 */
public class ImageInfoEntity implements Serializable {

    private static final long serialVersionUID = 4996690936156841863L;

    /**
     * The JSON key says ImageSize while the Java name says pathSize; only the annotation value
     * decides which key is read, so it must keep matching the incoming JSON.
     */
    @SerializedName("ImageSize125")
    private String pathSize125;

    @SerializedName("ImageSize1280")
    private String pathSize1280;

    @SerializedName("ImageSize300")
    private String pathSize300;

    @SerializedName("ImageSize640")
    private String pathSize640;

    public String getPathSize125() {
        return pathSize125;
    }

    public void setPathSize125(String pathSize125) {
        this.pathSize125 = pathSize125;
    }

    public String getPathSize1280() {
        return pathSize1280;
    }

    public void setPathSize1280(String pathSize1280) {
        this.pathSize1280 = pathSize1280;
    }

    public String getPathSize300() {
        return pathSize300;
    }

    public void setPathSize300(String pathSize300) {
        this.pathSize300 = pathSize300;
    }

    public String getPathSize640() {
        return pathSize640;
    }

    public void setPathSize640(String pathSize640) {
        this.pathSize640 = pathSize640;
    }
}
