/*
 * Describes one animated image with an element identifier, an image name and an animation string.
 * All three are kept as raw strings from the JSON keys in their annotations, with no parsing or
 * validation. Instances appear in the image list of the scene element entity.
 */
package com.cyrovel.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIAnimationElementEntity implements Serializable {
	private static final long serialVersionUID = 5929518182169174632L;
	@SerializedName("Element")
	private String element;
	@SerializedName("ImgName")
	private String imgName;
	@SerializedName("Animation")
	private String animation;
	
	public String getElement() {
		return element;
	}
	public void setElement(String element) {
		this.element = element;
	}
	public String getImgName() {
		return imgName;
	}
	public void setImgName(String imgName) {
		this.imgName = imgName;
	}
	public String getAnimation() {
		return animation;
	}
	public void setAnimation(String animation) {
		this.animation = animation;
	}
	

}
