/*
 * Holds the texts and one flag for the preferred-account confirm controls: descriptions for the on
 * and off radio boxes, whether a confirm checkbox is enabled and its description, an offer heading
 * and a selected mark, all mapped from JSON keys by Gson.
 */
package com.cyrovel.lib.entity.checkout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UIPreferredAccountPromotionInfoEntity implements Serializable{

	private static final long serialVersionUID = 434201595141018472L;

	/**
	 * The on and off radio descriptions are a pair from separate keys; either may be null if the
	 * response omits it.
	 */
	@SerializedName("NPAConfirmOnRadioBoxDescription")
	private String npaConfirmOnRadioBoxDescription;

	@SerializedName("NPAConfirmOffRadioBoxDescription")
	private String npaConfirmOffRadioBoxDescription;

	/**
	 * A primitive boolean, so the checkbox reads as disabled when EnableNPAConfirmCheckBox is
	 * missing.
	 */
	@SerializedName("EnableNPAConfirmCheckBox")
	private boolean enableNPAConfirmCheckBox;

	@SerializedName("NPAConfirmCheckBoxDescription")
	private String npaConfirmCheckBoxDescription;

	@SerializedName("ChooseYourOffer")
	private String chooseYourOffer;

	@SerializedName("SelectedMark")
	private String selectedMark;

	/**
	 * Accessors for the off text come before those for the on text, the reverse of the field
	 * order; that order has no effect on mapping.
	 */
	public String getNpaConfirmOffRadioBoxDescription() {
		return npaConfirmOffRadioBoxDescription;
	}

	public void setNpaConfirmOffRadioBoxDescription(String npaConfirmOffRadioBoxDescription) {
		this.npaConfirmOffRadioBoxDescription = npaConfirmOffRadioBoxDescription;
	}

	public String getNpaConfirmOnRadioBoxDescription() {
		return npaConfirmOnRadioBoxDescription;
	}

	public void setNpaConfirmOnRadioBoxDescription(String npaConfirmOnRadioBoxDescription) {
		this.npaConfirmOnRadioBoxDescription = npaConfirmOnRadioBoxDescription;
	}

	public boolean isEnableNPAConfirmCheckBox() {
		return enableNPAConfirmCheckBox;
	}

	public void setEnableNPAConfirmCheckBox(boolean enableNPAConfirmCheckBox) {
		this.enableNPAConfirmCheckBox = enableNPAConfirmCheckBox;
	}

	public String getNpaConfirmCheckBoxDescription() {
		return npaConfirmCheckBoxDescription;
	}

	public void setNpaConfirmCheckBoxDescription(String npaConfirmCheckBoxDescription) {
		this.npaConfirmCheckBoxDescription = npaConfirmCheckBoxDescription;
	}

	public String getChooseYourOffer() {
		return chooseYourOffer;
	}

	public void setChooseYourOffer(String chooseYourOffer) {
		this.chooseYourOffer = chooseYourOffer;
	}

	public String getSelectedMark() {
		return selectedMark;
	}

	public void setSelectedMark(String selectedMark) {
		this.selectedMark = selectedMark;
	}
}
