/*
 * Draws a page-position badge for a ViewPager: a bar under the current page's share of the screen
 * width and, above it, a pointed box with "current/total" text that fades out after each change.
 * setViewPager registers this view as the pager's page listener, so onPageSelected updates
 * mCurrentPage, resets opacity and redraws. onPageScrolled and onPageSelected are also passed on
 * to an optional listener. fade runs a background thread that lowers the shared mAlpha field and
 * calls postInvalidate, and onDraw reads mAlpha on each pass.
 */
package com.cyrovel.lib.framework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyrovel.lib.util.ScreenUtil;

public class ImageIndicator extends View implements PageIndicator {

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private Context mContext;
    /**
     * Zero-based index of the highlighted page, which onDraw clamps to the adapter count.
     */
    private int mCurrentPage;
    /**
     * Opacity from 0 to 255 for the box and text. The bar uses its own paint without this alpha,
     * so it stays opaque.
     */
    private int mAlpha = 255;


    public ImageIndicator(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public ImageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    public ImageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == mViewPager) {
            return;
        }
        // setViewPager refuses a pager without an adapter, but the adapter is read again on every
        // draw.
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // If the page count drops to or below the current index, the indicator jumps to the last
        // page. setCurrentItem calls invalidate, so the next draw uses the clamped index.
        if (mCurrentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }

        // width of each page's segment
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Uses the full display width rather than this view's width. For example, 1080 px over 4
        // pages gives 270 px segments, and integer division drops any remainder.
        int width = screenWidth / count;

        // 1.draw the bar under the current page
        int startScrollX = (mCurrentPage + 1) * width - width / 2;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#7F7E83"));
        // The bar spans the segment horizontally and runs from 25 dp to 29 dp down. Page 1 with
        // 270 px segments covers x 270 to 540.
        Rect rect = new Rect(width * mCurrentPage, ScreenUtil.getPxByDp(this.mContext, 25),
                (mCurrentPage + 1) * width, ScreenUtil.getPxByDp(this.mContext, 29));
        canvas.drawRect(rect, paint);

        // 2.draw the label box with a pointer above the bar
        Path path = new Path();
        // The outline runs from 0 to 20 dp tall and 22 dp either side of center. A 4 dp-wide notch
        // points down to 24 dp, just above the bar.
        path.moveTo(startScrollX - ScreenUtil.getPxByDp(this.mContext, 22), ScreenUtil
                .getPxByDp(this.mContext, 0));
        path.lineTo(startScrollX - ScreenUtil.getPxByDp(this.mContext, 22), ScreenUtil
                .getPxByDp(this.mContext, 20)); // left
        path.lineTo(startScrollX - ScreenUtil.getPxByDp(this.mContext, 4), ScreenUtil.getPxByDp(this.mContext, 20)); // left
        path.lineTo(startScrollX, ScreenUtil.getPxByDp(this.mContext, 24)); // mid
        path.lineTo(startScrollX + ScreenUtil.getPxByDp(this.mContext, 4), ScreenUtil.getPxByDp(this.mContext, 20)); // right
        path.lineTo(startScrollX + ScreenUtil.getPxByDp(this.mContext, 22), ScreenUtil
                .getPxByDp(this.mContext, 20)); // right
        path.lineTo(startScrollX + ScreenUtil.getPxByDp(this.mContext, 22), ScreenUtil
                .getPxByDp(this.mContext, 0)); // right
        path.lineTo(startScrollX - ScreenUtil.getPxByDp(this.mContext, 22), ScreenUtil
                .getPxByDp(this.mContext, 0)); // left
        paint = new Paint();
        paint.setColor(Color.parseColor("#7F7E83"));
        paint.setAntiAlias(true);
        paint.setAlpha(mAlpha);
        canvas.drawPath(path, paint);

        // 3.draw text
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ScreenUtil.getPxByDp(this.mContext, 12));
        textPaint.setAlpha(mAlpha);
        String text = String.valueOf((mCurrentPage + 1)) + "/" + String.valueOf(count);

        // Sums the per-glyph widths to center the label on startScrollX. The baseline sits at 15
        // dp, inside the box.
        float[] widths = new float[text.length()];
        textPaint.getTextWidths(text, widths);
        float textWidth = 0;
        for (int j = 0; j < widths.length; j++) {
            textWidth += widths[j];
        }

        canvas.drawText(text, startScrollX - textWidth / 2, ScreenUtil.getPxByDp(this.mContext, 15), textPaint);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A newly selected page shows at full opacity again before the fade starts.
        mCurrentPage = position;
        mAlpha = 255;
        invalidate();
        fade();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }

    }

    private void fade() {
        // Waits one second, then lowers alpha by 10 every 25 ms. From 255 this takes 26 steps
        // (255, 245, ... 5, then clamped to 0), about 0.65 s. postInvalidate is used because this
        // runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                while (mAlpha > 0) {
                    // The clamp keeps alpha at zero rather than negative, which also ends the
                    // loop.
                    mAlpha = (mAlpha - 10) < 0 ? 0 : (mAlpha - 10);
                    postInvalidate();
                    try {
                        Thread.sleep(25);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
        fade();
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
        fade();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing, so its listener is not reset.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the previous pager so it stops sending page events here.
            mViewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        mViewPager.setOnPageChangeListener(this);
        invalidate();
        fade();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // Binding must come first, because setCurrentItem throws on an unbound indicator.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

}
