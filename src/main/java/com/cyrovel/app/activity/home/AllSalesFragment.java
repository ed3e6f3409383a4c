/*
 * Shows the home screen's sales tab: a pull-to-refresh list of deals with a banner header, an
 * invite header and an e-mail subscription footer. Page data comes either from a HomePage in the
 * fragment arguments or from the web host's Homepage endpoint. Each successful response is written
 * to the file cache under the all-sales key, and that entry's modification time drives both the
 * "last updated" label and the half-hour staleness check. onActivityCreated picks a refresh type
 * and hands a visibility listener to HomeActivity; the listener turns that type into a
 * pull-to-refresh fetch or a fetch behind a loading view, then resets it. Scrolling over deals
 * shows each deal's remaining time in a sliding side panel, and the footer sends a subscription
 * request for the typed address.
 */
package com.cyrovel.app.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseFragment;
import com.cyrovel.app.activity.base.ViewHelper;
import com.cyrovel.app.activity.myaccount.LoginManager;
import com.cyrovel.app.activity.product.ProductActivity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.home.Banner;
import com.cyrovel.lib.entity.home.Deal;
import com.cyrovel.lib.entity.home.HomePage;
import com.cyrovel.lib.entity.login.UICustomerInfoEntity;
import com.cyrovel.lib.framework.cache.MyFileCache;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.framework.widget.ExtendPullToRefreshListView;
import com.cyrovel.lib.framework.widget.ExtendedListView;
import com.cyrovel.lib.framework.widget.MyToast;
import com.cyrovel.lib.util.ImageLoaderUtil;
import com.cyrovel.lib.util.ScreenUtil;
import com.cyrovel.lib.util.StringUtil;
import com.cyrovel.lib.util.TimeFormatUtil;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Implements three callbacks: clicks on the footer's subscribe and e-blast views, pull-to-refresh
 * requests, and scroll-position changes that drive the remaining-time panel.
 */
public class AllSalesFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ExtendedListView>, ExtendedListView.OnPositionChangedListener {

    public static final int LOGININ_RESULT_CODE = 0x86;

    /**
     * Pull-to-refresh wrapper; getRefreshableView returns the ExtendedListView that holds the
     * headers, the footer and the deals adapter.
     */
    private ExtendPullToRefreshListView mListView;

    /**
     * Inflated root view, also passed to showEmptyView when a request returns no page.
     */
    private View mContainerView;

    /**
     * Created on the first background fetch and then reused for every later pull-to-refresh
     * request.
     */
    private NeweggResponseHandler<HomePage> mBackgroundHandler;

    /**
     * Page currently shown, taken from the arguments or the latest response; it becomes null when
     * a response carries no page.
     */
    private HomePage mHomePage;

    /**
     * First list header; it is emptied and rebuilt on every setBannersData call.
     */
    private LinearLayout mBannerLayout;

    private LayoutInflater mInflater;

    /**
     * Shared params with a bottom margin, applied to every banner except the one at the last index
     * so banners are spaced apart.
     */
    private LinearLayout.LayoutParams mImageLayoutParams;

    private TextView mSubscribeTextView;

    private Animation mTimeTagFadeInAnimation;

    private Animation mTimeTagFadeOutAnimation;

    /**
     * The scroll-bar panel view, captured on the first onPositionChanged call and reused after
     * that.
     */
    private TextView mLeftTImeTextView;

    private LinearLayout mEblastButton;

    private LinearLayout mSubscribeLayout;

    private ProgressBar mSubscribeBar;

    // 0: no refresh, 1: pull-to-refresh animation, 2: plain request with loading view
    private int mRefreshType;

    private EditText mEblastEditText;

    /**
     * Mirrors setMenuVisibility so the home button scrolls this list only while this tab's menu is
     * the visible one.
     */
    private boolean mIsMenuVisibility;

    private LinearLayout mSubscribedLayout;

    /**
     * Lets onResume fire the visibility listener once per instance, on the first resume only.
     */
    private boolean mIsFirstCreated = true;

    private HomeActivity.onFragmentVisibleListener mFragmentVisibleListener = new HomeActivity.onFragmentVisibleListener() {

        @Override
        public void onFragmentVisible() {
            if (getActivity() != null && isAdded()) {
                if (mListView != null) {
                    // Acts only while the list is at rest, so no fetch starts during a pull or a
                    // running refresh.
                    if (mListView.getState() == PullToRefreshBase.State.RESET) {
                        // A pending loading request is kept; any other type becomes
                        // pull-to-refresh if the cache has timed out, else none. Example:
                        // arguments held a page, so onActivityCreated chose pull-to-refresh, but
                        // with a 10-minute-old cache entry isTimeout is false and nothing is
                        // fetched.
                        mRefreshType = (mRefreshType != HomeActivity.REFRESH_TYPE_LOADING ? (isTimeout() ? HomeActivity.REFRESH_TYPE_PTR : HomeActivity.REFRESH_TYPE_NONE) : HomeActivity.REFRESH_TYPE_LOADING);
                        switch (mRefreshType) {
                        case HomeActivity.REFRESH_TYPE_PTR:
                            // The refresh runs half a second later and checks the state again, so
                            // a refresh already started in that gap is not begun twice.
                            mListView.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (mListView.getState() != PullToRefreshBase.State.REFRESHING) {
                                        mListView.setRefreshing();
                                        // setRefreshing only shows the header; the request is
                                        // made here.
                                        getServiceData(true);
                                    }

                                }
                            }, 500);
                            break;
                        case HomeActivity.REFRESH_TYPE_LOADING:
                            // Plain request whose handler drives the container, loading and error
                            // views.
                            getServiceData(false);
                            break;
                        default:
                            break;
                        }
                        // Reset so later visibility events fetch only when the cache has timed
                        // out.
                        mRefreshType = HomeActivity.REFRESH_TYPE_NONE;
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to receive the home item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.home_all_sales_frag, container, false);
        // Runs before the headers exist and before onActivityCreated, so the banner margin params
        // are ready when setContentData first runs.
        setupLayoutParam();
        mListView = (ExtendPullToRefreshListView) mContainerView.findViewById(R.id.container);
        
        // Kept for inflating banner cells in getSingleBannerView.
        mInflater = inflater;
        mListView.setOnRefreshListener(this);
        mListView.getRefreshableView().setOnPositionChangedListener(this);
        mListView.getRefreshableView().setSelector(R.color.transparent);
        mListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ExtendedListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ExtendedListView> refreshView, PullToRefreshBase.State state,
                    PullToRefreshBase.Mode direction) {
                // The label is left alone while a refresh is running.
                if (getActivity() != null && mListView.getState() != PullToRefreshBase.State.REFRESHING) {
                    String key = HomeActivity.HOME_CACHE_ALLSALES_KEY;
                    // A missing cache entry reads as 0, and then the label keeps whatever text it
                    // had before.
                    long lastUpdataTime = MyFileCache.getInstance().getLastModifiedTime(key);

                    long currentTime = new Date(System.currentTimeMillis()).getTime();
                    if (lastUpdataTime > 0) {
                        mListView.getLoadingLayoutProxy().setLastUpdatedLabel(
                                "Last Updated: " + " " + TimeFormatUtil.getSubductionLeftTime(lastUpdataTime, currentTime)
                                        + " " + "ago");
                    }

                }

            }
        });
        // Headers and footer are added here, before setDealsData sets an adapter, which older
        // platform versions require for addHeaderView.
        setupHeaderFooterView(inflater);
        return mContainerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getSubscriptInfo reads the customer info without a null check, so it runs only when a
        // login with customer info exists.
        if (LoginManager.getInstance().isLogin() && LoginManager.getInstance().getCustomerInfo() != null) {
            getSubscriptInfo();
        }

        // 5dp of padding converted to pixels for the current screen density.
        int padding = ScreenUtil.getPxByDp(getActivity(), 5);
        mListView.getRefreshableView().setPadding(padding, padding, padding, padding);

        setupFadeInAnimation();
        setupFadeOutAnimation();

        // Hands the visibility listener to HomeActivity so the activity can trigger this tab's
        // refresh logic.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setAllSalesListener(mFragmentVisibleListener);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {

            // A page passed in the arguments is drawn at once and marked for pull-to-refresh; the
            // visibility listener then fetches only if the cache is stale.
            mHomePage = (HomePage) bundle.get(HomeActivity.HOME_CACHE_ALLSALES_KEY);

            if (mHomePage != null) {
                mRefreshType = HomeActivity.REFRESH_TYPE_PTR;
                setContentData(mHomePage);
                return;
            }
        }
        // With no page to show, the first visibility event makes a plain request behind the
        // loading view.
        mRefreshType = HomeActivity.REFRESH_TYPE_LOADING;
    }

    /**
     * Only the first resume fires the listener itself; after that, fetches come from the
     * registered listener or a user pull.
     */
    public void onResume() {
        if (mFragmentVisibleListener != null && mIsFirstCreated) {
            mFragmentVisibleListener.onFragmentVisible();
            mIsFirstCreated = false;
        }
        super.onResume();
    }

    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        this.mIsMenuVisibility = menuVisible;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any running pull animation so the header is not left spinning when the fragment
        // returns.
        if (mListView != null) {
            mListView.onRefreshComplete();
        }

        // Drops focus from the subscription field when the fragment stops.
        if (mEblastEditText != null) {
            mEblastEditText.clearFocus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // The -100000 pixel distance over 10000 ms scrolls upward far enough to reach the top
            // of any shorter list.
            if (mIsMenuVisibility) {
                mListView.post(new Runnable() {

                    @Override
                    public void run() {
                        mListView.getRefreshableView().smoothScrollBy(-100000, 10000);
                    }
                });
            }
            break;

        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    // Data older than half an hour, or never loaded, counts as timed out
    private boolean isTimeout() {
        // Example: an entry written 45 minutes ago gives a difference of 45 minutes, at least the
        // 30-minute limit, so the result is true.
        String key = HomeActivity.HOME_CACHE_ALLSALES_KEY;
        long lastRefreshDate = MyFileCache.getInstance().getLastModifiedTime(key);
        // HOME_DATA_TIMEOUT_MILLIS is 30 minutes. A missing entry reads as 0 and always counts as timed out.
        return lastRefreshDate == 0 || (new Date(System.currentTimeMillis()).getTime() - lastRefreshDate >= HomeActivity.HOME_DATA_TIMEOUT_MILLIS);
    }

    /**
     * Order gives banners first, then the invite row; onPositionChanged subtracts the header count
     * to map list positions to deal indexes.
     */
    private void setupHeaderFooterView(LayoutInflater layoutInflater) {
        mBannerLayout = (LinearLayout) layoutInflater.inflate(R.layout.home_all_sales_list_banner_header, null);
        mListView.getRefreshableView().addHeaderView(mBannerLayout);
        mListView.getRefreshableView().addHeaderView(setupInviteFriendHeaderView(layoutInflater));
        mListView.getRefreshableView().addFooterView(setupSubscribeFooterView(layoutInflater));
    }

    private View setupInviteFriendHeaderView(LayoutInflater layoutInflater) {
        // Tapping anywhere on the invite row opens InviteFriendActivity.
        View inviteLayout = layoutInflater.inflate(R.layout.home_all_sales_list_invite_header, null);
        inviteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                inviteFriend();
            }
        });
        return inviteLayout;
    }

    private View setupSubscribeFooterView(LayoutInflater layoutInflater) {

        // The footer holds two alternating layouts, the subscribe form and the subscribed
        // confirmation; a successful subscribe hides the first and shows the second.
        View eBlastView = layoutInflater.inflate(R.layout.home_all_sales_list_footer, null);
        mSubscribeLayout = (LinearLayout) eBlastView.findViewById(R.id.subscribe_layout);
        mSubscribedLayout = (LinearLayout) eBlastView.findViewById(R.id.subscribed_layout);
        TextView eBlastTextView = (TextView) eBlastView.findViewById(R.id.home_e_blast_title);

        TextView eblastTitleTextView = (TextView) eBlastView.findViewById(R.id.subscribing_success);
        TextView sendEmailTextView = (TextView) eBlastView.findViewById(R.id.send_subscribing_email);

        TextView seeToadyEBlastTextView = (TextView) eBlastView.findViewById(R.id.toadys_eblast);
        mSubscribeBar = (ProgressBar) eBlastView.findViewById(R.id.subscribe_loading);
        mSubscribeTextView = (TextView) eBlastView.findViewById(R.id.subscribe_text);

        mEblastEditText = (EditText) eBlastView.findViewById(R.id.home_e_blast_edittext);
        mEblastButton = (LinearLayout) eBlastView.findViewById(R.id.home_e_blast_subscribe);

        // Underline comes from wrapping the string in an HTML u tag before Html.fromHtml parses
        // it.
        eBlastTextView.setText(Html.fromHtml("<u>" + getString(R.string.home_e_blast) + "</u>"));
        if (getActivity() != null) {
            eBlastTextView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/opensans-condlight.ttf"));
        }

        eblastTitleTextView.setText(Html.fromHtml(getString(R.string.home_get_e_blast_success)));
        sendEmailTextView.setText(getFormattedString());
        // LinkMovementMethod is what lets the ClickableSpan in this text receive taps.
        sendEmailTextView.setMovementMethod(LinkMovementMethod.getInstance());
        seeToadyEBlastTextView.setText(Html.fromHtml("<u>" + getString(R.string.home_see_toady_e_blast) + "</u>"));
        if (getActivity() != null) {
            seeToadyEBlastTextView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/opensans-condlight.ttf"));
        }
        // All three views share this fragment's onClick, which dispatches on view id.
        mEblastButton.setOnClickListener(this);
        eBlastTextView.setOnClickListener(this);
        seeToadyEBlastTextView.setOnClickListener(this);

        return eBlastView;
    }

    /**
     * Builds a gray prefix, a clickable address and a gray suffix; each span range is computed
     * from the builder length right after its append. Example: the prefix is 11 characters, so the
     * first gray span covers 0 to 11 and the address span starts at 11.
     */
    private SpannableStringBuilder getFormattedString() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("Please add ");
        // INCLUSIVE_EXCLUSIVE leaves the end exclusive, so the address appended next does not pick
        // up the gray color.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_light_gray)), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append("PROMO@MAIL.SHOP.EXAMPLE");
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(Intent.ACTION_SEND); // 启动分享发送的属性
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "promo@mail.shop.example" }); // 分享发送的数据
                intent.setType("text/plain"); // 分享的类型
                startActivity(intent);
            }
        };
        // Start is the current length minus the address length, which is exactly the text just
        // appended.
        ssb.setSpan(clickableSpan, ssb.length() - "PROMO@MAIL.SHOP.EXAMPLE".length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(" to your address book to ensure delivery.");
        // The suffix span is placed by the same length arithmetic, covering only the closing
        // sentence.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_light_gray)), ssb.length()
                - " to your address book to ensure delivery.".length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private void inviteFriend() {

        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), InviteFriendActivity.class));
        }
    };

    private void setupLayoutParam() {
        Resources resources = getResources();
        // Banner spacing comes only from the bottom margin; without resources the params keep zero
        // margins.
        mImageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (resources != null) {
            mImageLayoutParams.setMargins(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.padding_s));
        }
    }

    /**
     * background is true for pull-to-refresh: one shared handler ends the pull animation and only
     * toasts failures. False builds a new handler bound to the container, loading and error views,
     * whose retry repeats the plain request.
     */
    private void getServiceData(boolean background) {
        // Endpoint for the whole home page, used by both the background and the plain request.
        String url = HttpConfig.getWWWHost().appendPath("Homepage").build().toString();
        // The background handler ignores the view passed at call time, so one instance serves
        // every later pull.
        if (mBackgroundHandler == null) {
            mBackgroundHandler = new NeweggResponseHandler<HomePage>(HomePage.class) {

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after both success and failure, so the pull header always closes.
                    mListView.onRefreshComplete();
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    if (getActivity() != null) {
                        MyToast.show(getActivity(), getErrorDescption(e));
                    }
                }

                @Override
                public void onSuccess(HomePage result) {
                    super.onSuccess(result);
                    onServiceRequsetBack(result);
                }
            };
        }

        // Background requests reuse the shared handler; plain requests get a new handler bound to
        // this fragment's container, loading and error views.
        NeweggHttpClient.getClient().get(url, background ? mBackgroundHandler : new NeweggResponseHandler<HomePage>(HomePage.class, R.id.container,
                R.id.loading_layout, R.id.error_view, getView()) {

            @Override
            public void onSuccess(HomePage result) {

                super.onSuccess(result);
                onServiceRequsetBack(result);
            }

            @Override
            public void onRetryClickedListener() {
                super.onRetryClickedListener();
                // Retry always repeats the plain request, never the background one.
                getServiceData(false);
            }
        });
    }

    private void onServiceRequsetBack(HomePage result) {

        // A response may arrive after the fragment is detached; then nothing is cached or drawn.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        mHomePage = result;
        // Writing the cache also renews its modification time, so isTimeout stays false for the
        // next 30 minutes.
        if (result != null) {
            MyFileCache.getInstance().put(HomeActivity.HOME_CACHE_ALLSALES_KEY, result);
            mListView.setVisibility(View.VISIBLE);
            hideEmptyTextView();
            setContentData(result);
        } else {
            // Removing the entry makes isTimeout return true, so the next visibility event fetches
            // again.
            MyFileCache.getInstance().remove(HomeActivity.HOME_CACHE_ALLSALES_KEY);
            mBannerLayout.removeAllViews();
            mListView.setVisibility(View.GONE);
            showEmptyView(getString(R.string.home_all_sales_empty), mContainerView);
        }

    }

    /**
     * Callers pass only non-null pages, since both getters are called on homePage directly.
     */
    private void setContentData(HomePage homePage) {
        setBannersData(homePage.getBanners());
        setDealsData(homePage.getDeals());
    }

    private void setBannersData(List<Banner> banners) {

        if (mBannerLayout != null) {
            // Existing banners are cleared first so repeated loads do not stack duplicates.
            mBannerLayout.removeAllViews();
            ViewHelper.nullViewDrawablesRecursive(mBannerLayout);
            if (banners != null) {
                int bannerCount = banners.size();
                if (bannerCount > 0) {

                    for (int i = 0; i < bannerCount; i++) {

                        Banner banner = banners.get(i);
                        // only image banners (source type 0) are shown
                        if (banner != null && banner.getSourceType() == Banner.SOURCE_TYPE_IMAGE) {
                            // The index is checked against the whole list, so if the final entry
                            // is not an image banner, the last banner shown keeps its margin.
                            if (i == bannerCount - 1) {
                                mBannerLayout.addView(getSingleBannerView(banner));
                            } else {
                                mBannerLayout.addView(getSingleBannerView(banner), mImageLayoutParams);
                            }

                        }

                    }
                }

            }
        }
    }

    private View getSingleBannerView(final Banner banner) {
        View bannerCellView = mInflater.inflate(R.layout.home_image_cell, null);
        ImageView imageView = (ImageView) bannerCellView.findViewById(R.id.cell_image);
        // Height is 7/16 of the screen width; a 1080-pixel-wide screen gives 7560 / 16 = 472
        // pixels after integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(getActivity()) * 7 / 16);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderUtil.displayImage(banner.getSource(), imageView, ImageLoaderUtil.mBigDisplayImageOptions);
        // Captured as finals for the click listener below.
        final int hrefType = banner.getHrefType();
        final String href = banner.getHref();
        bannerCellView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    // 0: product, 1: campaign, 2: web page
                    switch (hrefType) {
                    case Banner.BANNER_HREF_TYPE_SINGLE_ITEM:
                        Intent intent = new Intent(activity, ProductActivity.class);
                        // For products and campaigns, the target comes from getBannerHrefSource
                        // rather than from href.
                        String itemId = banner.getBannerHrefSource();
                        Bundle itemBundle = new Bundle();
                        itemBundle.putString(ProductActivity.PARAM_PRODUCT_ITEM_NUMBER_STRING, itemId);
                        itemBundle.putBoolean(ProductActivity.PARAM_PRODUCT_PAGE_ANIMATIN_KEY, true);
                        intent.putExtras(itemBundle);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_left_in, R.anim.scale_in);
                        break;
                    case Banner.BANNER_HREF_TYPE_CAMPAIN:
                        intent = new Intent(activity, CampaignActivity.class);
                        String campaignId = banner.getBannerHrefSource();

                        Bundle camapignBundle = new Bundle();
                        // The campaign id travels as a string and is parsed to an int here.
                        camapignBundle.putInt(CampaignActivity.CAMPAIGN_ID_KEY, Integer.parseInt(campaignId));

                        intent.putExtras(camapignBundle);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.push_left_in, R.anim.scale_in);
                        break;
                    case Banner.BANNER_HREF_TYPE_URL:
                        Intent homeIntent = new Intent(getActivity(), HomeWebViewActivity.class);
                        // Web banners pass the raw href to HomeWebViewActivity.
                        homeIntent.putExtra(HomeWebViewActivity.URL_KEY, href);
                        startActivity(homeIntent);
                    default:
                        break;
                    }

                }
            }
        });
        return bannerCellView;
    }

    private void setDealsData(List<Deal> deals) {

        // A null or empty deal list keeps whatever adapter was set before.
        if (deals != null && deals.size() > 0) {
            mListView.setAdapter(new HomeDealsAdapter(deals, getActivity()));
        }
    }

    private void commitSubmiteEmail() {
        // The typed text is trimmed before validation; an empty or malformed address only shows
        // the error toast.
        String emailString = mEblastEditText.getText().toString();
        if (emailString != null) {
            emailString = emailString.trim();
        }
        if (StringUtil.isEmpty(emailString) || !StringUtil.isEMail(emailString)) {
            MyToast.show(getActivity(), getString(R.string.home_eblast_email_error));
        } else {
            // Subscribing is skipped while no activity is attached.
            if (getSherlockActivity() != null) {
                subscribe();
            }
        }

    }

    private void subscribe() {
        // The address is read again from the field and trimmed, with the subscription status fixed
        // to true.
        String url = HttpConfig.getSSLHost().appendPath("customers/Subscript/manager")
                .appendQueryParameter("loginname", mEblastEditText.getText().toString().trim())
                .appendQueryParameter("subscriptStatus", String.valueOf(true)).build().toString();
        // The anonymous TypeToken subclass keeps the generic MessageEntity<Boolean> type, which
        // Gson needs to parse the body.
        Type typeList = new TypeToken<MessageEntity<Boolean>>() {
        }.getType();

        NeweggResponseHandler<MessageEntity<Boolean>> handler = new NeweggResponseHandler<MessageEntity<Boolean>>(typeList) {

            @Override
            public void onStart() {
                super.onStart();
                // The button stays disabled and the spinner visible until onFinish, so a second
                // tap cannot send a duplicate request.
                mEblastButton.setClickable(false);
                mSubscribeBar.setVisibility(View.VISIBLE);
                mSubscribeTextView.setText(R.string.home_subscribing);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (getActivity() != null) {
                    hideKeyboard();
                }
                // Restores the button, spinner and label whether the request succeeded or failed.
                mEblastButton.setClickable(true);
                mSubscribeBar.setVisibility(View.GONE);
                mSubscribeTextView.setText(R.string.home_subscribe);
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                if (getActivity() != null) {
                    MyToast.show(getActivity(), getErrorDescption(e));
                }
            }

            @Override
            public void onSuccess(MessageEntity<Boolean> result) {
                super.onSuccess(result);
                // A true body swaps the form for the confirmation; false leaves the form and shows
                // a toast.
                if (result.getBody().booleanValue()) {
                    mSubscribeLayout.setVisibility(View.GONE);
                    mSubscribedLayout.setVisibility(View.VISIBLE);

                } else {
                    MyToast.show(getActivity(), "Subscription false.");
                }

            }
        };
        NeweggHttpClient.getClient().get(url, handler);
    }

    protected void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void getSubscriptInfo() {

        // Callers check that a login with customer info exists before calling, since its number
        // and login name go straight into the query.
        final UICustomerInfoEntity customerInfoEntity = LoginManager.getInstance().getCustomerInfo();
        String url = HttpConfig.getSSLHost().appendPath("customers")
                .appendPath("Subscript").appendPath("Detail")
                .appendQueryParameter("customerNumber", String.valueOf(customerInfoEntity.getCustomerNumber()))
                .appendQueryParameter("loginName", customerInfoEntity.getLoginName()).build().toString();

        Type type = new TypeToken<MessageEntity<Boolean>>() {
        }.getType();
        NeweggResponseHandler<MessageEntity<Boolean>> handler = new NeweggResponseHandler<MessageEntity<Boolean>>(type) {

            @Override
            public void onSuccess(MessageEntity<Boolean> result) {
                super.onSuccess(result);

                if (result != null) {

                    // A false body is treated as not subscribed, and the field is then prefilled
                    // with the login name.
                    if (!result.getBody()) {
                        if (LoginManager.getInstance().isLogin() && LoginManager.getInstance().getCustomerInfo() != null) {
                            String personalEmail = LoginManager.getInstance().getCustomerInfo().getLoginName();
                            if (personalEmail != null) {
                                mEblastEditText.setText(personalEmail);
                            }

                        }
                    }

                }
            }

            @Override
            public void onRetryClickedListener() {
                super.onRetryClickedListener();
            }
        };
        NeweggHttpClient.getClient().get(url, handler);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.home_e_blast_subscribe:
            commitSubmiteEmail();
            break;
        case R.id.home_e_blast_title:
        case R.id.toadys_eblast:
            // The e-blast title and the today's-e-blast link both open the same page in
            // HomeWebViewActivity.
            Intent intent = new Intent(getActivity(), HomeWebViewActivity.class);
            intent.putExtra(HomeWebViewActivity.URL_KEY,
                    new StringBuilder(getString(R.string.home_eblast_url)).append("?").append(new Random().nextInt()).toString());
            startActivity(intent);
            break;

        default:
            break;
        }
    }

    @Override
    public void onPositionChanged(ExtendedListView listView, int position, View scrollBarPanel) {
        if (getActivity() != null) {
            if (listView.getAdapter() != null) {
                if (mLeftTImeTextView == null) {
                    // The panel view is taken from the first call and reused after that.
                    mLeftTImeTextView = ((TextView) scrollBarPanel);
                }
                // Example: two headers, ten deals and one footer give an adapter count of 13, so
                // positions 2 to 11 are deals and the deal index is position minus 2.
                if (position >= listView.getHeaderViewsCount()
                        && position <= (listView.getAdapter().getCount() - listView.getFooterViewsCount() - 1)) {

                    HeaderViewListAdapter headerViewListAdapter = null;
                    if (listView.getAdapter() instanceof HeaderViewListAdapter) {
                        headerViewListAdapter = (HeaderViewListAdapter) listView.getAdapter();
                        if (headerViewListAdapter.getWrappedAdapter() instanceof HomeDealsAdapter) {
                            // The slide-in plays only when the panel is hidden, not on every
                            // scroll step.
                            if (mLeftTImeTextView.getVisibility() == View.GONE) {
                                mLeftTImeTextView.startAnimation(mTimeTagFadeInAnimation);
                                mLeftTImeTextView.setVisibility(View.VISIBLE);
                            }

                            // The wrapped adapter formats the time text for the given deal index.
                            String leftTimeString = ((HomeDealsAdapter) headerViewListAdapter.getWrappedAdapter())
                                    .getItemFormatLeftTime(position - listView.getHeaderViewsCount());
                            mLeftTImeTextView.setText(leftTimeString);

                        }
                    }

                } else if (mLeftTImeTextView.getVisibility() == View.VISIBLE) {
                    // Outside the deal rows a visible panel slides out and is hidden.
                    mLeftTImeTextView.startAnimation(mTimeTagFadeOutAnimation);
                    mLeftTImeTextView.setVisibility(View.GONE);

                }
            }
        }
    }

    private void setupFadeInAnimation() {
        // Although named fade, this loads a slide-in-from-right animation.
        mTimeTagFadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.panel_sliding_in_right);
    }

    private void setupFadeOutAnimation() {
        // Loads a slide-out-to-left animation for hiding the panel.
        mTimeTagFadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.panel_sliding_out_left);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExtendedListView> refreshView) {
        if (getActivity() != null) {
            // A user pull always makes the background request, which ends the pull animation when
            // it finishes.
            getServiceData(true);
        }
    }

}
