/*
 * Shows one campaign as a grid of products under a single expandable campaign header, loaded page
 * by page from the CampaignPage web endpoint. The campaign id comes from an int extra or from the
 * last segment of a view URI whose path contains "campaign". Page one goes through a handler that
 * may first send the user to login and then builds the grid. Later pages are requested when
 * scrolling stops with the trailing loading cell in view, and are appended to a list the grid
 * adapter shares. Sort menu choices and the action bar's sub-category list reset paging, clear
 * that list and replace the load-more handler before asking for page one again, and the menu also
 * offers a plain-text share of the campaign.
 */
package com.cyrovel.app.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.lib.entity.common.ImageInfoEntity;
import com.cyrovel.lib.entity.home.CampaignCategoryInfo;
import com.cyrovel.lib.entity.home.CampaignPage;
import com.cyrovel.lib.entity.home.ItemBase;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.framework.widget.SquareImageView;
import com.cyrovel.lib.manager.AppConfigManager;
import com.cyrovel.lib.util.ImageLoaderUtil;
import com.cyrovel.lib.util.ImageUrlUtil;
import com.cyrovel.lib.util.ScreenUtil;
import com.cyrovel.lib.util.StringUtil;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * CampaignActivity
 */
public class CampaignActivity extends BaseActivity {

    /**
     * Param string key of compaignID
     */
    public static final String CAMPAIGN_ID_KEY = "campaign id key";

    /**
     * Public extra key for a campaign title; this activity itself reads only CAMPAIGN_ID_KEY and
     * takes the title from the loaded page.
     */
    public static final String CAMPAIGN_TITLE_KEY = "campaign title key";

    /**
     * Page size of request product
     */
    private static final int CAMPAIGN_PAGE_SIZE = 20;

    /**
     * Sort Value
     */
    private static final int CAMPAIGN_SORT_MOSTPOPULAR = 1;
    /**
     * Each sort value is sent unchanged as the sort query parameter and also decides which of the
     * three sort menu items is checked.
     */
    private static final int CAMPAIGN_SORT_LOWESTPRICE = 2;
    private static final int CAMPAIGN_SORT_HIGHTEST_PRICE = 3;
    /**
     * request code of login
     */
    private static final int REQUEST_CODE = 18;

    /**
     * Responsible for creating views
     */
    private CampaignCellAdapter mCampaignCellAdapter;

    /**
     * Built at most once, on the first content load whose page lists more than one sub-category;
     * the null check keeps later first-page loads from rebuilding the action bar navigation.
     */
    private CampaignCategoryAdapter mCampaignCategoryAdapter;

    /**
     * CampaignPage Http Response hander
     */
    private NeweggResponseHandler<CampaignPage> mFirstPageHandler;

    /**
     * Http response handler of compaign loadmore
     */
    private NeweggResponseHandler<CampaignPage> mLoadMoreHandler;

    /**
     * Whether loading more ,prevent duplicated loading
     */
    private boolean mIsLoading;

    /**
     * Current page index
     */
    private int mPageIndex = 1;

    /**
     * Sort value,default is 1
     */
    private int mSort = CAMPAIGN_SORT_MOSTPOPULAR;

    /**
     * campaign id
     */
    private int mCampaignId;

    /**
     * Sent as subCategoryID with every request, including the first one where it is still 0; later
     * set from the chosen sub-category's ID.
     */
    private int mSubCategoryID = 0;

    /**
     * Starts at 0, so selecting the entry that is already current, including the default first
     * one, sends no request.
     */
    private int mSubCategorySelectedPosition = 0;

    /**
     * Taken from the loaded campaign and used as the share subject and inside the share text.
     */
    private String mCampaignTitle;

    /**
     * CampaignPage
     */
    private CampaignPage mCampaignPage;

    /**
     * List of ItemBase, used in adpter
     */
    private List<ItemBase> mItemBases = new ArrayList<ItemBase>();

    /**
     * GridView of campaign
     */
    private StickyGridHeadersGridView mItemGridView;
    /**
     * Stays false until a non-empty first page has been shown, which keeps the sort, share and
     * more items hidden until then.
     */
    private boolean mIsShowOptionsMenu;

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_campaign);
        setTitle("Campaign");
        // The id is 0 when neither the extra nor a parsable URI supplies one, which leads to the
        // empty-text branch below.
        mCampaignId = getCompaignID(getIntent());
        if (mCampaignId > 0) {
            // The first load asks for page 1 with the default sort, so its reply goes to
            // mFirstPageHandler.
            getServiceData(mCampaignId, CAMPAIGN_SORT_MOSTPOPULAR, mPageIndex, CAMPAIGN_PAGE_SIZE);
        } else {
            showEmptyTextView(R.string.home_campaign_empty);
        }
    }

    /**
     * Only redraws the grid's drawable state; the adapter and loaded items stay as they are across
     * the orientation change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // when the screen change to landscape and portrait, refresh the UI.
        if (mItemGridView != null) {
            mItemGridView.refreshDrawableState();
        }
    }


    /**
     * Only the login started by mFirstPageHandler uses REQUEST_CODE; a successful login shows the
     * page held in mCampaignPage, and every other result, including a cancelled login, closes the
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // login success
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setContentData(mCampaignPage);
        } else {
            finish();
        }
    }

    /**
     * Get compaign id int parameter,int two ways
     *
     * @param intent
     * @return compaign id , default is 0
     */
    private int getCompaignID(Intent intent) {
        // Example: a view URI with path /Campaign/1234 lowercases to a path containing "campaign",
        // and its last segment "1234" parses to 1234.
        int id = 0;
        Uri data = intent.getData();
        if (data == null) {
            // Without a URI the id comes from the int extra, defaulting to 0.
            id = intent.getIntExtra(CAMPAIGN_ID_KEY, 0);
        } else {
            // Only the path test is case-insensitive; the id segment is read from the original
            // URI.
            Uri lowerCaseUri = Uri.parse(data.toString().toLowerCase());
            if (lowerCaseUri.getPath().contains("campaign")) {
                String idstr = data.getLastPathSegment();
                if (!StringUtil.isEmpty(idstr)) {
                    // A last segment that is not an integer, such as "abc", throws here and leaves
                    // id at 0.
                    try {
                        id = Integer.parseInt(idstr);
                    } catch (Exception e) {

                    }
                }
            }
        }
        return id;
    }

    /**
     * request campaign data from service
     */
    private void getServiceData(int campaignID, int sort, int pageIndex, int pageSize) {
        // The sub-category comes from mSubCategoryID rather than a parameter, so it must be set
        // before calling; example: campaign 1234, page 2, size 20, sort 1 gives path
        // CampaignPage/1234 with pageIndex=2, pageSize=20, sort=1 and subCategoryID=0.
        String url = HttpConfig
                .getWWWHost()
                .appendPath("CampaignPage")
                .appendPath(String.valueOf(campaignID))
                .appendQueryParameter("pageIndex", String.valueOf(pageIndex))
                .appendQueryParameter("pageSize", String.valueOf(pageSize))
                .appendQueryParameter("sort", String.valueOf(sort))
                .appendQueryParameter("subCategoryID", String.valueOf(mSubCategoryID)).build().toString();

        // Both handlers are reused for every request; the load-more one is built again after a sort
        // or sub-category change, so a page still on its way for the old list is dropped. They read
        // mCampaignCellAdapter and mItemBases when the response arrives, not when the request was
        // sent.
        if (mLoadMoreHandler == null) {
            mLoadMoreHandler = new NeweggResponseHandler<CampaignPage>(CampaignPage.class) {

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    // The identity check ignores failures that reach a handler already replaced by
                    // a sort or sub-category change.
                    if (!isFinishing() && this == mLoadMoreHandler) {
                        // Switches the trailing cell from its spinner to the error view with the
                        // retry button.
                        mCampaignCellAdapter.setLoadingCell(false);
                        MyToast.show(CampaignActivity.this, super.getErrorDescption(e));
                    }
                }

                @Override
                public void onSuccess(CampaignPage result) {
                    super.onSuccess(result);
                    // mIsLoading is cleared here, after a non-empty page, and when the list
                    // restarts. onFailure leaves it set and switches the loading cell to its retry
                    // state instead.
                    if (!isFinishing() && this == mLoadMoreHandler && result != null && result.getItems() != null
                            && result.getItems().size() > 0) {
                        mIsLoading = false;
                        if (mCampaignCellAdapter != null) {
                            // Appending to mItemBases also grows the adapter's list, since both
                            // refer to the same list; notifyDataSetChanged then adds the cells and
                            // recounts the loading cell through hasMore.
                            mItemBases.addAll(result.getItems());
                            mCampaignCellAdapter.notifyDataSetChanged();
                        }
                    }
                }
            };
        }

        if (mFirstPageHandler == null) {
            // The extra arguments hand the handler the ids of the content container, loading
            // layout and error view, and the content root view that holds them.
            mFirstPageHandler = new NeweggResponseHandler<CampaignPage>(CampaignPage.class, R.id.container,
                    R.id.loading_layout, R.id.error_view, getWindow().getDecorView().findViewById(android.R.id.content)) {
                @Override
                public void onSuccess(CampaignPage result) {
                    super.onSuccess(result);
                    if (!isFinishing()) {
                        if (result != null && result.getCampaign() != null) {
                            // When login is forced, the page is kept in mCampaignPage and shown
                            // from onActivityResult after a successful login instead of now.
                            if (inNeedCheckLogin(result)) {
                                LoginManager.getInstance().checkLoginForResult(CampaignActivity.this, null, REQUEST_CODE, null, false);
                                mCampaignPage = result;
                            } else {
                                setContentData(result);
                            }
                        } else {
                            // A missing result or a result without a campaign shows the empty
                            // text.
                            showEmptyTextView(R.string.home_campaign_empty);
                        }
                    }
                }

                private boolean inNeedCheckLogin(CampaignPage result) {
                    // Login is demanded only when all three hold: the campaign requires it, the
                    // user is not logged in, and the app config enables forced login.
                    return result.getCampaign().isIsNeedLogin() && !LoginManager.getInstance().isLogin() && AppConfigManager.getConfig().getEnableForceLogin();
                }

                @Override
                public void onRetryClickedListener() {
                    super.onRetryClickedListener();
                    // Retry repeats the first-page request with the current page index and sort.
                    getServiceData(mCampaignId, mSort, mPageIndex, CAMPAIGN_PAGE_SIZE);
                }
            };
        }
        // Page 1 requests, including those after a sort or sub-category change, go through
        // mFirstPageHandler and rebuild the grid in setContentData; later pages go through
        // mLoadMoreHandler and are appended.
        NeweggHttpClient.getClient().get(url, (pageIndex > 1) ? mLoadMoreHandler : mFirstPageHandler);
    }

    @SuppressLint("NewApi")
    private void setContentData(CampaignPage result) {
        // An empty or missing item list leaves the screen unchanged: no grid, menu or sub-category
        // list is set up.
        if (result.getItems() != null && result.getItems().size() > 0) {
            // This holds only the new first page, since the list starts empty and sort or
            // sub-category changes clear it before asking for page 1.
            mItemBases.addAll(result.getItems());

            mCampaignTitle = result.getCampaign().getCampaignName();
            // Setting the flag and invalidating the menu makes onPrepareOptionsMenu show the sort,
            // share and more items.
            mIsShowOptionsMenu = true;
            invalidateOptionsMenu();
            // A new adapter is made for each first page; it keeps this page for the header and
            // total count and shares mItemBases, so load-more pages appear without rebuilding it.
            mCampaignCellAdapter = new CampaignCellAdapter(CampaignActivity.this, result, mItemBases);
            mItemGridView = (StickyGridHeadersGridView) findViewById(R.id.campaign_list);
            // disable feature of sticky headers of gridview
            mItemGridView.setAreHeadersSticky(false);
            mItemGridView.getStickiedHeader();

            mItemGridView.setAdapter(mCampaignCellAdapter);

            // set OnScrollListener to load more products
            mItemGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        // getCount includes the loading cell while more items exist, so reaching
                        // the last position means that cell is on screen; example: 20 of 50 items
                        // give 21 cells, and stopping with position 20 visible loads page 2.
                        // mIsLoading blocks another request while one is pending or has failed.
                        if (view.getLastVisiblePosition() == view.getCount() - 1 && mCampaignCellAdapter.hasMore() && !mIsLoading) {
                            loadMore();
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

            // The sub-category list appears only with at least two entries, and is set up only
            // once.
            if (result.getSubCategoryList() != null && result.getSubCategoryList().size() > 1 && mCampaignCategoryAdapter == null) {
                mCampaignCategoryAdapter = new CampaignCategoryAdapter(result.getSubCategoryList());
                // List navigation replaces the title with a drop-down fed by
                // mCampaignCategoryAdapter.
                getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setListNavigationCallbacks(mCampaignCategoryAdapter, new ActionBar.OnNavigationListener() {
                    @Override
                    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                        if (CampaignActivity.this.mSubCategorySelectedPosition != itemPosition) {
                            CampaignActivity.this.mSubCategorySelectedPosition = itemPosition;
                            // Same reset as sort(): page 1, empty list, loading flag cleared and
                            // the load-more handler dropped so a late reply for the old list is
                            // ignored; the current sort is kept.
                            mPageIndex = 1;
                            mItemBases.clear();
                            mIsLoading = false;
                            mLoadMoreHandler = null;
                            // The chosen entry's ID becomes the subCategoryID for this and every
                            // later request.
                            mSubCategoryID = mCampaignCategoryAdapter.getItem(itemPosition).getID();
                            CampaignActivity.this.getServiceData(CampaignActivity.this.mCampaignId, mSort, CampaignActivity.this.mPageIndex, CAMPAIGN_PAGE_SIZE);
                        }
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after the default back handling has finished the activity.
        overridePendingTransition(R.anim.scale_out, R.anim.push_right_out);
    }

    /**
     * Feeds the action bar's sub-category drop-down: the closed bar shows the selected name
     * through getView and the open list uses getDropDownView, both with trimmed names. Positions
     * double as ids.
     */
    public class CampaignCategoryAdapter extends BaseAdapter implements SpinnerAdapter {

        private List<CampaignCategoryInfo> mItems;

        public CampaignCategoryAdapter(List<CampaignCategoryInfo> categories) {
            mItems = categories;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public CampaignCategoryInfo getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A view without a ViewHolder tag is inflated again rather than reused.
            if (view == null || view.getTag() == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.home_campaign_category_dropdown_item, viewGroup, false);
                holder.mTextView = (TextView) view.findViewById(R.id.sub_category_menu_title);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.mTextView.setText(mItems.get(position).getName().trim());
            return view;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Only null views are inflated here; the text view is looked up on every call, since
            // no holder is kept.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.home_campaign_category_view_item, viewGroup, false);
            }
            TextView textView = ((TextView) view.findViewById(R.id.sub_category_menu_title));
            textView.setText(getItem(position).getName().trim());
            return view;
        }

        private class ViewHolder {
            public TextView mTextView;
        }
    }

    /**
     * Grid adapter for product cells plus one trailing loading cell while more items exist; every
     * position shares header id 0, so the grid shows a single campaign header above all cells.
     */
    private class CampaignCellAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

        private LayoutInflater mInflater;
        private List<ItemBase> mItems;
        private CampaignPage mCampaign;
        /**
         * Point to the loading and error parts of the most recently inflated loading cell; both
         * are null until the first one is made.
         */
        private View mLoadingView;
        private View mErrorView;

        /**
         * Toggled by tapping the campaign name; true shows the description block.
         */
        private boolean mIsHeaderExpend = false;

        /**
         * Constructor of CampaignCellAdpter
         *
         * @param context
         * @param campaign
         * @param items
         */
        public CampaignCellAdapter(Context context, CampaignPage campaign, List<ItemBase> items) {
            mInflater = LayoutInflater.from(context);
            // Keeps the caller's list itself, so the activity's appends to it show up here.
            mItems = items;
            mCampaign = campaign;
        }

        /**
         * Set the loading cell show / error cell show
         *
         * @param showLoading
         */
        public void setLoadingCell(final boolean showLoading) {
            // Does nothing before a loading cell has been inflated; false hides the spinner and
            // shows the error part with its retry button.
            if (mLoadingView != null && mErrorView != null) {
                mLoadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
                mErrorView.setVisibility(showLoading ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public int getCount() {
            // Example: 20 loaded of 50 total gives 21 cells; at 50 of 50 the count is 50.
            return hasMore() ? mItems.size() + 1 : mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public long getHeaderId(int position) {
            // Every position returns 0, so all cells sit under the one view from getHeaderView.
            return 0;
        }

        /**
         * Has more product
         *
         * @return
         */
        public boolean hasMore() {
            // Compares against the total of the page the adapter was built with, which is the
            // first page of the current list.
            return mItems.size() < mCampaign.getTotalCount();
        }

        /**
         * Get view of cell item
         *
         * @param position
         * @param view
         * @param viewGroup
         * @return
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // load more
            if (position == mItems.size() && hasMore()) {
                // Inflated anew on each call, which also points mLoadingView and mErrorView at
                // this new cell.
                return getLoadingViewCell();
            } else {
                CampaignCellViewHolder holder;
                // A recycled loading cell carries no tag, so it is replaced here by a freshly
                // inflated product cell.
                if (view == null || view.getTag() == null) {
                    holder = new CampaignCellViewHolder();
                    view = mInflater.inflate(R.layout.home_campaign_cell, viewGroup, false);
                    holder.imageView = (SquareImageView) view.findViewById(R.id.item_image);
                    holder.markImageView = (ImageView) view.findViewById(R.id.item_mark_title);
                    holder.titleTextView = (TextView) view.findViewById(R.id.item_title);
                    holder.finalPriceTextView = (TextView) view.findViewById(R.id.item_final_price);
                    holder.originalPriceTextView = (TextView) view.findViewById(R.id.item_original_price);
                    view.setTag(holder);
                } else {
                    holder = (CampaignCellViewHolder) view.getTag();
                }
                final ItemBase item = mItems.get(position);
                // The listener is set on each bind, so a recycled cell opens the item now at this
                // position.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the product by item number, passing true for ProductActivity's
                        // animation parameter, then plays a slide-in transition.
                        Intent intent = new Intent(CampaignActivity.this, ProductActivity.class);
                        intent.putExtra(ProductActivity.PARAM_PRODUCT_PAGE_ANIMATIN_KEY, true);
                        intent.putExtra(ProductActivity.PARAM_PRODUCT_ITEM_NUMBER_STRING, item.getItemNumber());
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.scale_in);

                    }
                });
                // Only the first image is used, at the 180dp size; with no usable image nothing is
                // loaded.
                if (item.getImages() != null && item.getImages().size() > 0) {
                    ImageInfoEntity imageInfoEntity = item.getImages().get(0);
                    if (imageInfoEntity != null) {
                        String imageUrl = ImageUrlUtil.getImageUrl(imageInfoEntity,
                                ImageUrlUtil.ImageSize.size_180dp);
                        ImageLoaderUtil.displayImage(imageUrl, holder.imageView);
                    }
                }

                holder.titleTextView.setText(item.getDescription());
                holder.finalPriceTextView.setText("$" + item.getFormatFinalPrice());

                // Mark sold out or almost gone
                int markTYpe = item.getDiscountMarkType();
                // Default and off-set types hide the mark, almost-gone and sold-out show their
                // badges, and any other value leaves the mark view as it is.
                switch (markTYpe) {
                    case ItemBase.MARK_TITLE_TYPE_DEFAULT:
                    case ItemBase.MARK_TITLE_TYPE_OFF_SET:
                        holder.markImageView.setVisibility(View.GONE);
                        break;
                    case ItemBase.MARK_TITLE_TYPE_ALMOST_GONE:
                        holder.markImageView.setVisibility(View.VISIBLE);
                        holder.markImageView.setImageResource(R.drawable.almostgone);
                        break;
                    case ItemBase.MARK_TITLE_TYPE_SOLD_OUT:
                        holder.markImageView.setVisibility(View.VISIBLE);
                        holder.markImageView.setImageResource(R.drawable.soldout);
                        break;
                    default:
                        break;
                }
                // Example: unit price "49.99" and 15 percent off give "$49.99" in light gray with
                // a strike through it, followed by "  15% OFF" in golden; with no discount only
                // the struck price is shown.
                holder.originalPriceTextView.setText(getFormattedString("$"
                                + item.getFormatUnitPrice(),
                        (item.getDiscountPercent() > 0 ? "  " + String.format("%01d", item.getDiscountPercent()) + "% OFF" : ""),
                        R.color.text_light_gray, R.color.text_golden)
                );

                return view;
            }
        }

        /**
         * Get loading cell view, add click listener for retry button
         *
         * @return
         */
        private View getLoadingViewCell() {
            // Inflated without a parent; its loading and error parts start with whatever
            // visibility the layout gives them.
            View view = mInflater.inflate(R.layout.home_campaign_loading_cell, null);
            mLoadingView = view.findViewById(R.id.campaign_loadmore_loading);
            mErrorView = view.findViewById(R.id.campaign_loadmore_error);
            Button retryButton = (Button) view.findViewById(R.id.campaign_loadmore_retry);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setLoadingCell(true);
                    // loadMore has already advanced mPageIndex, so the retry asks again for the
                    // page that failed, and goes through mLoadMoreHandler while the index is above
                    // 1.
                    CampaignActivity.this.getServiceData(mCampaignId, mSort, mPageIndex, CAMPAIGN_PAGE_SIZE);
                }
            });
            return view;
        }

        @Override
        public View getHeaderView(int position, View view, final ViewGroup viewGroup) {
            if (view == null) {
                // Only null views are inflated; the texts, listener and visibility are set on
                // every call.
                view = mInflater.inflate(R.layout.home_campaign_header, viewGroup, false);
            }
            TextView nameTextView = (TextView) view.findViewById(R.id.campaign_name);
            TextView leftTimeTextView = (TextView) view.findViewById(R.id.campaign_left_time);
            TextView countTextView = (TextView) view.findViewById(R.id.campaign_count);
            LinearLayout desLayout = (LinearLayout) view.findViewById(R.id.campaign_des_detail);
            ImageView desImageView = (ImageView) view.findViewById(R.id.campaign_des_image);
            TextView desTextView = (TextView) view.findViewById(R.id.campaign_des);

            nameTextView.setText(mCampaign.getCampaign().getCampaignName());
            leftTimeTextView.setText(mCampaign.getCampaign().getSaleEndsIn());
            // The quantity string picks its singular or plural form from the total and also
            // inserts that total into the text.
            countTextView.setText(CampaignActivity.this.getResources().getQuantityString(R.plurals.item_counts__plurals, mCampaign.getTotalCount(), mCampaign.getTotalCount()));

            nameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggling and notifying makes the grid rebuild the header with the
                    // description shown or hidden.
                    mIsHeaderExpend = !mIsHeaderExpend;
                    notifyDataSetChanged();
                }
            });

            desLayout.setVisibility(mIsHeaderExpend ? View.VISIBLE : View.GONE);

            // The name's right-hand icon is btn_more while expanded and btn_fold while collapsed.
            nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, mIsHeaderExpend ? R.drawable.btn_more
                    : R.drawable.btn_fold, 0);

            // Sizes the description image to a 16:9 box at full screen width; example: width 1080
            // gives 1080 * 9 / 16 = 607 after integer division.
            desImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.getScreenWidth(CampaignActivity.this) * 9 / 16));

            ImageLoaderUtil.displayImage(mCampaign.getCampaign().getImageUrl640(), desImageView,
                    ImageLoaderUtil.mNoFadeInDisplayImageOptions);

            desTextView.setText(mCampaign.getCampaign().getCampaignDescription());
            // Requests a new layout pass, since the header's contents and visibility may have
            // changed.
            view.forceLayout();
            return view;
        }

        private class CampaignCellViewHolder {

            SquareImageView imageView;
            ImageView markImageView;
            TextView titleTextView;
            TextView finalPriceTextView;
            TextView originalPriceTextView;
        }
    }


    /**
     * Generate discount text, strikethrough
     *
     * @param preString
     * @param suffixString
     * @param preColor
     * @param suffixColor
     * @return
     */
    private SpannableStringBuilder getFormattedString(String preString, String suffixString,
                                                      int preColor, int suffixColor) {
        // Example: "$49.99" and "  15% OFF" give color spans over 0 to 6 and 6 to 15 and a
        // strikethrough over 0 to 6, so the discount text is not struck; with an empty suffix the
        // second color span is empty.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(preString);
        // The first color covers the price text.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(preColor)), 0, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(suffixString);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(suffixColor)),
                ssb.length() - suffixString.length(), ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The strikethrough covers only the price part, measured by preString's length.
        ssb.setSpan(new StrikethroughSpan(), 0, preString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.home_campaign, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // These stay hidden until setContentData sets mIsShowOptionsMenu after a non-empty first
        // page.
        menu.findItem(R.id.campaign_sort).setVisible(mIsShowOptionsMenu);
        menu.findItem(R.id.campaign_share).setVisible(mIsShowOptionsMenu);
        menu.findItem(R.id.base_moreMenu).setVisible(mIsShowOptionsMenu);
        /** share Campaign begin */
        MenuItem actionItem = menu.findItem(R.id.campaign_share);
        ShareActionProvider actionProvider = (ShareActionProvider) actionItem.getActionProvider();
        // A null history file name means no share history file is kept.
        actionProvider.setShareHistoryFileName(null);
        actionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
            @Override
            public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
                // The intent for the chosen target gets the campaign subject and text from
                // createShareIntent before it is started here.
                startActivity(createShareIntent(intent));
                return true;
            }
        });
        // The base intent carries only the text/plain type; subject and text are added once a
        // target is picked.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        actionProvider.setShareIntent(intent);
        /** end */

        MenuItem popularItem = menu.findItem(R.id.sort_most_popular);
        MenuItem lowItem = menu.findItem(R.id.sort_lowest_price);
        MenuItem hightItem = menu.findItem(R.id.sort_hightest_price);

        // Checks exactly the one sort item that matches mSort and unchecks the other two.
        switch (mSort) {
            case CAMPAIGN_SORT_MOSTPOPULAR:
                popularItem.setChecked(true);
                lowItem.setChecked(false);
                hightItem.setChecked(false);
                break;
            case CAMPAIGN_SORT_LOWESTPRICE:
                popularItem.setChecked(false);
                lowItem.setChecked(true);
                hightItem.setChecked(false);
                break;
            case CAMPAIGN_SORT_HIGHTEST_PRICE:
                popularItem.setChecked(false);
                lowItem.setChecked(false);
                hightItem.setChecked(true);
                break;
        }
        return true;
    }

    private Intent createShareIntent(Intent shareIntent) {
        shareIntent.setType("text/plain");
        // The subject is the campaign title; the text fills share_string with the title and a
        // campaign link ending in mCampaignId.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mCampaignTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.share_string),
                mCampaignTitle, "http://www.shop.example/Campaign/" + mCampaignId));
        return shareIntent;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the activity with the same transition as back.
                finish();
                overridePendingTransition(R.anim.scale_out, R.anim.push_right_out);
                break;
            case R.id.sort_most_popular:
                sort(CAMPAIGN_SORT_MOSTPOPULAR);
                break;
            case R.id.sort_lowest_price:
                sort(CAMPAIGN_SORT_LOWESTPRICE);
                break;
            case R.id.sort_hightest_price:
                sort(CAMPAIGN_SORT_HIGHTEST_PRICE);
                break;
        }
        // Every id, including those handled above, is also passed on to super.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
    }

    @SuppressLint("NewApi")
    private void sort(int sort) {
        // Choosing the current sort does nothing; a new one resets paging, clears the shared list
        // and the loading flag and drops mLoadMoreHandler, so a late page for the old order is
        // ignored, then requests page 1.
        if (mSort != sort) {
            mPageIndex = 1;
            mSort = sort;
            mItemBases.clear();
            mIsLoading = false;
            mLoadMoreHandler = null;
            getServiceData(mCampaignId, mSort, mPageIndex, CAMPAIGN_PAGE_SIZE);
        }
    }

    /**
     * Load more products
     */
    private void loadMore() {
        // The flag is set before the request so the scroll listener starts no other; example:
        // after page 1 the index becomes 2, so the reply goes to mLoadMoreHandler.
        mIsLoading = true;
        this.mPageIndex++;
        getServiceData(mCampaignId, mSort, mPageIndex, CAMPAIGN_PAGE_SIZE);
    }

}
