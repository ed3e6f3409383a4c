package com.cyrovel.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.home.ItemBase;
import com.cyrovel.lib.entity.home.ItemProperty;
import com.cyrovel.lib.util.StringUtil;

import java.util.ArrayList;

/**
 * Product detail entity that Gson fills through the SerializedName keys. Those keys must match the
 * server's JSON exactly. It also builds the text and
 * HTML snippets used for warranty and manufacturer display.
 */
public class Item extends ItemBase
{
	/**
	 * Changing this value stops instances written by Java serialization under the old value from
	 * reading back.
	 */
	private static final long			serialVersionUID	= -4719570932821675617L;
	
	@SerializedName("ItemSpecification")
	private ItemSpec					mItemSpec;
	
	@SerializedName("ReturnPolicyInfo")
	private String						mReturnPolicyInfo;
	
	@SerializedName("OverviewInfo")
	private OverviewInfo				mOverviewInfo;

	@SerializedName("ShippingCharge")
	private float						mShippingCharge;
	
	@SerializedName("XmlSpec")
	private String						mXmlSpec;

	@SerializedName("GroupItemCount")
	private int						    mGroupItemCount;
	
	/**
	 * Held as an int, unlike the float shipping charge. Gson rejects a fractional JSON number for
	 * an int field, and that fails the whole parse.
	 */
	@SerializedName("GroupLowestPrice")
	private int						    mGroupLowestPrice;
	
	@SerializedName("IsFeaturedMerchants")
	private boolean						mIsFeaturedMerchants;
	
	@SerializedName("OverView")
	private String						mOverView;
	
	@SerializedName("ManufactoryWeb")
	private String							mManufactoryWeb;
	/**
	 * manufacturer eMail
	 */
	@SerializedName("SupportEMail")
	private String						mSupportEMail;
	/**
	 * manufacturer web site
	 */
	@SerializedName("SupportURL")
	private String						mSupportURL;
	
	@SerializedName("CustomerServicePhone")
	private String						mCustomerServicePhone;
	
	@SerializedName("Is3Party")
	private boolean						mIs3Party;
	/**
	 * service provider name
	 */
	@SerializedName("ServiceProvider")
	private String						mServiceProvider;
	/**
	 * provider support email
	 */
	@SerializedName("ProviderSupportEmail")
	private String						mProviderSupportEmail;
	/**
	 * provider support url
	 */
	@SerializedName("ProviderSupportURL")
	private String						mProviderSupportURL;
	/**
	 * provider phone
	 */
	@SerializedName("ProviderCustomerServicePhone")
	private String						mProviderCustomerServicePhone;
	
	/**
	 * Day counts read by getWarranty. A count of 0 gives no line, and 999999 or more is shown as
	 * "Lifetime".
	 */
	@SerializedName("WarrantyDayParts")
	private int							mWarrantyDayParts;
	
	@SerializedName("WarrantyDayLabor")
	private int							mWarrantyDayLabor;
	
	@SerializedName("HasManufacturerWarranty")
	private boolean						mHasManufacturerWarranty;
	
	@SerializedName("WarrantyName")
	private String						mWarrantyName;
	
	@SerializedName("WarrantySummary")
	private String						mWarrantySummary;
	
	@SerializedName("Properties")
	private ArrayList<ItemProperty> 	mProperties;
	
	@SerializedName("Warnings")
	private ArrayList<Warning> 			mWarnings;
	
	@SerializedName("BuyerContent")
	private String						mBuyerContent;
	/**
	 * manufacturer hyperlink url
	 */
	@SerializedName("ManufacturerHyperlink")
	private String						mManufacturerHyperlink;
	//* seller information *//
	/**
	 * seller name
	 */
	@SerializedName("SellerName")
	private String						mSellerName;
	
	@SerializedName("ReturnPolicyUrl")
	private String						mReturnPolicyUrl;
	
	
	/**
	 * return mItemSpec
	 * @return ItemSpec
	 */
	public ItemSpec getItemSpec()
	{
		return mItemSpec;
	}
	
	public void setItemSpec(ItemSpec itemSpec) 
	{
		mItemSpec = itemSpec;
	}
	
	/**
	 * return ReturnPolicyInfo
	 * @return String
	 */
	public String getReturnPolicyInfo()
	{
		return mReturnPolicyInfo;
	}
	
	public void setReturnPolicyInfo(String value)
	{
		mReturnPolicyInfo = value;
	}
	
	/**
	 * get OverviewInfo
	 */
	public OverviewInfo getOverviewInfo()
	{
		return mOverviewInfo;
	}
	
	public void setOverviewInfo(OverviewInfo overviewInfo)
	{
		mOverviewInfo = overviewInfo;
	}
	
	/**
	 * return ShippingCharge
	 * @return float
	 */
	public float getShippingCharge()
	{
		return mShippingCharge;
	}
	
	public void setShippingCharge(float value)
	{
		mShippingCharge = value;
	}
	
	/**
	 * return XmlSpec
	 * @return String
	 */
	public String getXmlSpec()
	{
		return mXmlSpec;
	}
	
	public void setXmlSpec(String value)
	{
		mXmlSpec = value;
	}
	
	/**
	 * return group item count
	 * @return int
	 */
	public int getGroupItemCount()
	{
		return mGroupItemCount;
	}
	
	public void setGroupItemCount(int value)
	{
		mGroupItemCount = value;
	}
	
	/**
	 * return group lowest price
	 * @return int
	 */
	public int getGroupLowestPrice()
	{
		return mGroupLowestPrice;
	}
	
	public void setGroupLowestPrice(int value)
	{
		mGroupLowestPrice = value;
	}
	
	/**
	 * return IsFeaturedMerchants
	 * @return boolean
	 */
	public boolean getIsFeaturedMerchants()
	{
		return mIsFeaturedMerchants;
	}
	
	public void setIsFeaturedMerchants(boolean value)
	{
		mIsFeaturedMerchants = value;
	}
	
	/**
	 * return OverView
	 * @return String
	 */
	public String getOverView()
	{
		return mOverView;
	}
	
	public void setOverView(String value)
	{
		mOverView = value;
	}
	
	/**
	 * return ManufactoryWeb
	 * @return String
	 */
	public String getManufactoryWeb()
	{
		return mManufactoryWeb;
	}
	
	public void setManufactoryWeb(String value)
	{
		mManufactoryWeb = value;
	}
	
	/**
	 * return SupportEMail
	 * @return String
	 */
	public String getSupportEMail()
	{
		return mSupportEMail;
	}
	
	public void setSupportEMail(String value)
	{
		mSupportEMail = value;
	}
	
	/**
	 * return SupportURL
	 * @return String
	 */
	public String getSupportURL()
	{
		return mSupportURL;
	}
	
	public void setSupportURL(String value)
	{
		mSupportURL = value;
	}
	
	/**
	 * return CustomerServicePhone
	 * @return String
	 */
	public String getCustomerServicePhone()
	{
		return mCustomerServicePhone;
	}
	
	public void setCustomerServicePhone(String value)
	{
		mCustomerServicePhone = value;
	}
	
	/**
	 * return Is3Party
	 * @return boolean
	 */
	public boolean getIs3Party()
	{
		return mIs3Party;
	}
	
	public void setIs3Party(boolean value)
	{
		mIs3Party = value;
	}
	
	/**
	 * return ServiceProvider
	 * @return String
	 */
	public String getServiceProvider()
	{
		return mServiceProvider;
	}
	
	public void setServiceProvider(String value)
	{
		mServiceProvider = value;
	}
	
	/**
	 * return ProviderSupportEmail
	 * @return String
	 */
	public String getProviderSupportEmail()
	{
		return mProviderSupportEmail;
	}
	
	public void setProviderSupportEmail(String value)
	{
		mProviderSupportEmail = value;
	}
	
	/**
	 * return ProviderSupportURL
	 * @return String
	 */
	public String getProviderSupportURL()
	{
		return mProviderSupportURL;
	}
	
	public void setProviderSupportURL(String value)
	{
		mProviderSupportURL = value;
	}
	
	/**
	 * return ProviderCustomerServicePhone
	 * @return String
	 */
	public String getProviderCustomerServicePhone()
	{
		return mProviderCustomerServicePhone;
	}
	
	public void setProviderCustomerServicePhone(String value)
	{
		mProviderCustomerServicePhone = value;
	}
	
	/**
	 * return WarrantyDayParts
	 * @return int
	 */
	public int getWarrantyDayParts() 
	{
		return mWarrantyDayParts;
	}
	
	public void setWarrantyDayParts(int value) 
	{
		mWarrantyDayParts = value;
	}
	
	/**
	 * return WarrantyDayLabor
	 * @return int
	 */
	public int getWarrantyDayLabor()
	{
		return mWarrantyDayLabor;
	}
	
	public void setWarrantyDayLabor(int value)
	{
		mWarrantyDayLabor = value;
	}
	
	/**
	 * return HasManufacturerWarranty
	 * @return boolean
	 */
	public boolean getHasManufacturerWarranty()
	{
		return mHasManufacturerWarranty;
	}
	
	public void setHasManufacturerWarranty(boolean value)
	{
		mHasManufacturerWarranty = value;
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
	 * return item properties
	 * @return ArrayList<ItemProperty>
	 */
	public ArrayList<ItemProperty> getProperties() 
	{
		return mProperties;
	}
	
	public void setProperties(ArrayList<ItemProperty> value) 
	{
		mProperties = value;
	}
	
	public ArrayList<Warning> getWarnings()
	{
		return mWarnings;
	}
	
	public void setWarnings(ArrayList<Warning> value)
	{
		mWarnings = value;
	}
	
	/**
	 * return BuyerContent
	 * @return String
	 */
	public String getBuyerContent()
	{
		return mBuyerContent;
	}
	
	public void setBuyerContent(String value) 
	{
		mBuyerContent = value;
	}

	/**
	 * return ManufacturerHyperlink
	 * @return String
	 */
	public String getManufacturerHyperlink() 
	{
		return mManufacturerHyperlink;
	}
	
	public void setManufacturerHyperlink(String value) 
	{
		mManufacturerHyperlink = value;
	}

	/**
	 * return SellerName
	 * @return String
	 */
	public String getSellerName() 
	{
		return mSellerName;
	}
	
	public void setSellerName(String value) 
	{
		mSellerName = value;
	}
	
	public String getReturnPolicyUrl()
	{
		return mReturnPolicyUrl;
	}
	
	public void setReturnPolicyUrl(String value)
	{
		mReturnPolicyUrl = value;
	}
	
	/**
	 * Warranty note for the store's own return policy, linked when a policy url is present.
	 */
	public String getWarrantyContent()
	{
	    String content;
	    
	    // Both note methods take the link from the same return policy url. An empty or absent url
	    // gives plain text with no anchor.
	    if (!StringUtil.isEmpty(getReturnPolicyUrl()))
	    {
	        // Url and warranty name are escaped because they go into an HTML attribute and into
	        // element text.
	        content = String.format("This item is covered by cyrovel.com's <a href=\"%1$s\" target=\"_blank\" title=\"Return Policy(new window)\">%2$s</a>", escapeHtml(getReturnPolicyUrl()), escapeHtml(getWarrantyName()));
	    }
	    else
	    {
	        content = String.format("This item is covered by cyrovel.com's %1$s", escapeHtml(getWarrantyName()));
	    }
	    
		return content;
	}
	
	/**
	 * Warranty note for the seller's return policy, linked when a policy url is present.
	 */
	public String getSellerWarrantyContent()
	{
	    String content;
	    // The seller name is escaped once here, and title is inserted as it is below. Escaping it
	    // again would turn "&amp;" into "&amp;amp;".
	    String title = String.format("%1$s Return Policy", escapeHtml(getSellerName()));
	    
	    if (!StringUtil.isEmpty(getReturnPolicyUrl()))
	    {
	        content = String.format("This item is covered by <a href=\"%1$s\" target=\"_blank\" title=\"Return Policy(new window)\">%2$s</a>", escapeHtml(getReturnPolicyUrl()), title);
	    }
	    else
	    {
	        content = String.format("This item is covered by %1$s", title);
	    }
	    
		return content;
	}
	
	/**
	 * Parts and labor warranty lines, each only when its day count is non-zero.
	 */
	public String getWarranty(String partName, String laborName)
	{
		// Returns "" when both counts are 0. The parts line always ends with a newline, even when
		// no labor line follows.
		String warranty = "";
		
		// Only zero is skipped. A negative count still produces a line, formatted as "0 day".
		if (mWarrantyDayParts != 0)
		{
			warranty += partName + getWarrantyDaysFormat(mWarrantyDayParts) + "\n";
		} 
		if (mWarrantyDayLabor != 0)
		{
			warranty += laborName + getWarrantyDaysFormat(mWarrantyDayLabor);
		}
		
		return warranty;
	}
	
	/**
	 * Formats a day count as days, whole years or "Lifetime".
	 */
	public String getWarrantyDaysFormat(int dayCount)
	{
		// Counts at or above 999999 are treated as lifetime and never converted to years.
		if (dayCount >= 999999)
		{
			return "Lifetime";
		}

		if (dayCount > 0)
		{
			// Counts within 5 days of a whole number of years are shown in years, others in days.
			// For example, 3 gives "3 days", 90 gives "90 days" and 400 gives "400 days".
			if (dayCount < 360 || ((dayCount % 365 < 360) && (dayCount % 365 > 5)))
			{
				return dayCount + " days";
			}
			
			// Rounded to the nearest year: 362 and 368 give 1, 727 and 730 give 2.
			double year = Math.round(dayCount / 365.0);

			// Singular only for 1: 730 gives "2 years" and 362 gives "1 year".
			return (int)year + ((year > 1) ? " years" : " year");
		}

		// Zero and negative counts both end here.
		return "0 day";
	}
	
	/**
	 * Manufacturer links and contacts as an HTML page, or empty when there are none.
	 */
	public String getManufacturerInfo()
	{
		// Sections are added in a fixed order, and each is skipped when its field is empty.
		String information = "";
		
		if (!StringUtil.isEmpty(mManufacturerHyperlink))
		{
			information += "<a target=\"_blank\" name=\"value\" href=\"" + escapeHtml(mManufacturerHyperlink) + "\">Manufacturer Product Page</a><br />";
		}
		if (!StringUtil.isEmpty(mManufactoryWeb))
		{
			information += "Website: <a target=\"_blank\" name=\"value\" href=\"" + escapeHtml(mManufactoryWeb) + "\">" + escapeHtml(mManufactoryWeb) + "</a><br />";
		}
		if (!StringUtil.isEmpty(mCustomerServicePhone))
		{
			information += "Support Phone: <span name=\"value\" style=\"margin-left: 0px;\">" + escapeHtml(mCustomerServicePhone) + "</span><br />";
		}
		// The email line appears only when StringUtil.isEMail accepts the value.
		if (!StringUtil.isEmpty(mSupportEMail) && StringUtil.isEMail(mSupportEMail))
		{
			information += "Support Email: <a name=\"value\" href=\"mailto:" + escapeHtml(mSupportEMail) + "\">" + escapeHtml(mSupportEMail) + "</a><br />";
		}
		if (!StringUtil.isEmpty(mSupportURL))
		{
			// This is the last section, so it carries no trailing line break.
			information += "<a target=\"_blank\" name=\"value\" href=\"" + escapeHtml(mSupportURL) + "\">" + "Support Website" + "</a>";
		}
		// The page is wrapped only when some section was added. An item with no manufacturer
		// details yields "", so callers can test for that.
		if (!StringUtil.isEmpty(information))
		{
			information = "<html><head><style type=\"text/css\">body{color: #000000; background-color: #F4F4F4;}</style></head><body>" + information + "</body></html>";
		}
		
		return information;
	}
	
	/**
	 * Escapes the five characters that can close a quoted attribute or start markup, and copies
	 * every other char unchanged. For example, Tom's becomes Tom&#39;s. Null passes through as
	 * null.
	 */
	private static String escapeHtml(String value)
	{
		if (value == null)
		{
			return null;
		}
		
		// The initial capacity is only the unescaped length; the builder grows as entities are
		// added.
		StringBuilder builder = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': builder.append("&amp;"); break;
				case '<': builder.append("&lt;"); break;
				case '>': builder.append("&gt;"); break;
				case '"': builder.append("&quot;"); break;
				case '\'': builder.append("&#39;"); break;
				default: builder.append(c); break;
			}
		}
		return builder.toString();
	}
}
