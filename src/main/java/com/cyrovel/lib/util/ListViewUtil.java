package com.cyrovel.lib.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class ListViewUtil {

    /**
     * Layout params that make the list as tall as all the adapter's rows plus their dividers and
     * extraHeight pixels, for a list that sits inside a scrolling page and must not scroll itself.
     */
    public static ViewGroup.LayoutParams getGroupListViewPara(BaseAdapter adapter, ListView listView,
            Context context, int extraHeight) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(context), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = extraHeight + listView.getPaddingTop() + listView.getPaddingBottom();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, heightSpec);
            height += row.getMeasuredHeight() + (i > 0 ? listView.getDividerHeight() : 0);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        return params;
    }
}
