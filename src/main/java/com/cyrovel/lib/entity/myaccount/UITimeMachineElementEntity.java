/*
 * Describes one page of the time-machine data: a frame string, a year, a text, a list of string
 * parameters, a list of scene entries and an enabled flag, all bound by Gson to their annotated
 * keys. Pages nest scenes, which in turn nest animated images, forming the tree held by the info
 * entity's page list.
 */
package com.cyrovel.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UITimeMachineElementEntity implements Serializable {

	private static final long serialVersionUID = -2256776187818027383L;
	@SerializedName("Frame")
	private String frame;
	@SerializedName("Year")
	private int year;
	@SerializedName("Text")
	private String text;
	@SerializedName("Params")
	private List<String> params;
	@SerializedName("SceneImages")
	private List<UISceneElementEntity> sceneImages;
	@SerializedName("Enabled")
	private boolean enabled;
	
	public String getFrame() {
		return frame;
	}
	public void setFrame(String frame) {
		this.frame = frame;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public List<String> getParams() {
		return params;
	}
	public void setParams(List<String> params) {
		this.params = params;
	}
	public List<UISceneElementEntity> getSceneImages() {
		return sceneImages;
	}
	public void setSceneImages(List<UISceneElementEntity> sceneImages) {
		this.sceneImages = sceneImages;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	

}
