/*
 * Holds the home page as parsed by Gson: banners, current deals, upcoming deals and an upcoming
 * count, each with a plain getter and setter. Lists are declared as ArrayList, so Gson builds that
 * type, and any absent list stays null.
 */
package com.cyrovel.lib.entity.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomePage implements Serializable {

	private static final long serialVersionUID = 5901345963097109523L;

	@SerializedName("Banners")
	private ArrayList<Banner> mBanners;

	@SerializedName("Deals")
	private ArrayList<Deal> mDeals;

	@SerializedName("UpcomingDeals")
	private ArrayList<Deal> mUpcomingDeals;

	/**
	 * Read from its own key, not taken from mUpcomingDeals.size(), so the two can differ, for
	 * example when only some upcoming deals are sent.
	 */
	@SerializedName("UpcomingDealsCount")
	private int mUpcomingDealsCount;

	public ArrayList<Banner> getBanners() {
		return mBanners;
	}

	public void setBanners(ArrayList<Banner> value) {
		mBanners = value;
	}

	public ArrayList<Deal> getDeals() {
		return mDeals;
	}

	public void setDeals(ArrayList<Deal> value) {
		mDeals = value;
	}

	public ArrayList<Deal> getUpcomingDeals() {
		return mUpcomingDeals;
	}

	public void setUpcomingDeals(ArrayList<Deal> value) {
		mUpcomingDeals = value;
	}

	public int getUpcomingDealsCount() {
		return mUpcomingDealsCount;
	}

	public void setUpcomingDealsCount(int value) {
		mUpcomingDealsCount = value;
	}
}
