/*
 * Holds the paths of one image at seven sizes (35, 60, 100, 125, 180, 300 and 640, as named in the
 * keys), plus full, thumbnail and small-image paths, a title and an item number, all plain strings
 * filled by Gson. Unlike ImageInfoEntity, it reads PathSize keys instead of ImageSize keys and has
 * no 1280 size, so feeding one class's JSON to the other leaves every field null. Each path is
 * null when its key is missing, and no fallback between sizes happens here.
 */
package com.cyrovel.lib.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 图片信息实体类
 */
public class UIImageInfoEntity implements Serializable {

    /**
     * This value matches the one in ImageInfoEntity. Java serialization also checks the class
     * name, so the match does not let one class read the other's serialized form.
     */
    private static final long serialVersionUID = 4996690936156841863L;

    @SerializedName("PathSize35")
    private String pathSize35;

    @SerializedName("PathSize60")
    private String pathSize60;

    @SerializedName("PathSize100")
    private String pathSize100;

    @SerializedName("PathSize125")
    private String pathSize125;

    @SerializedName("PathSize180")
    private String pathSize180;

    @SerializedName("PathSize300")
    private String pathSize300;

    @SerializedName("PathSize640")
    private String pathSize640;

    /**
     * FullPath, ThumbnailImagePath and SmallImagePath are independent of the sized paths above;
     * nothing here picks among them or derives one from another.
     */
    @SerializedName("FullPath")
    private String fullPath;

    @SerializedName("ThumbnailImagePath")
    private String thumbnailImagePath;

    @SerializedName("SmallImagePath")
    private String smallImagePath;

    @SerializedName("Title")
    private String title;

    /**
     * Held as a String, so leading zeros or letters in the item number are kept as sent.
     */
    @SerializedName("ItemNumber")
    private String itemNumber;

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getThumbnailImagePath() {
        return thumbnailImagePath;
    }

    public void setThumbnailImagePath(String thumbnailImagePath) {
        this.thumbnailImagePath = thumbnailImagePath;
    }

    public String getSmallImagePath() {
        return smallImagePath;
    }

    public void setSmallImagePath(String smallImagePath) {
        this.smallImagePath = smallImagePath;
    }

    public String getPathSize35() {
        return pathSize35;
    }

    public void setPathSize35(String pathSize35) {
        this.pathSize35 = pathSize35;
    }

    public String getPathSize60() {
        return pathSize60;
    }

    public void setPathSize60(String pathSize60) {
        this.pathSize60 = pathSize60;
    }

    public String getPathSize100() {
        return pathSize100;
    }

    public void setPathSize100(String pathSize100) {
        this.pathSize100 = pathSize100;
    }

    public String getPathSize125() {
        return pathSize125;
    }

    public void setPathSize125(String pathSize125) {
        this.pathSize125 = pathSize125;
    }

    public String getPathSize180() {
        return pathSize180;
    }

    public void setPathSize180(String pathSize180) {
        this.pathSize180 = pathSize180;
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
