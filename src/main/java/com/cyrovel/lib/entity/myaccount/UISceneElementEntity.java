/*
 * Groups a color string with a list of animated image entries for one scene. The setter stores and
 * the getter returns the same list reference, and the list is null when the Images key is absent.
 */
package com.cyrovel.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UISceneElementEntity implements Serializable {
	private static final long serialVersionUID = -999228259648475698L;
	@SerializedName("Color")
	private String color;
	@SerializedName("Images")
	private List<UIAnimationElementEntity> images;
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public List<UIAnimationElementEntity> getImages() {
		return images;
	}
	public void setImages(List<UIAnimationElementEntity> images) {
		this.images = images;
	}

}
