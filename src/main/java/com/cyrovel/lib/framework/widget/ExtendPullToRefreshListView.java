package com.cyrovel.lib.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * Pull to refresh around an ExtendedListView, so the list keeps its scroll-bar panel.
 */
public class ExtendPullToRefreshListView extends PullToRefreshAdapterViewBase<ExtendedListView> {

    public ExtendPullToRefreshListView(Context context) {
        super(context);
    }

    public ExtendPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ExtendedListView createRefreshableView(Context context, AttributeSet attrs) {
        ExtendedListView listView = new ExtendedListView(context, attrs);
        // The attributes carry this view's id; the inner list gets the usual list id instead.
        listView.setId(android.R.id.list);
        // Like PullToRefreshListView's, the list starts with a header frame, so the fragments find
        // their adapter wrapped in a HeaderViewListAdapter and the rows after one header.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
