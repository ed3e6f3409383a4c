/*
 * Binds a list of Deal entries to home-screen image cells, each showing either a campaign banner
 * with its name or a single item with image, title, price line and an optional discount or stock
 * mark. getView inflates a new cell or reuses one, finding its views through a TodayDealViewHolder
 * kept in the view tag. fillData then fills the cell from the Deal at that position and sets a
 * click listener that opens the campaign or product screen from the host activity.
 * getItemFormatLeftTime returns a shortened countdown text for the same positions. The adapter
 * reads the list it was given, so changes to that list show once the owner notifies the adapter.
 */
package com.cyrovel.app.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrovel.app.R;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.lib.entity.common.ImageInfoEntity;
import com.cyrovel.lib.entity.home.Campaign;
import com.cyrovel.lib.entity.home.Deal;
import com.cyrovel.lib.entity.home.ItemBase;
import com.cyrovel.lib.manager.ApplicationManager;
import com.cyrovel.lib.util.ImageLoaderUtil;
import com.cyrovel.lib.util.ImageUrlUtil;

import java.util.List;

public class HomeDealsAdapter extends BaseAdapter {
	/**
	 * Caches a cell's child views so a recycled cell is refilled without repeated findViewById
	 * lookups; one holder is stored as the tag of each inflated cell.
	 */
	private static class TodayDealViewHolder {
		TextView campaignTitleTextView;
		LinearLayout desLayout;
		TextView desTextView;
		RelativeLayout discountLabelContainer;
		TextView discountLabelTextView;
		ImageView imageView;
		TextView itemTitleTextView;
		ImageView markImageView;
	}

	/**
	 * Host activity, used for colour resources in getFormattedString and for starting the next
	 * screen; fillData does nothing while it is null.
	 */
	private Activity mActivity;

	/**
	 * Held by reference as passed in, so positions index straight into the caller's list.
	 */
	private List<Deal> mDeals;

	private LayoutInflater mLayoutInflater;

	public HomeDealsAdapter(List<Deal> deals, Activity context) {
		mDeals = deals;
		mLayoutInflater = LayoutInflater.from(context);
		mActivity = context;
	}

	@Override
	public int getCount() {
		return mDeals.size();
	}

	/**
	 * Returns the shortened sale-end text for the campaign or item at position. It returns an
	 * empty string when the type is neither or the matching entity is null, and position must lie
	 * within the list.
	 */
	public String getItemFormatLeftTime(int position) {
		Deal deal = mDeals.get(position);

		String resultString = "";
		int itemType = deal.getItemType();
		switch (itemType) {
		case Deal.ITEM_TYPE_CAMPAIN: // campaign
			if (deal.getCampaign() != null) {
				resultString = getFormatLeftTimeString(deal.getCampaign()
						.getSaleEndsIn());
			}
			break;
		case Deal.ITEM_TYPE_SINGLE_ITEM: // item
			if (deal.getItem() != null) {
				resultString = getFormatLeftTimeString(deal.getItem()
						.getSaleEndsIn());
			}
			break;

		default:
			resultString = "";
			break;
		}
		return resultString;
	}

	/**
	 * Rewrites a "Sale Ends in " countdown into a "... left" form; text that mentions minutes or
	 * lacks the prefix comes back unchanged, and the argument must not be null. For example "Sale
	 * Ends in 3 days" becomes "3 days left".
	 */
	private String getFormatLeftTimeString(String leftTimeString) {
		String resultString = leftTimeString;
		if (resultString.contains("Sale Ends in ")
				&& !resultString.contains("minutes")) {
			resultString = resultString.replace(
					"Sale Ends in ", "");
			if (resultString.contains("(")
					&& resultString
							.contains(")")
					&& resultString.length() > 5) {
				// Drops exactly five trailing characters whatever the bracket group holds, e.g. "3
				// days (1:2)" keeps its first 7 characters "3 days " and gains "left"; the length
				// test keeps substring from going negative.
				resultString = resultString.substring(0,
						resultString.length() - 5)
						+ "left";
			} else {
				resultString += " left";
			}
		}
		return resultString;
	}

	@Override
	public Object getItem(int position) {
		return mDeals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so ids follow positions rather than deals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TodayDealViewHolder viewHolder;
		// With no cell, or a cell without a holder tag, a fresh cell is inflated; a tagged cell is
		// reused and only refilled.
		if (convertView == null || (convertView.getTag() == null)) {
			viewHolder = new TodayDealViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.home_image_cell,
					null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.cell_image);
			viewHolder.markImageView = (ImageView) convertView
					.findViewById(R.id.cell_mark_title);
			viewHolder.desLayout = (LinearLayout) convertView
					.findViewById(R.id.cell_image_des_content);
			// The description area is made visible once here; fillData only toggles its children.
			viewHolder.desLayout.setVisibility(View.VISIBLE);
			viewHolder.itemTitleTextView = (TextView) convertView
					.findViewById(R.id.cell_des_item_title);
			viewHolder.campaignTitleTextView = (TextView) convertView
					.findViewById(R.id.cell_des_campaign_title);
			viewHolder.desTextView = (TextView) convertView
					.findViewById(R.id.cell_des_promotion);
			viewHolder.discountLabelContainer = (RelativeLayout) convertView
					.findViewById(R.id.cell_discount_label_container);
			viewHolder.discountLabelTextView = (TextView) convertView
					.findViewById(R.id.cell_discount_label_textview);

			// Sets the image height to 9/16 of the width reported by ApplicationManager so
			// pictures keep a 16:9 shape; with integer math a width of 1080 gives 9720 / 16 = 607.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					ApplicationManager.getInstance().getResolutionWidth() * 9 / 16);
			viewHolder.imageView.setLayoutParams(params);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TodayDealViewHolder) convertView.getTag();
		}
		fillData(viewHolder, position, convertView);
		return convertView;

	}

	/**
	 * Fills the views from the Deal at position and replaces convertView's click listener. Because
	 * cells are recycled, the branches set visibility explicitly rather than relying on the
	 * inflated defaults.
	 */
	private void fillData(TodayDealViewHolder viewHolder, int position,
			View convertView) {
		if (mActivity != null) {
			final Deal deal = mDeals.get(position);
			int itemType = deal.getItemType();
			// set pics
			switch (itemType) {
			case Deal.ITEM_TYPE_CAMPAIN: // campaign
				final Campaign campaign = deal.getCampaign();
				if (campaign != null) {
					// Campaign cell shows only the banner and the campaign name; price, item
					// title, mark and discount label are hidden.
					ImageLoaderUtil.displayImage(campaign.getImageUrl640(),
							viewHolder.imageView,
							ImageLoaderUtil.mBigDisplayImageOptions);
					viewHolder.desTextView.setVisibility(View.GONE);
					viewHolder.itemTitleTextView.setVisibility(View.GONE);
					viewHolder.campaignTitleTextView
							.setVisibility(View.VISIBLE);
					viewHolder.markImageView.setVisibility(View.GONE);
					viewHolder.discountLabelContainer.setVisibility(View.GONE);
					// set title
					viewHolder.campaignTitleTextView
							.setText(campaign.getCampaignName());

					// Copied into a final local so the listener keeps this row's id; when the cell
					// is reused for another row, a new listener replaces this one.
					final int campaignId = campaign.getCampaignId();
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mActivity != null) {
								Intent nextIntent = new Intent(mActivity,
										CampaignActivity.class);
								Bundle nextBundle = new Bundle();
								nextBundle.putInt(
										CampaignActivity.CAMPAIGN_ID_KEY,
										campaignId);
								nextIntent.putExtras(nextBundle);
								mActivity.startActivity(nextIntent);
								// Replaces the default transition and has to follow startActivity
								// to apply to it.
								mActivity.overridePendingTransition(
										R.anim.push_left_in, R.anim.scale_in);
							}

						}
					});
				}
				break;

			case Deal.ITEM_TYPE_SINGLE_ITEM: // item
				final ItemBase itemBase = deal.getItem();
				if (itemBase != null) {
					// set image url
					List<ImageInfoEntity> noremalImages = itemBase.getImages();
					// Only the first image is shown; with no images or a null first entry the empty
					// address shows the placeholder instead of the recycled cell's picture.
					String imageString = "";
					if (noremalImages != null && noremalImages.size() > 0) {
						ImageInfoEntity imageInfoEntity = noremalImages.get(0);
						if (imageInfoEntity != null) {
							imageString = ImageUrlUtil.getImageUrl(
									imageInfoEntity,
									ImageUrlUtil.ImageSize.size_640dp);
						}
					}
					ImageLoaderUtil.displayImage(imageString,
							viewHolder.imageView,
							ImageLoaderUtil.mBigDisplayImageOptions);

					viewHolder.itemTitleTextView.setVisibility(View.VISIBLE);
					viewHolder.campaignTitleTextView.setVisibility(View.GONE);

					viewHolder.itemTitleTextView.setText(itemBase
							.getDescription());

					// The mark type picks which badge appears beside the price line; a type
					// matching no case leaves the mark and label views as the reused cell had
					// them.
					int markTYpe = itemBase.getDiscountMarkType();
					// set des container
					switch (markTYpe) {
					case ItemBase.MARK_TITLE_TYPE_DEFAULT: // no mark
						viewHolder.desTextView.setVisibility(View.VISIBLE);
						viewHolder.markImageView.setVisibility(View.GONE);
						viewHolder.discountLabelContainer
								.setVisibility(View.GONE);
						break;

					case ItemBase.MARK_TITLE_TYPE_OFF_SET: // discount percent label
						viewHolder.desTextView.setVisibility(View.VISIBLE);
						viewHolder.markImageView.setVisibility(View.GONE);
						viewHolder.discountLabelContainer
								.setVisibility(View.VISIBLE);
						// Shows the bare number, e.g. 25 as "25", with no percent sign.
						viewHolder.discountLabelTextView.setText(String
								.valueOf(itemBase.getDiscountPercent()));
						break;

					case ItemBase.MARK_TITLE_TYPE_ALMOST_GONE: // almost gone
						viewHolder.desTextView.setVisibility(View.VISIBLE);
						viewHolder.markImageView.setVisibility(View.VISIBLE);
						viewHolder.markImageView
								.setImageResource(R.drawable.almostgone);
						viewHolder.discountLabelContainer
								.setVisibility(View.GONE);
						break;

					case ItemBase.MARK_TITLE_TYPE_SOLD_OUT: // sold out
						viewHolder.desTextView.setVisibility(View.VISIBLE);
						viewHolder.markImageView.setVisibility(View.VISIBLE);
						viewHolder.markImageView
								.setImageResource(R.drawable.soldout);
						viewHolder.discountLabelContainer
								.setVisibility(View.GONE);
						break;

					default:
						break;
					}

					// Builds the price line as the final price in black followed by the discount
					// in yellow; a price text of 19.99 with a 25 percent discount reads "$19.99
					// 25% OFF", and with no positive discount the yellow part is a single space.
					viewHolder.desTextView
							.setText(getFormattedString(
									"$"
											+ itemBase.getFormatFinalPrice()
											+ "   ",
									(itemBase.getDiscountPercent() > 0) ? (String
											.format("%01d",
													itemBase.getDiscountPercent()) + "% OFF")
											: " ", R.color.text_black,
									R.color.text_yellow));

					// Captures this row's itemBase, so a click opens that item's page by its item
					// number.
					View.OnClickListener onClickListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mActivity != null) {
								Intent nextIntent = new Intent(mActivity,
										ProductActivity.class);
								Bundle nextBundle = new Bundle();
								nextBundle
										.putString(
												ProductActivity.PARAM_PRODUCT_ITEM_NUMBER_STRING,
												itemBase.getItemNumber());
								nextBundle
										.putBoolean(
												ProductActivity.PARAM_PRODUCT_PAGE_ANIMATIN_KEY,
												true);

								nextIntent.putExtras(nextBundle);
								mActivity.startActivity(nextIntent);
								mActivity.overridePendingTransition(
										R.anim.push_left_in, R.anim.scale_in);
							}
						}
					};
					convertView.setOnClickListener(onClickListener);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Returns preString in the colour preColorId followed by suffixString in suffixColorId. The
	 * second span starts at total length minus suffix length, e.g. 9 to 16 for a 9-character
	 * prefix and a 7-character suffix. Colours are resolved through mActivity, which must be
	 * non-null here.
	 */
	private SpannableStringBuilder getFormattedString(String preString,
			String suffixString, int preColorId, int suffixColorId) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(preString);
		ssb.setSpan(
				new ForegroundColorSpan(mActivity.getResources().getColor(
						preColorId)), 0, ssb.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		ssb.append(suffixString);
		ssb.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(
				suffixColorId)), ssb.length() - suffixString.length(),
				ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		return ssb;

	}

}
