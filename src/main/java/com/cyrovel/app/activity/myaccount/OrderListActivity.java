/*
 * Shows the signed-in customer's order history as a paged list, fetched by posting JSON search
 * parameters to the order list endpoint. onCreate asks for the first page, and the full-page
 * response handler stores the returned content entity. That handler fills the action bar dropdown
 * from the entity's time-range options and binds its orders to MyAdapter. Scrolling to the last
 * row asks for the next page through a second handler, which appends rows and drives a footer
 * status view. Search mode swaps the dropdown for a typed or voice search box, and leaving it
 * brings the dropdown back. Page number, page count, keyword, option value and the adapter are
 * shared by all paths, and resetData clears them before each new filtered query.
 */
package com.cyrovel.app.activity.myaccount;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.reflect.TypeToken;
import com.cyrovel.app.R;
import com.cyrovel.app.activity.base.BaseActivity;
import com.cyrovel.lib.entity.common.ssl.MessageEntity;
import com.cyrovel.lib.entity.order.UIOrderHistoryContentEntity;
import com.cyrovel.lib.entity.order.UIOrderHistorySearchParameterEntity;
import com.cyrovel.lib.entity.order.UIOrderHistorySummaryInfoEntity;
import com.cyrovel.lib.entity.order.UIOrderItemInfoEntity;
import com.cyrovel.lib.entity.order.UISelectOrderOptionEntity;
import com.cyrovel.lib.framework.http.HttpConfig;
import com.cyrovel.lib.framework.http.NeweggHttpClient;
import com.cyrovel.lib.framework.http.NeweggResponseHandler;
import com.cyrovel.lib.util.ImageLoaderUtil;
import com.cyrovel.lib.util.ImageUrlUtil;
import com.cyrovel.lib.util.StringUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderListActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult for speech recognition and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_VOICE_SEARCH = 0x10;

    /**
     * Custom action bar view holding the search box and the voice and clear buttons; it is null
     * until setupCustomSearchView first runs, and setSearchText dereferences it.
     */
    private View mCustomSearchView;

    /**
     * True while the search box replaces the action bar dropdown; it decides what Home and Back
     * do, whether the search menu item shows, and whether a page response rebinds the options.
     */
    private boolean mIsSearchMode;

    private ListView mListView;

    private MyAdapter mOrderListAdapter;

    /**
     * Footer under the list that shows loading or an error with retry for the next page; bindData
     * inflates it afresh while more pages remain and sets it to null once the last page is bound.
     */
    private View mItemStatusView;

    /**
     * Four panes shown one at a time; each show method first hides all of them through
     * hideAllViews.
     */
    private View mContentView;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;

    /**
     * Body of the latest response that passed the "000" check; it supplies the time-range options,
     * the orders for bindData and the page info that hasMore reads.
     */
    private UIOrderHistoryContentEntity mOrderHistoryContentEntity;

    /**
     * Page number last reported by the server's page info; next-page requests ask for this plus
     * one, and resetData puts it back to 1.
     */
    private int mPageNumber = 1;
    /**
     * Page count from the page info; it stays zero until a response carries page info, so hasMore
     * is false until then (1 < 0 fails).
     */
    private int mPageCount;
    /**
     * Keyword and option value go out with every request through buildQueryParams; resetData
     * empties both, and callers set the new one afterwards.
     */
    private String mSearchKeyWord = "";

    private String mSelectOptionValue = "";

    /**
     * Set when a typed search is sent and cleared by the full-page handler's onSuccess or
     * onFailure, so another editor action cannot send a second search while one is in flight.
     */
    private boolean mIsSearching;

    /**
     * findViews must run before the first request, because the response handler's onStart
     * immediately toggles the panes it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list);
        findViews();
        getSupportActionBar().setTitle("");
        requestServiceData(buildQueryParams(mPageNumber, mSearchKeyWord,mSelectOptionValue), true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.order_list, menu);
        return true;
    }

    /**
     * The search item appears only after a response has been stored and while not already in
     * search mode; each invalidateOptionsMenu call reruns this check.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //judge has item to search
        menu.findItem(R.id.search).setVisible(mOrderHistoryContentEntity != null && !mIsSearchMode);
        return true;
    }

    /**
     * Home leaves search mode when in it and restores the dropdown that setupCustomSearchView
     * replaced; otherwise it closes the screen. The search item enters search mode. Every branch
     * returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mIsSearchMode) {
                    hideSearchActionBar();
                    mIsSearchMode = false;
                    bindSelectOptions();
                    invalidateOptionsMenu();
                } else {
                    finish();
                }
                break;
            case R.id.search:
                setActionBarDisplayOptions(true);
                setupCustomSearchView();
                mIsSearchMode = true;
                invalidateOptionsMenu();
                break;
        }
        return false;

    }

    /**
     * Back mirrors Home: in search mode a press only leaves search mode and restores the dropdown.
     */
    @Override
    public void onBackPressed() {
        if (mIsSearchMode) {
            hideSearchActionBar();
            mIsSearchMode = false;
            invalidateOptionsMenu();
            bindSelectOptions();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only an OK result for the voice request is handled. The first recognition candidate goes
     * into the search box, and nothing is sent until the user fires the editor action.
     * mCustomSearchView exists here because the voice button lives inside it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_VOICE_SEARCH) {
            setSearchText(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
        }
    }

    /**
     * @param isEnable true: custom view; false: default display options
     */
    private void setActionBarDisplayOptions(boolean isEnable) {
        // true adds DISPLAY_SHOW_CUSTOM so the view set by setupCustomSearchView shows; false
        // keeps home, up and title but hides that view.
        getSupportActionBar().setDisplayOptions(isEnable ? ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP |
                ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM : ActionBar.DISPLAY_SHOW_HOME |
                ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
    }

    /**
     * setup custom ActionBar: search box, voice button, clear button
     */
    private void setupCustomSearchView() {
        // Standard navigation removes the time-range dropdown while the search box holds the
        // action bar; bindSelectOptions switches back to list mode when search mode ends.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        getSupportActionBar().setCustomView(R.layout.search_actionbar_layout);

        mCustomSearchView = getSupportActionBar().getCustomView();

        //set up voice button
        mCustomSearchView.findViewById(R.id.voice).setVisibility(!isMICEnabled(this) ? View.GONE : View.VISIBLE);
        // The voice button shows only when the device reports a microphone, and the click checks
        // again before calling searchByVoice.
        mCustomSearchView.findViewById(R.id.voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMICEnabled(OrderListActivity.this)) {
                    searchByVoice();
                }
            }
        });

        //set up search box
        final EditText searchInput = (EditText) mCustomSearchView.findViewById(R.id.search_input);
        // Focus and the soft keyboard go to the search box as soon as it appears.
        searchInput.requestFocus();
        searchInput.requestFocusFromTouch();
        searchInput.setHint("Product,Order# or Invoice#");
        showKeyboard(searchInput);

        // The keyboard action submits the search. resetData clears the page number, option value
        // and adapter, so the results replace the list and the query carries only the keyword. A
        // blank keyword gets an inline error instead. Returning false leaves the editor's default
        // handling in place.
        searchInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                String keyword = searchInput.getText().toString().trim();
                if (!mIsSearching) {
                    if (!StringUtil.isEmpty(keyword)) {
                        mIsSearching = true;
                        resetData();
                        mSearchKeyWord = keyword;
                        requestServiceData(buildQueryParams(mPageNumber, mSearchKeyWord,mSelectOptionValue), true);
                    } else {
                        mIsSearching = false;
                        searchInput.setError("Please input search keyword");
                    }
                }

                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The clear button shows only while the box holds text; the clear button's own
            // setText("") passes through here and hides it again.
            @Override
            public void afterTextChanged(Editable s) {
                ((ImageButton) mCustomSearchView.findViewById(R.id.search_clear)).setVisibility(s.length() > 0?View.VISIBLE:View.GONE);
            }
        });
        //set up clear button
        ImageButton clearTextBtn = (ImageButton) mCustomSearchView.findViewById(R.id.search_clear);
        clearTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
    }

    /**
     * The keyboard is hidden first, while the search input still has focus for hideKeyboard to
     * find; then the custom view is hidden and the text emptied so the next search starts blank.
     */
    private void hideSearchActionBar() {
        hideKeyboard();
        setActionBarDisplayOptions(false);
        setSearchText("");
    }

    /**
     * Before Honeycomb the soft input is toggled; on later versions it is shown for this view. A
     * null view does nothing.
     */
    protected void showKeyboard(EditText view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * Uses the focused view's window token; with nothing focused it does nothing.
     */
    protected void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * This needs mCustomSearchView, so it can only be used after setupCustomSearchView has run.
     */
    private void setSearchText(String newText) {
        // The cursor goes after the last character, so voice text "ssd" leaves the selection at 3.
        EditText editText = (EditText) mCustomSearchView.findViewById(R.id.search_input);
        editText.setText(newText);
        editText.setSelection(newText.length());
        editText.requestFocus();
    }

    /**
     * Speech recognition starts only when the voice search package is installed, otherwise the
     * user is sent to its store page. The recognized text returns through onActivityResult with
     * REQUEST_CODE_VOICE_SEARCH.
     */
    private void searchByVoice() {
        String voiceSearchPackageName = "com.google.android.voicesearch";
        if (isVoiceSearchEnabled(voiceSearchPackageName)) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Search By Voice");
            startActivityForResult(intent, REQUEST_CODE_VOICE_SEARCH);
        } else {
            gotoAppMarket(voiceSearchPackageName);
        }
    }

    private void gotoAppMarket(String voiceSearchPackageName) {
        if (!StringUtil.isEmpty(voiceSearchPackageName)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + voiceSearchPackageName));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }
        }
    }

    /**
     * Reports installed only when getApplicationInfo returns without throwing; any exception, or
     * an empty package name, yields false.
     */
    private boolean isVoiceSearchEnabled(String voiceSearchPackageName) {
        boolean voiceSearchEnabled = false;
        if (!StringUtil.isEmpty(voiceSearchPackageName)) {
            try {
                getPackageManager().getApplicationInfo(voiceSearchPackageName, 0);
                voiceSearchEnabled = true;
            } catch (Exception e) {
            }
        }
        return voiceSearchEnabled;
    }


    private boolean isMICEnabled(Context context) {
        PackageManager manager = context.getPackageManager();
        return manager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /**
     * Every view found here is used by hideAllViews without a null check, so the layout must
     * contain all five ids.
     */
    private void findViews() {
        mContentView = findViewById(R.id.container);
        mListView = (ListView) findViewById(R.id.order_listview);
        mLoadingView = findViewById(R.id.loading_layout);
        mErrorView = findViewById(R.id.error_view);
        mEmptyView = findViewById(R.id.empty_layout);
    }

    /**
     * Needs mOrderHistoryContentEntity to be non-null. It is called from the full-page onSuccess
     * after that field is set, or when leaving search mode, which only the search item can start,
     * and that item shows only once the entity exists. A missing or empty option list leaves the
     * action bar unchanged.
     */
    private void bindSelectOptions() {
        List<UISelectOrderOptionEntity> options = mOrderHistoryContentEntity.getSearchTimeRegion();
        if (options != null && options.size() > 0) {
            final MyOptionAdapter optionAdapter = new MyOptionAdapter(OrderListActivity.this, options);
            getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            // Picking an option the server did not mark as selected resets all state, clearing the
            // keyword too, and reloads page 1 with that option's value; picking the marked option
            // sends nothing.
            getSupportActionBar().setListNavigationCallbacks(optionAdapter, new ActionBar.OnNavigationListener() {
                @Override
                public boolean onNavigationItemSelected(int itemPosition, long itemId) {

                    UISelectOrderOptionEntity item = (UISelectOrderOptionEntity)optionAdapter.getItem(itemPosition);
                    if(!item.isSelected()) {
                        resetData();
                        mSelectOptionValue = item.getOptionValue();

                        requestServiceData(buildQueryParams(mPageNumber, mSearchKeyWord, mSelectOptionValue), true);
                    }
                    return false;
                }
            });



            // The server-marked option is recorded and selected in the action bar. Because it is
            // marked, the navigation callback this may trigger sends no request. If no option is
            // marked, mSelectOptionValue keeps its earlier value.
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).isSelected()) {
                    mSelectOptionValue = options.get(i).getOptionValue();
                    getSupportActionBar().setSelectedNavigationItem(i);
                    break;
                }
            }
        }
    }

    /**
     * transNo is always -1. Customer number and login name are read from LoginManager's current
     * customer info on each call.
     */
    private UIOrderHistorySearchParameterEntity buildQueryParams(int pageIndex, String keyWord,String option) {
        UIOrderHistorySearchParameterEntity params = new UIOrderHistorySearchParameterEntity();
        params.setKeyword(keyWord);
        params.setOption(option);
        params.setPageIndex(pageIndex);
        params.setTransNo(-1);
        params.setCustomerNumber(LoginManager.getInstance().getCustomerInfo().getCustomerNumber());
        params.setLoginName(LoginManager.getInstance().getCustomerInfo().getLoginName());

        return params;
    }

    private void showPageLoadingView() {
        hideAllViews();
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Retry asks again for the current mPageNumber, keyword and option as a full-page load, so the
     * loading pane shows once more.
     */
    private void showPageErrorView(String errorDescption) {
        hideAllViews();
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
            TextView errorTextView = (TextView) mErrorView.findViewById(R.id.error_textview);
            if (errorTextView != null) {
                errorTextView.setText(errorDescption);
            }
            Button retryBtn = (Button)mErrorView.findViewById(R.id.retry);
            if(retryBtn!=null) {
                retryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestServiceData(buildQueryParams(mPageNumber, mSearchKeyWord,mSelectOptionValue), true);
                    }
                });

            }
        }
    }

    private void showPageContentView() {
        hideAllViews();
        mContentView.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty description shows an empty text.
     */
    private void showEmptyView(String emptyDescripton) {
        hideAllViews();
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
            TextView emptyTextView = (TextView) mEmptyView.findViewById(R.id.empty_textview);
            if (emptyTextView != null) {
                emptyTextView.setText(StringUtil.isEmpty(emptyDescripton)?"":emptyDescripton);
            }
        }
    }

    private void hideAllViews() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Dropping the adapter makes the next bindData build a new MyAdapter and call setAdapter, so
     * new rows replace the old ones instead of being appended.
     */
    private void resetData() {
        mPageNumber = 1;
        mSelectOptionValue = "";
        mSearchKeyWord = "";
        mOrderListAdapter = null;

    }

    /**
     * isPageLoading picks the handler: true drives the full-screen panes and replaces data, false
     * drives the footer and appends the next page. params is posted as JSON, and the reply is
     * parsed into a MessageEntity through the TypeToken type.
     */
    private void requestServiceData(UIOrderHistorySearchParameterEntity params, boolean isPageLoading) {
        String url = HttpConfig.getSSLHost().appendPath("customers/order.egg/list").build().toString();
        Type type = new TypeToken<MessageEntity<UIOrderHistoryContentEntity>>() {
        }.getType();

        NeweggResponseHandler<MessageEntity<UIOrderHistoryContentEntity>> responseHandler = new NeweggResponseHandler<MessageEntity<UIOrderHistoryContentEntity>>(type) {
            @Override
            public void onStart() {
                super.onStart();
                // The loading pane hides content, error and empty panes; the keyboard is dismissed
                // so it does not cover the results.
                showPageLoadingView();
                hideKeyboard();
            }

            @Override
            public void onSuccess(MessageEntity<UIOrderHistoryContentEntity> result) {
                super.onSuccess(result);
                mIsSearching = false;
                showPageContentView();
                // The body is used only when result and body exist and the code equals "000",
                // ignoring case. Otherwise the server description, or the default text, goes to
                // the empty pane. The content pane is shown first, so a later showEmptyView
                // replaces it.
                if (result != null && result.getBody() != null && result.getCode().equalsIgnoreCase("000")) {
                    mOrderHistoryContentEntity = result.getBody();
                    invalidateOptionsMenu();
                    // In search mode the action bar holds the search box, so the options are bound
                    // later, when search mode ends.
                    if (!mIsSearchMode) {
                        bindSelectOptions();
                    }
                    if (result.getBody().getOrderSummaryInfoList() != null && result.getBody().getOrderSummaryInfoList().size() > 0) {

                        bindData();
                    } else {
                        if (StringUtil.isEmpty(result.getBody().getNoResultMessage())) {
                            showEmptyView("No results were found within that time period."+
                                    "Please adjust the date range or search criteria and try again.");
                        } else {
                            showEmptyView(result.getBody().getNoResultMessage());
                        }

                    }
                } else {

                    if (result != null && !StringUtil.isEmpty(result.getDescription())) {
                        showEmptyView(result.getDescription());
                    } else {
                        //show empty
                        showEmptyView("No results were found within that time period."+
                                "Please adjust the date range or search criteria and try again.");
                    }
                }
            }

            // Both failure overloads clear the search guard and show the error pane with the text
            // from getErrorDescption.
            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                mIsSearching = false;
                showPageErrorView(getErrorDescption(throwable));
            }


            @Override
            public void onFailure(Throwable throwable, String content) {
                super.onFailure(throwable, content);
                mIsSearching = false;
                showPageErrorView(getErrorDescption(throwable));
            }

        };

        // The next-page handler leaves mIsSearching alone and never touches the full-screen panes;
        // its onStart shows the footer's spinner.
        NeweggResponseHandler<MessageEntity<UIOrderHistoryContentEntity>> loadingMoreResponseHandler = new NeweggResponseHandler<MessageEntity<UIOrderHistoryContentEntity>>(type) {
            @Override
            public void onStart() {
                super.onStart();
                showItemLoadingView();
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                showItemErrorView(getErrorDescption(throwable));
            }

            @Override
            public void onFailure(Throwable throwable, String content) {
                super.onFailure(throwable, content);
                showItemErrorView(getErrorDescption(throwable));
            }

            @Override
            public void onSuccess(MessageEntity<UIOrderHistoryContentEntity> result) {
                super.onSuccess(result);
                // A next page that fails the "000" check, or that holds no orders, does not change
                // the rows. An empty page still goes through bindData, which settles the footer and
                // reattaches the scroll listener; a failed one shows the footer's error and retry.
                if (result != null && result.getBody() != null && result.getCode().equalsIgnoreCase("000")) {
                    mOrderHistoryContentEntity = result.getBody();
                    invalidateOptionsMenu();
                    bindData();

                } else {
                    // With a null result the footer error text is set to null.
                    showItemErrorView(result != null ? result.getDescription() : null);
                }
            }
        };


        NeweggHttpClient.getClient().postJson(url, params, isPageLoading ? responseHandler : loadingMoreResponseHandler);
    }


    /**
     * As a side effect, this copies the server's page number and count into the fields, so the
     * next request asks for the page after the one the server reported. For example, page 2 of 5
     * returns true and the next request asks for page 3; page 5 of 5 returns false. Without page
     * info the previous values stay.
     */
    private boolean hasMore() {
        if (mOrderHistoryContentEntity.getPageInfo() != null) {
            mPageCount = mOrderHistoryContentEntity.getPageInfo().getPageCount();
            mPageNumber = mOrderHistoryContentEntity.getPageInfo().getPageNumber();
        }
        return mPageNumber < mPageCount;
    }

    private void bindData() {
        // The item click listener is set on each bind; the scroll listener is reattached at the
        // end, which turns back on the next-page loading that onScroll turned off.
        mListView.setOnItemClickListener(mOnItemClickListener);
        if (hasMore()) {
            // Any existing footer is removed and a fresh one inflated, so at most one footer is
            // present. It is added as not selectable so it gets no item clicks, and stays hidden
            // until showItemLoadingView.
            if (mItemStatusView != null && mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(mItemStatusView);
                mItemStatusView = null;
            }
            if (mItemStatusView == null) {
                mItemStatusView = LayoutInflater.from(this).inflate(R.layout.item_status_layout, null);
            }
            mListView.addFooterView(mItemStatusView, null, false);
            mItemStatusView.setVisibility(View.GONE);
        } else {
            // On the last page the footer is removed and the field nulled, so showItemLoadingView
            // and showItemErrorView do nothing from then on.
            if (mItemStatusView != null && mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(mItemStatusView);
                mItemStatusView = null;
            }
        }

        List<UIOrderHistorySummaryInfoEntity> orders = mOrderHistoryContentEntity.getOrderSummaryInfoList();
        // The first bind after resetData creates the adapter; later pages append into it. An empty
        // order list leaves the rows as they are.
        if (orders != null && orders.size() > 0) {
            if (mOrderListAdapter == null) {
                mOrderListAdapter = new MyAdapter(this, orders);
                mListView.setAdapter(mOrderListAdapter);
            } else {
                mOrderListAdapter.addItems(orders);
            }
        }
        mListView.setOnScrollListener(mOnScrollListener);
    }


    /**
     * With no footer, meaning the last page is bound, nothing is shown.
     */
    private void showItemLoadingView() {
        if (mItemStatusView != null) {
            mItemStatusView.setVisibility(View.VISIBLE);
            mItemStatusView.setClickable(false);
            mItemStatusView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
            mItemStatusView.findViewById(R.id.error_view).setVisibility(View.GONE);
        }
    }

    /**
     * Retry asks again for mPageNumber + 1 in next-page mode. The scroll listener is removed first
     * so scrolling cannot send a duplicate before bindData reattaches it.
     */
    private void showItemErrorView(String errorMessage) {
        if (mItemStatusView != null) {
            mItemStatusView.setVisibility(View.VISIBLE);
            mItemStatusView.setClickable(false);
            mItemStatusView.findViewById(R.id.error_view).setVisibility(View.VISIBLE);
            mItemStatusView.findViewById(R.id.loading_view).setVisibility(View.GONE);

            View itemErrorView = mItemStatusView.findViewById(R.id.error_view);
            Button retry = (Button) itemErrorView.findViewById(R.id.retry);
            TextView error = (TextView) itemErrorView.findViewById(R.id.error_textview);
            error.setText(errorMessage);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListView.setOnScrollListener(null);
                    requestServiceData(buildQueryParams(mPageNumber + 1, mSearchKeyWord, mSelectOptionValue), false);
                }
            });
        }
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        // Fires once the last row is visible. With 21 rows counting the footer and 6 visible, a
        // first visible index of 15 passes, because 15 >= 21 - 6. Removing the listener after the
        // request keeps later scroll events from asking for the same page until bindData
        // reattaches it.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (firstVisibleItem >= totalItemCount - visibleItemCount) {

                if (hasMore()) {
                    requestServiceData(buildQueryParams(mPageNumber + 1, mSearchKeyWord, mSelectOptionValue), false);
                    view.setOnScrollListener(null);
                }
            }
        }
    };

    /**
     * The item is looked up through the parent's adapter, which wraps MyAdapter once a footer is
     * added, so positions map to the right orders.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            UIOrderHistorySummaryInfoEntity orderItem = (UIOrderHistorySummaryInfoEntity) parent.getAdapter().getItem(position);
            gotoOrderDetailPage(orderItem);
        }
    };



    /**
     * The order travels as an extra under "order summary key", which OrderDetailActivity must read
     * with the same key.
     */
    private void gotoOrderDetailPage(UIOrderHistorySummaryInfoEntity orderItem) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order summary key", orderItem);
        startActivity(intent);
    }

    /**
     * Keeps the very list passed at construction, which is the first page's order list. addItems
     * appends later pages into that same list and then refreshes the ListView.
     */
    private class MyAdapter extends BaseAdapter {
        private Context mContext;

        private LayoutInflater mLayoutInflater;

        private LinearLayout.LayoutParams mItemLayoutParams;

        private List<UIOrderHistorySummaryInfoEntity> mOrderHistorySummaryInfoEntities;

        public MyAdapter(Context context, List<UIOrderHistorySummaryInfoEntity> orderHistorySummaryInfoEntities) {
            mContext = context;

            mLayoutInflater = LayoutInflater.from(context);

            mItemLayoutParams =new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            mOrderHistorySummaryInfoEntities = orderHistorySummaryInfoEntities;
        }

        public void addItems(List<UIOrderHistorySummaryInfoEntity> orderHistorySummaryInfoEntities) {
            mOrderHistorySummaryInfoEntities.addAll(orderHistorySummaryInfoEntities);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mOrderHistorySummaryInfoEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return mOrderHistorySummaryInfoEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row reuses the holder stored in its tag; a new row is inflated and its child
         * lookups cached there.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;

            if(view!=null&&view.getTag()!=null) {
                viewHolder = (ViewHolder)view.getTag();
            } else {
                viewHolder = new ViewHolder();

                view = mLayoutInflater.inflate(R.layout.order_list_item,null);

                viewHolder.statusIconView = (ImageView)view.findViewById(R.id.order_state_icon);
                viewHolder.statusTextView = (TextView)view.findViewById(R.id.order_state);
                viewHolder.dateTextView = (TextView)view.findViewById(R.id.order_date);
                viewHolder.soNumberTextView = (TextView)view.findViewById(R.id.order_number);
                viewHolder.invoiceNumberTextView = (TextView)view.findViewById(R.id.invoice_number);
                viewHolder.itemsContainer = (LinearLayout)view.findViewById(R.id.items_container);
                viewHolder.itemCountTextView = (TextView)view.findViewById(R.id.items_total_count);
                viewHolder.totalPriceTextView = (TextView)view.findViewById(R.id.order_price);

                view.setTag(viewHolder);
            }


            fillViewData(viewHolder, (UIOrderHistorySummaryInfoEntity) getItem(position));

            return view;
        }

        /**
         * An empty status hides both icon and text. Statuses containing On Hold, Unclaimed or
         * Pending Pre-Order get no icon, except that a status starting with "On Hold" followed by
         * more text gets a red one. For example, "On Hold - Verification" shows red and "On Hold"
         * alone shows none. Any other status gets a green icon.
         */
        private void fillViewData(ViewHolder viewHolder, UIOrderHistorySummaryInfoEntity orderItem) {

            String status = orderItem.getSoStatus();
            if(StringUtil.isEmpty(status)){
                viewHolder.statusIconView.setVisibility(View.GONE);
                viewHolder.statusTextView.setVisibility(View.GONE);
            } else{
                viewHolder.statusTextView.setVisibility(View.VISIBLE);
                if(status.contains("On Hold")||status.contains("Unclaimed")||status.contains("Pending Pre-Order")){
                    viewHolder.statusIconView.setVisibility(View.GONE);
                   if(status.startsWith("On Hold")) {
                       String temp = "On Hold";
                       if(status.length()>temp.length()) {
                           viewHolder.statusIconView.setVisibility(View.VISIBLE);
                           viewHolder.statusIconView.setBackgroundResource(R.color.status_red);
                       }
                   }
                } else {
                    viewHolder.statusIconView.setVisibility(View.VISIBLE);
                    viewHolder.statusIconView.setBackgroundResource(R.color.status_green);
                }
                viewHolder.statusTextView.setText(status);

            }
            // A non-positive order number hides its label, so rows without one show no "Order #".
            int orderId = orderItem.getSoNumber();

            // hide if not available
            if(orderId<=0)
                viewHolder.soNumberTextView.setVisibility(View.GONE);
            else {
                viewHolder.soNumberTextView.setVisibility(View.VISIBLE);
                viewHolder.soNumberTextView.setText("Order #"+orderId);
            }

            // The invoice label shows only when the value is non-empty and StringUtil.isNumber
            // accepts it.
            String invoiceNumber = orderItem.getInvoiceNumber();
            if(StringUtil.isEmpty(invoiceNumber)) {
                viewHolder.invoiceNumberTextView.setVisibility(View.GONE);
            } else {
                if(StringUtil.isNumber(invoiceNumber)) {
                    viewHolder.invoiceNumberTextView.setVisibility(View.VISIBLE);
                    viewHolder.invoiceNumberTextView.setText("Inv #"+invoiceNumber);
                }else {
                    viewHolder.invoiceNumberTextView.setVisibility(View.GONE);
                }

            }
            // The date string is parsed by the Date(String) constructor and reformatted as English
            // month abbreviation, two-digit day, comma and four-digit year; if parsing throws, the
            // raw string is shown.
            String soDate=null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH);

                soDate = sdf.format(new Date(orderItem.getSoDate()));
            } catch (Exception e ) {
                soDate = orderItem.getSoDate();
            }
            viewHolder.dateTextView.setText(soDate);

            // A recycled row still holds the previous order's item cells, so the container is
            // cleared before new cells are added.
            viewHolder.itemsContainer.removeAllViews();
            List<UIOrderItemInfoEntity> orderItems = orderItem.getOrderDescriptions();
            if(orderItems!=null&&orderItems.size()>0) {
                int totalCount = 0;
                View orderSubItem = null;

                // The count sums quantities, not cells: two cells with quantities 2 and 1 give "3
                // items", and a total of 1 gives "1 item".
                for(UIOrderItemInfoEntity item:orderItems) {
                    totalCount += item.getQuantity();
                    orderSubItem = getItemView(item);
                    viewHolder.itemsContainer.addView(orderSubItem,mItemLayoutParams);
                }
                viewHolder.itemCountTextView.setVisibility(View.VISIBLE);
                if(totalCount == 1) {
                    viewHolder.itemCountTextView.setText("1 item");
                } else if(totalCount>1) {
                    viewHolder.itemCountTextView.setText(totalCount+" items");
                }


            }else {
                viewHolder.itemCountTextView.setVisibility(View.GONE);
            }
            viewHolder.totalPriceTextView.setText(orderItem.getSoAmount());

        }

        /**
         * Each order line gets a freshly inflated cell, not a recycled one. The image loads only
         * when the item has an image and the 125dp URL built from it is non-empty.
         */
        private View getItemView(UIOrderItemInfoEntity item) {
            View itemView = mLayoutInflater.inflate(R.layout.order_list_item_cell, null);
            ImageView itemImageView = (ImageView) itemView.findViewById(R.id.item_image);
            if(item.getItemImage()!=null) {
                String imageUrl = ImageUrlUtil.getImageUrl(item.getItemImage(), ImageUrlUtil.ImageSize.size_125dp);
                if(!StringUtil.isEmpty(imageUrl)) {
                    ImageLoaderUtil.displayImage(imageUrl,itemImageView);
                }
            }

            TextView itemTitleTextView = (TextView) itemView.findViewById(R.id.item_title);

            // Every CR, LF or CRLF line break in the title is replaced with "<br>", which
            // Html.fromHtml shows as a line break.
            itemTitleTextView.setText(Html.fromHtml(item.getTitle().replaceAll("(\r\n|\r|\n|\n\r)", "<br>")));

            TextView itemPriceTextView = (TextView) itemView.findViewById(R.id.item_price);
            // The unit price is formatted by StringUtil.priceToString, and the quantity is shown
            // after it as " x N".
            itemPriceTextView.setText(StringUtil.priceToString(item.getUnitPrice()));

            TextView itemQtyTextView = (TextView) itemView.findViewById(R.id.item_count);
            itemQtyTextView.setText(" x " + item.getQuantity());

            return itemView;
        }

        /**
         * Cached child views of one order row, kept in the row's tag so getView skips findViewById
         * on recycled rows.
         */
        private final class ViewHolder {
            ImageView statusIconView;
            TextView statusTextView;
            TextView dateTextView;
            TextView soNumberTextView;
            TextView invoiceNumberTextView;
            LinearLayout itemsContainer;
            TextView itemCountTextView;
            TextView totalPriceTextView;
        }
    }

    /**
     * Implements SpinnerAdapter directly with no-op observer registration, so it cannot report
     * changes; bindSelectOptions builds a new one for each response. getView gives the collapsed
     * action bar view from order_list_filter_item2, and getDropDownView gives the dropdown rows
     * from order_list_filter_item. fillViewData fills both.
     */
    private class MyOptionAdapter implements SpinnerAdapter {
        private Context mContext;

        private List<UISelectOrderOptionEntity> mSelectOptions;

        private LayoutInflater mLayoutInflater;

        public MyOptionAdapter(Context context, List<UISelectOrderOptionEntity> selectOptions) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
            mSelectOptions = selectOptions;
        }

        @Override
        public View getDropDownView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if(view != null && view.getTag() != null) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                viewHolder = new ViewHolder();
                view = mLayoutInflater.inflate(R.layout.order_list_filter_item,null);

                viewHolder.optionTextView = (TextView)view.findViewById(R.id.option_title);
                viewHolder.optionCheckImageView = (ImageView)view.findViewById(R.id.option_check);

                view.setTag(viewHolder);
            }

            fillViewData(viewHolder, (UISelectOrderOptionEntity)getItem(position));

            return view;
        }

        /**
         * The option value is stored as the text view's tag, and the check image is hidden on
         * every row.
         */
        private void fillViewData(ViewHolder viewHolder, UISelectOrderOptionEntity optionEntity) {
            viewHolder.optionTextView.setText(optionEntity.getOptionText());
            viewHolder.optionTextView.setTag(optionEntity.getOptionValue());
            viewHolder.optionCheckImageView.setVisibility(View.GONE);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        }

        @Override
        public int getCount() {
            return mSelectOptions.size();
        }

        @Override
        public Object getItem(int position) {
            return mSelectOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if(view != null && view.getTag() != null) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                viewHolder = new ViewHolder();
                view = mLayoutInflater.inflate(R.layout.order_list_filter_item2,null);

                viewHolder.optionTextView = (TextView)view.findViewById(R.id.option_title);
                viewHolder.optionCheckImageView = (ImageView)view.findViewById(R.id.option_check);

                view.setTag(viewHolder);
            }

            fillViewData(viewHolder, (UISelectOrderOptionEntity)getItem(position));

            return view;
        }

        /**
         * Both layouts count as one view type, since recycling always goes through the tag check
         * in each method.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * Reports non-empty whatever the list size; bindSelectOptions only builds this adapter
         * when there is at least one option.
         */
        @Override
        public boolean isEmpty() {
            return false;
        }

        private final class ViewHolder {
            ImageView optionCheckImageView;
            TextView optionTextView;
        }
    }
}
