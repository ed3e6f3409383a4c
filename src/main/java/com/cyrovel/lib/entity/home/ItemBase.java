/*
 * Holds one sale item as mapped from JSON by the Gson key names, and derives display values from
 * the raw fields. Quantity, the active flag, the discount flag and the two prices feed
 * getDiscountPercent, which in turn feeds getDiscountMarkType, getMarkTitle and getOffPercentage.
 * The almost-gone threshold comes from the app configuration on each call. When the OEM flag is
 * set, the description getters append a suffix to the stored text itself. Start and expire times
 * give the sale length in milliseconds, and the sale-ends text decides whether the sale has ended.
 */
package com.cyrovel.lib.entity.home;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;
import com.cyrovel.lib.entity.common.ImageInfoEntity;
import com.cyrovel.lib.manager.AppConfigManager;
import com.cyrovel.lib.util.PriceUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so every instance field must be of a serializable type for writing an
 * item to succeed.
 */
public class ItemBase implements Serializable {
    /**
     * Fixed version id: changing it, or changing fields incompatibly, makes items serialized
     * earlier fail to read back.
     */
    private static final long serialVersionUID = -8056426691806237555L;

    //region Properties
    @SerializedName("TranNumber")
    private int mTranNumber;
    @SerializedName("CampaignId")
    private int mCampaignId;
    @SerializedName("ItemNumber")
    private String mItemNumber;
    @SerializedName("ParentItem")
    private String mParentItem;
    @SerializedName("ItemGroupID")
    private int mItemGroupID;
    @SerializedName("SellerID")
    private String mSellerID;
    @SerializedName("Description")
    public String mDescription;
    @SerializedName("WebDescription")
    private String mWebDescription;
    @SerializedName("UnitPrice")
    private float mUnitPrice;
    @SerializedName("FinalPrice")
    private float mFinalPrice;
    @SerializedName("DiscountInstant")
    private float mDiscountInstant;
    @SerializedName("StartTime")
    private Date mStartTime = new Date(0);
    @SerializedName("ExpireTime")
    private Date mExpireTime = new Date(0);
    @SerializedName("SaleEndsIn")
    private String mSaleEndsIn;
    @SerializedName("IsNeedLogin")
    private boolean mIsNeedLogin;


    @SerializedName("DiscountMark")
    private boolean mDiscountMark;
    @SerializedName("SpecialImage")
    private String mSpecialImage;
    @SerializedName("WaterMarkFlag")
    private String mWaterMarkFlag;
    @SerializedName("ShowOEMRetail")
    private String mShowOEMRetail;
    @SerializedName("HasScene7Image")
    private String mHasScene7Image;
    @SerializedName("ImageName")
    private String mImageName;
    @SerializedName("SpecialImageList")
    private String mSpecialImageList;
    @SerializedName("ThumbnailSetName")
    private String mThumbnailSetName;
    @SerializedName("ImageSetName")
    private String mImageSetName;
    @SerializedName("SpinSetName")
    private String mSpinSetName;
    @SerializedName("ThumbnailSetImageList")
    private String mThumbnailSetImageList;
    @SerializedName("ImageSetImageList")
    private String mImageSetImageList;
    @SerializedName("SpinSetImageList")
    private String mSpinSetImageList;
    @SerializedName("VendorSetImageList")
    private String mVendorSetImageList;
    @SerializedName("Qty")
    private int mQty;
    @SerializedName("Priority")
    private int mPriority;
    @SerializedName("Active")
    private boolean mActive;
    @SerializedName("WebsiteBlockMark")
    private int mWebsiteBlockMark;
    @SerializedName("CampaignName")
    private String mCampaignName;
    @SerializedName("OEMMark")
    private boolean mOEMMark;
    @SerializedName("SubcategoryName")
    private String mSubcategoryName;
    @SerializedName("Images")
    private List<ImageInfoEntity> mImages;

    @SerializedName("ImageSize")
    private int mImageSize;

    //endregion




    //region Properties GET/SET
    public int getTranNumber() {
        return mTranNumber;
    }

    public void setTranNumber(int tranNumber) {
        this.mTranNumber = tranNumber;
    }

    public int getCampaignId() {
        return mCampaignId;
    }

    public void setCampaignId(int campainId) {
        this.mCampaignId = campainId;
    }

    public String getItemNumber() {
        return mItemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.mItemNumber = itemNumber;
    }

    public String getParentItem() {
        return mParentItem;
    }

    public void setParentItem(String parentItem) {
        this.mParentItem = parentItem;
    }

    public int getItemGroupID() {
        return mItemGroupID;
    }

    public void setItemGroupID(int itemGroupId) {
        this.mItemGroupID = itemGroupId;
    }

    public String getSellerID() {
        return mSellerID;
    }

    public void setSellerID(String sellerId) {
        this.mSellerID = sellerId;
    }

    public Spanned getDescription() {
        // This changes the field itself, and mDescription is public. The contains check keeps
        // repeated calls from appending " - OEM" more than once. A null description shows empty.
        if (getOEMMark() && mDescription != null && !mDescription.contains(" - OEM")) {
            this.mDescription = this.mDescription + " - OEM";
        }

         // Html.fromHtml turns tags in the text into styled spans, so markup renders instead of
         // showing as raw characters.
         return Html.fromHtml(this.mDescription != null ? this.mDescription : "");
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    /**
     * Works like getDescription on the web text: with the OEM flag set it rewrites the field once,
     * guarded by the contains check, then parses the result as HTML; null gives an empty Spanned.
     */
    public Spanned getWebDescription() {
        if (getOEMMark() && mWebDescription != null && !mWebDescription.contains(" - OEM")) {
            this.mWebDescription = this.mWebDescription + " - OEM";
        }

        return Html.fromHtml(this.mWebDescription != null ? this.mWebDescription : "");
    }

    public void setWebDescription(String description) {
        this.mWebDescription = description;
    }

    public float getUnitPrice() {
        return mUnitPrice;
    }

    /**
     * Formatting is left to PriceUtil, so unit and final prices share one format; getUnitPrice
     * gives the raw float.
     */
    public String getFormatUnitPrice() {
        return PriceUtil.priceToString(mUnitPrice);
    }

    public void setUnitPrice(float unitPrice) {
        this.mUnitPrice = unitPrice;
    }

    public float getFinalPrice() {
        return mFinalPrice;
    }

    public String getFormatFinalPrice() {
        return PriceUtil.priceToString(mFinalPrice);
    }

    public void setFinalPrice(float finalPrice) {
        this.mFinalPrice = finalPrice;
    }

    public float getDiscountInstant() {
        return mDiscountInstant;
    }

    public void setDiscountInstant(float discountInstant) {
        this.mDiscountInstant = discountInstant;
    }

    public Date getStartTime() {
        return mStartTime;
    }

    public void setStartTime(Date startTime) {
        this.mStartTime = startTime;
    }

    public Date getExpireTime() {
        return mExpireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.mExpireTime = expireTime;
    }

    public boolean getDiscountMark() {
        return mDiscountMark;
    }

    public void setDiscountMark(boolean discountMark) {
        this.mDiscountMark = discountMark;
    }

    public String getSpecialImage() {
        return mSpecialImage;
    }

    public void setSpecialImage(String specialImage) {
        this.mSpecialImage = specialImage;
    }

    public String getWaterMarkFlag() {
        return mWaterMarkFlag;
    }

    public void setWaterMarkFlag(String waterMarkFlag) {
        this.mWaterMarkFlag = waterMarkFlag;
    }

    public String getShowOEMRetail() {
        return mShowOEMRetail;
    }

    public void setShowOEMRetail(String showOEMRetail) {
        this.mShowOEMRetail = showOEMRetail;
    }

    public String getHasScene7Image() {
        return mHasScene7Image;
    }

    public void setHasScene7Image(String hasScene7Image) {
        this.mHasScene7Image = hasScene7Image;
    }

    public String getImageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        this.mImageName = imageName;
    }

    public String getSpecialImageList() {
        return mSpecialImageList;
    }

    public void setSpecialImageList(String specialImageList) {
        this.mSpecialImageList = specialImageList;
    }

    public String getThumbnailSetName() {
        return mThumbnailSetName;
    }

    public void setThumbnailSetName(String thumbnailSetName) {
        this.mThumbnailSetName = thumbnailSetName;
    }

    public String getImageSetName() {
        return mImageSetName;
    }

    public void setImageSetName(String imageSetName) {
        this.mImageSetName = imageSetName;
    }

    public String getSpinSetName() {
        return mSpinSetName;
    }

    public void setSpinSetName(String spinSetName) {
        this.mSpinSetName = spinSetName;
    }

    public String getThumbnailSetImageList() {
        return mThumbnailSetImageList;
    }

    public void setThumbnailSetImageList(String thumbnailSetImageList) {
        this.mThumbnailSetImageList = thumbnailSetImageList;
    }

    public String getImageSetImageList() {
        return mImageSetImageList;
    }

    public void setImageSetImageList(String imageSetImageList) {
        this.mImageSetImageList = imageSetImageList;
    }

    public String getSpinSetImageList() {
        return mSpinSetImageList;
    }

    public void setSpinSetImageList(String spinSetImageList) {
        this.mSpinSetImageList = spinSetImageList;
    }

    public String getVendorSetImageList() {
        return mVendorSetImageList;
    }

    public void setVendorSetImageList(String vendorSetImageList) {
        this.mVendorSetImageList = vendorSetImageList;
    }

    public int getQty() {
        return mQty;
    }

    public void setQty(int qty) {
        this.mQty = qty;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    public boolean getActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        this.mActive = active;
    }

    public int getWebsiteBlockMark() {
        return mWebsiteBlockMark;
    }

    public void setWebsiteBlockMark(int webSiteBlockMark) {
        this.mWebsiteBlockMark = webSiteBlockMark;
    }

    public String getCampaignName() {
        return mCampaignName;
    }

    public void setCampaignName(String campainName) {
        this.mCampaignName = campainName;
    }

    public boolean getOEMMark() {
        return mOEMMark;
    }

    public void setOEMMark(boolean OEMMark) {
        this.mOEMMark = OEMMark;
    }

    public String getSubcategoryName() {
        return mSubcategoryName;
    }

    public void setSubcategoryName(String subcategoryName) {
        this.mSubcategoryName = subcategoryName;
    }
    //endregion

    public long getExpireTicks() {
        // Returns the sale length in milliseconds, as Date.getTime counts them; a null start or
        // expire gives 0 instead of throwing.
        long expireTick = 0;
        if (mStartTime == null || mExpireTime == null)
            return expireTick;
        long startTime = mStartTime.getTime();
        long expireTime = mExpireTime.getTime();

        // Example: start at 1000 ms and expire at 4600000 ms gives 4599000 ms. The result is
        // negative if expire comes before start.
        expireTick = expireTime - startTime;

        return expireTick;
    }

    public int getAlmostGoneQty() {
        // Read from the app configuration on every call rather than stored, so a changed setting
        // applies at once; getDiscountMarkType may read it twice in one call.
        return AppConfigManager.getConfig().getAlmostGoneQty();
    }

    public int getDiscountPercent() {
        int discountPercent = 0;

        // Skipping zero prices avoids dividing by a zero unit price and shows no discount when the
        // final price is zero.
        if (mUnitPrice != 0 && mFinalPrice != 0) {
            // Example: unit 80 and final 60 give (80 - 60) / 80 * 100 = 25, and Math.round turns
            // the float into an int. A final price above the unit price gives a negative percent,
            // for example -20 for 50 and 60.
            discountPercent = Math.round((mUnitPrice - mFinalPrice)
                    / mUnitPrice * 100);
        }

        return discountPercent;
    }

    /**
     * Values returned by getDiscountMarkType, one per badge kind.
     */
    public static final int MARK_TITLE_TYPE_DEFAULT = 0;
    public static final int MARK_TITLE_TYPE_OFF_SET = 1;
    public static final int MARK_TITLE_TYPE_ALMOST_GONE = 2;
    public static final int MARK_TITLE_TYPE_SOLD_OUT = 3;

    public int getDiscountMarkType() {
        int discountType = MARK_TITLE_TYPE_DEFAULT;

        // An inactive item keeps the default type whatever its quantity or discount.
        if (mActive) {
            // Example with a threshold of 5: quantity 3 gives almost gone, 0 or below gives sold
            // out, and 8 falls through to the discount check, so the discount type shows only
            // above the threshold.
            if ((getQty() > 0 && getQty() <= getAlmostGoneQty())) {
                discountType = MARK_TITLE_TYPE_ALMOST_GONE;
                return discountType;
            } else if (getQty() <= 0) {
                discountType = MARK_TITLE_TYPE_SOLD_OUT;
                return discountType;
            } else if (getDiscountMark() && getDiscountPercent() > 0) {
                discountType = MARK_TITLE_TYPE_OFF_SET;
                return discountType;
            }
        }

        return discountType;
    }

    public String getMarkTitle() {
        String markTitle = "";

        // Checks sold out before almost gone, so the second branch only sees positive quantities;
        // the active flag is not consulted, so an inactive item can still get a title.
        if (getQty() <= 0) {
            markTitle = "Sold Out";
        } else if (getQty() <= getAlmostGoneQty()) {
            markTitle = "Almost Gone";
        } else if (getDiscountMark() && getDiscountPercent() > 0) {
            // With a percent of 25 the format gives 25 and the title reads 25% OFF; when no branch
            // matches the title stays empty.
            markTitle = String.format("%01d", getDiscountPercent()) + "% OFF";
        }

        return markTitle;
    }

    public String getOffPercentage() {
        String percentage = "";
        // %% prints a literal percent sign, so 25 becomes 25%.
        String offString = String.format("%01d%%", getDiscountPercent());
        // A zero discount, including when either price is zero, yields an empty string; a negative
        // percent such as -20% is still returned.
        if (!offString.equals("0%")) {
            percentage = offString;
        }
        return percentage;
    }

    /**
     * Builds a new Date holding the device's current time on each call; nothing is cached.
     */
    public Date getCurrentDateTime() {
        return new Date();
    }

    public int getImageSize() {
        return mImageSize;
    }

    public void setImageSize(int imageSize) {
        mImageSize = imageSize;
    }

    public List<ImageInfoEntity> getImages() {
        return mImages;
    }
    

    public void setSaleEndsIn(String saleEndsIn) {
        mSaleEndsIn = saleEndsIn;
    }
    
    public boolean getIsSaleEnd() {
        boolean isSaleEnd = false;
        // A null text counts as not ended.
        if (mSaleEndsIn != null && mSaleEndsIn.equalsIgnoreCase("Deal Expired")) {
            isSaleEnd = true;
        }
        return isSaleEnd;
    }
    
    public String getSaleEndsIn() {
        return mSaleEndsIn;
    }

    public boolean isIsNeedLogin() {
        return mIsNeedLogin;
    }

    public void setIsNeedLogin(boolean mIsNeedLogin) {
        this.mIsNeedLogin = mIsNeedLogin;
    }

}
