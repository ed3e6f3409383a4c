package com.cyrovel.lib.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovel.lib.util.ScreenUtil;

/**
 * A list that shows a panel beside its scroll bar while it scrolls. The listener learns which row
 * the scroll bar points at and fills the panel, a TextView, for it; the panel hides again when
 * the scrolling stops.
 */
public class ExtendedListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnPositionChangedListener {
        void onPositionChanged(ExtendedListView listView, int position, View scrollBarPanel);
    }

    private final TextView mScrollBarPanel;
    private OnPositionChangedListener mPositionChangedListener;
    private OnScrollListener mOnScrollListener;
    private int mLastPosition = -1;

    public ExtendedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollBarPanel = new TextView(context);
        mScrollBarPanel.setTextColor(Color.WHITE);
        mScrollBarPanel.setBackgroundColor(0xCC333333);
        int padding = ScreenUtil.getPxByDp(context, 6);
        mScrollBarPanel.setPadding(padding, padding / 2, padding, padding / 2);
        mScrollBarPanel.setVisibility(View.GONE);
        // The panel is drawn by this list but is not its child; setText still needs the params.
        mScrollBarPanel.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        super.setOnScrollListener(this);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        mPositionChangedListener = listener;
    }

    /**
     * The list listens to its own scrolling, so another listener is called from there.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            mScrollBarPanel.setVisibility(View.GONE);
            mLastPosition = -1;
            invalidate();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mPositionChangedListener != null && totalItemCount > 0 && computeVerticalScrollRange() > 0) {
            // The middle of the scroll bar thumb, in this view's coordinates
            int range = computeVerticalScrollRange();
            int extent = computeVerticalScrollExtent();
            int thumbHeight = getHeight() * extent / range;
            int thumbMiddle = (range > extent ? (getHeight() - thumbHeight) * computeVerticalScrollOffset() / (range - extent) : 0)
                    + thumbHeight / 2;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (thumbMiddle >= child.getTop() && thumbMiddle < child.getBottom()) {
                    if (mLastPosition != firstVisibleItem + i) {
                        mLastPosition = firstVisibleItem + i;
                        mPositionChangedListener.onPositionChanged(this, mLastPosition, mScrollBarPanel);
                    }
                    break;
                }
            }
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mScrollBarPanel.measure(unspecified, unspecified);
            int right = getWidth() - getVerticalScrollbarWidth();
            int top = thumbMiddle - mScrollBarPanel.getMeasuredHeight() / 2;
            mScrollBarPanel.layout(right - mScrollBarPanel.getMeasuredWidth(), top, right,
                    top + mScrollBarPanel.getMeasuredHeight());
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mScrollBarPanel.getVisibility() == View.VISIBLE || mScrollBarPanel.getAnimation() != null) {
            drawChild(canvas, mScrollBarPanel, getDrawingTime());
        }
    }
}
