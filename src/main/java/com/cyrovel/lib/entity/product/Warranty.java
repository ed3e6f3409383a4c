package com.cyrovel.lib.entity.product;

import java.io.Serializable;

/**
 * Warranty entry listed by ReturnPolicyPage. Unlike the other entities here, its fields carry no
 * SerializedName. Gson therefore fills them through that page using the raw field names, so JSON
 * keys must read mWarrantyID, mRMARefundDay and so on, not the names in the getters.
 */
public class Warranty implements Serializable
{
	/**
	 * Changing this value stops Warranty objects written by Java serialization under the old value
	 * from reading back; they fail with InvalidClassException.
	 */
	private static final long	serialVersionUID	= 723260664145132540L;
	
	/**
	 * warranty id
	 */
	private int					mWarrantyID;
	/**
	 * warranty name
	 */
	private String				mWarrantyName;
	/**
	 * warranty status
	 */
	private String				mStatus;
	/**
	 * warranty title
	 */
	private String				mWarrantyTitle;
	/**
	 * warranty summary
	 */
	private String				mWarrantySummary;
	/**
	 * warranty details
	 */
	private String				mWarrantyDetail;
	/**
	 * who process RMA
	 */
	private String				mRMAProcessedBy;
	/**
	 * refund day for RMA
	 */
	private int					mRMARefundDay;
	/**
	 * replacement day for RMA
	 */
	private int					mRMAReplacementDay;
	/**
	 * sub category code
	 */
	private int					mSubCategoryCode;
	/**
	 * sub category description
	 */
	private String				mSubCategoryDescription;
	/**
	 * restocking fee rate
	 */
	private float				mRestockingFeeRate;
	/**
	 * seller type
	 */
	private int					mSellerType;

	/**
	 * return WarrantyID
	 * @return int
	 */
	public int getWarrantyID()
	{
		return mWarrantyID;
	}
	
	public void setWarrantyID(int value)
	{
		mWarrantyID = value;
	}
	
	/**
	 * return WarrantyName
	 * @return String
	 */
	public String getWarrantyName() 
	{
		return mWarrantyName;
	}
	
	public void setWarrantyName(String value) 
	{
		mWarrantyName = value;
	}
	
	/**
	 * return Status
	 * @return String
	 */
	public String getStatus()
	{
		return mStatus;
	}
	
	public void setStatus(String value)
	{
		mStatus = value;
	}
	
	/**
	 * return WarrantyTitle
	 * @return String
	 */
	public String getWarrantyTitle()
	{
		return mWarrantyTitle;
	}
	
	public void setWarrantyTitle(String value)
	{
		mWarrantyTitle = value;
	}
	
	/**
	 * return WarrantySummary
	 * @return String
	 */
	public String getWarrantySummary()
	{
		return mWarrantySummary;
	}
	
	public void setWarrantySummary(String value)
	{
		mWarrantySummary = value;
	}
	
	/**
	 * return WarrantyDetail
	 * @return String
	 */
	public String getWarrantyDetail()
	{
		return mWarrantyDetail;
	}
	
	public void setWarrantyDetail(String value)
	{
		mWarrantyDetail = value;
	}
	
	/**
	 * return RMAProcessedBy
	 * @return String
	 */
	public String getRMAProcessedBy()
	{
		return mRMAProcessedBy;
	}
	
	public void setRMAProcessedBy(String value)
	{
		mRMAProcessedBy = value;
	}
	
	/**
	 * return RMARefundDay
	 * @return int
	 */
	public int getRMARefundDay()
	{
		return mRMARefundDay;
	}
	
	/**
	 * Setters store values as given with no range check, so day counts and the restocking fee rate
	 * may be zero or negative.
	 */
	public void setRMARefundDay(int value)
	{
		mRMARefundDay = value;
	}
	
	/**
	 * return RMAReplacementDay
	 * @return int
	 */
	public int getRMAReplacementDay()
	{
		return mRMAReplacementDay;
	}
	
	public void setRMAReplacementDay(int value)
	{
		mRMAReplacementDay = value;
	}
	
	/**
	 * return SubCategoryCode
	 * @return int
	 */
	public int getSubCategoryCode()
	{
		return mSubCategoryCode;
	}
	
	public void setSubCategoryCode(int value)
	{
		mSubCategoryCode = value;
	}
	
	/**
	 * return SubCategoryDescription
	 * @return String
	 */
	public String getSubCategoryDescription()
	{
		return mSubCategoryDescription;
	}
	
	public void setSubCategoryDescription(String value)
	{
		mSubCategoryDescription = value;
	}
	
	/**
	 * return RestockingFeeRate
	 * @return float
	 */
	public float getRestockingFeeRate()
	{
		return mRestockingFeeRate;
	}
	
	public void setRestockingFeeRate(float value)
	{
		mRestockingFeeRate = value;
	}
	
	/**
	 * return SellerType
	 * @return int
	 */
	public int getSellerType() 
	{
		return mSellerType;
	}
	
	public void setSellerType(int value) 
	{
		mSellerType = value;
	}
}
