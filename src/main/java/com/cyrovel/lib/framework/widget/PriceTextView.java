package com.cyrovel.lib.framework.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovel.lib.R;
import com.cyrovel.lib.util.ScreenUtil;
import com.cyrovel.lib.util.StringUtil;

import java.text.DecimalFormat;

/**
 *
 * Product price view <br>
 * Integral price and smaller cents <br>
 * Column price strikethrough function can be implemented
 *
 */
public class PriceTextView extends LinearLayout
{

    private Context mContext;

    /**
     * Integral or string price
     */
    private TextView mPriceInt;
    /**
     * Cents
     */
    private TextView mPriceDecimal;

    /**
     * Strikethrough string
     */
    private TextView mIntPriceLine;
    private TextView mDecimalPriceLine;

    /**
     * Text size in pixels
     */
    private float mTextSize;
    /**
     * The color of the text
     */
    private int mTextColor;
    /**
     * Bold text
     */
    private boolean mTextBold;
    /**
     * Whether strikethrough
     */
    private boolean mStrikeThruText;

    /**
     * Currency, 90% of the text size
     */
    private TextView mCurrency;

    /**
     * Minus sign
     */
    private TextView mMinus;

    /**
     * Text of the currency view
     */
    private static final String PREFIX = "";

    /**
     * Cents size relative to the text size
     */
    private final float DECIMAL_RATE = 0.6f;

    /**
     * Currency symbol relative to the text size
     */
    private final float CURRENCY_RATE = 0.9f;

    /**
     * Maximum length of the decimal part, including the dot
     */
    private final int DECIMAL_COUNT = 3;

    private LinearLayout mContainer;

    /**
     * Get a price control
     * @return / PriceInt
     */
    public TextView getPriceInt() {
        return mPriceInt;
    }

    // Constructors
    public PriceTextView(Context context) {
        this(context, null);
        mContext = context;
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initStyle(context, attrs, 0);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initStyle(context, attrs, defStyle);
    }

    /**
     * Builds the child views from the price_text_view layout, applies the styled attributes in
     * pixels, and adds the inflated container as the only child.
     */
    private void initStyle(Context context, AttributeSet attrs, int defStyle){

        setOrientation(LinearLayout.HORIZONTAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null root, so the layout's root params are dropped and addView below
        // gives the container the default wrap-content params.
        mContainer = (LinearLayout)inflater.inflate(R.layout.price_text_view, null);

        mMinus = (TextView)mContainer.findViewById(R.id.price_text_view_minus);
        mCurrency = (TextView)mContainer.findViewById(R.id.price_text_view_currency);
        mPriceInt = (TextView)mContainer.findViewById(R.id.price_text_view_integral_price);
        mPriceDecimal = (TextView)mContainer.findViewById(R.id.price_text_view_decimal_price);

        mIntPriceLine = (TextView)mContainer.findViewById(R.id.price_text_view_line_integral);
        mDecimalPriceLine = (TextView)mContainer.findViewById(R.id.price_text_view_line_decimal);

        Resources res = getResources();
        float defaultTextSize = res.getDimension(R.dimen.pricetextview_default_text_size);
        int defaultTextColor = res.getColor(R.color.pricetextview_default_text_color);
        boolean defaultStrikeThruText = res.getBoolean(R.bool.pricetextview_default_strike_thru_text);

        // Styles
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.PriceTextView, defStyle, 0);
        mTextSize     = type.getDimension(R.styleable.PriceTextView_priceTextSize, defaultTextSize);
        mTextColor    = type.getColor(R.styleable.PriceTextView_priceTextColor, defaultTextColor);
        mTextBold     = type.getBoolean(R.styleable.PriceTextView_priceTextBold, false);
        mStrikeThruText = type.getBoolean(R.styleable.PriceTextView_priceStrikeThruText, defaultStrikeThruText);

        setTextBold(mTextBold);

        // Text sizes in pixels
        mCurrency.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * CURRENCY_RATE);
        mPriceInt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mPriceDecimal.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * DECIMAL_RATE);

        mMinus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        // Set it to the primary color
        mMinus.setTextColor(mTextColor);
        mCurrency.setTextColor(mTextColor);
        mCurrency.setGravity(Gravity.CENTER);
        mPriceInt.setTextColor(mTextColor);
        mPriceInt.setGravity(Gravity.CENTER);
        mPriceDecimal.setTextColor(mTextColor);

        // Set the color of the horizontal line
        mIntPriceLine.setBackgroundColor(mTextColor);
        mDecimalPriceLine.setBackgroundColor(mTextColor);

        mCurrency.setText(PREFIX);

        // Every attribute has been read above; the TypedArray must not be touched after recycle.
        type.recycle();

        // INVISIBLE rather than GONE, so the lines keep their space and strikeThru can show them
        // without a relayout.
        if(!mStrikeThruText){
            mIntPriceLine.setVisibility(View.INVISIBLE);
            mDecimalPriceLine.setVisibility(View.INVISIBLE);
        }

        // Center the content vertically
        setGravity(Gravity.CENTER_VERTICAL);

        addView(mContainer);
    }

    /**
     * Font size
     * @param size
     */
    public void setTextSize(float size){
        // Takes sp, unlike the pixel XML attribute, but stores the pixel equivalent so setText
        // resets to the same size.
        mCurrency.setTextSize(TypedValue.COMPLEX_UNIT_SP, size * CURRENCY_RATE);
        mPriceInt.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        mPriceDecimal.setTextSize(TypedValue.COMPLEX_UNIT_SP, size * DECIMAL_RATE);

        mMinus.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

        mTextSize = ScreenUtil.sp2px(mContext, size);
    }

    public float getTextSize(){
        return mTextSize;
    }

    /**
     * Set the font color, will set the bar color in sync
     * @param color
     */
    public void setTextColor(int color){
        mMinus.setTextColor(color);
        mCurrency.setTextColor(color);
        mPriceInt.setTextColor(color);
        mPriceDecimal.setTextColor(color);

        // Set the color of the horizontal line
        mIntPriceLine.setBackgroundColor(color);
        mDecimalPriceLine.setBackgroundColor(color);
    }

    /**
     * Bold
     * @param isBold
     */
    public void setTextBold(boolean isBold){
        mMinus.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mCurrency.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mPriceInt.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mPriceDecimal.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        mIntPriceLine.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mDecimalPriceLine.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Set whether the strikethrough
     * @param strike
     */
    public void strikeThru(boolean strike) {
        if(strike){
            mIntPriceLine.setVisibility(View.VISIBLE);
            mDecimalPriceLine.setVisibility(View.VISIBLE);
        }
        else {
            mIntPriceLine.setVisibility(View.INVISIBLE);
            mDecimalPriceLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set the view is right-aligned
     */
    public void setRealignRight(){
        // Replaces the CENTER_VERTICAL gravity set during init instead of adding to it.
        setGravity(Gravity.RIGHT);
    }

    /**
     * Set the text to display
     * @param data
     */
    public void setText(String data) {

        // Reset the size
        mPriceInt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        // data must not be null.
        int dotPosition = data.indexOf('.');
        String integral;
        // Price contains a decimal point example: $ 1.43
        if(dotPosition > 0){
            integral = data.substring(0, dotPosition);

            String priceDecimal = data.substring(dotPosition);

            // Pads or truncates the cents to a dot plus two digits: "." gives ".00", ".5" gives
            // ".50", ".456" gives ".45" (cut, not rounded).
            if(priceDecimal.length() < 2){
                priceDecimal = ".00";
            }
            else if(priceDecimal.length() < 3) priceDecimal = priceDecimal + "0";
            else if(priceDecimal.length() > DECIMAL_COUNT)
                priceDecimal = priceDecimal.substring(0, DECIMAL_COUNT);

            mPriceDecimal.setVisibility(View.VISIBLE);
            mPriceDecimal.setText(priceDecimal);
            // A whole number before hid the cents' line; it follows the integral line again.
            mDecimalPriceLine.setVisibility(mIntPriceLine.getVisibility());

            // Fit the strikethrough line to the integral part
            int length = (int) (mTextSize * integral.length()/2f);
            mIntPriceLine.setWidth(length);
        } else {
            integral = data;
            // The price does not contain a decimal point, and if that is not a price
            // Example: 5,245 pieces
            if(!StringUtil.isPrice(data)){
                // Plain text is shown smaller
                mPriceInt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * DECIMAL_RATE);
            }

            // Price bar, cents hidden
            mPriceDecimal.setVisibility(View.GONE);
            mDecimalPriceLine.setVisibility(View.GONE);
        }

        // The "$" goes on the integral part, so "12.5" shows as "$12" and ".50", and only when
        // StringUtil.isFloat accepts the whole string.
        if(!data.contains("$") && StringUtil.isFloat(data)){
            integral = "$" + integral;
        }

        mPriceInt.setText(integral);

        invalidate();
    }

    public void setPriceTextStyle(Typeface type){
        mPriceInt.setTypeface(type);
        mCurrency.setTypeface(type);
        mPriceDecimal.setTypeface(type);
    }

    /**
     * Display a numeric price
     * @param price
     */
    public void setPrice(double price){
        mMinus.setVisibility(price < 0 ? View.VISIBLE : View.GONE);

        // The sign is dropped from the text because the minus view shows it.
        price = price < 0 ? -price : price;

        // Rounds to two places ("3.456" gives "3.46"); values below 1 keep their leading digit ("0.5"
        // gives "0.50"), so setText splits off the cents.
        DecimalFormat df = new DecimalFormat("0.00");
        setText(df.format(price));
    }
}
