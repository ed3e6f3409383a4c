/*
 * Turns price text such as "$180.77" or "-$180.77" into its parts, rounds it to a whole number,
 * and formats doubles with two decimals. It also builds SpannableStrings in which the symbol,
 * integer and decimal parts each get their own pixel size. The sign comes only from a leading '-'
 * through isMinus. Every styling preset passes dp sizes, converted to pixels, into setPriceString.
 * Splitting on the point goes through StringUtil.stringToken. The getPrice* helpers return
 * unchanged any text that does not start with "$" or "-$".
 */
package com.cyrovel.lib.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.SuperscriptSpan;

import java.text.DecimalFormat;

public class PriceUtil {
	
	public static final String PRICEVALUE_SEE_PRICE_IN_CART = "See price in cart";
	public static final String PRICEVALUE_SEE_PRICE_AFTER_CHECKOUT = "See Price after Checkout";
	
	public static final int PRICETYPE_NORMAL = 0;//普通的price（比如$200.88等）
	public static final int PRICETYPE_SEE_PRICE_IN_CART = 1;//显示"See price in cart"的测试
	public static final int PRICETYPE_SEE_PRICE_AFTER_CHECKOUT = 2;//显示"See price after checkout"的测试
	
	/**
	 * 将price划分为三部分（符号，小数点之前，小数点之后）
	 * @param originalPrice
	 *          180.77
	 * @return
	 *          $,180.,77
	 */
	public static String[] dividePrice(String originalPrice)  {
		// The sign is read first, then every '-' is stripped, not just a leading one. Example:
		// "-$180.77" gives {"-$", "180.", "77"} and "$12" gives {"$", "12.", "00"}; empty input
		// gives {"$", "0", "00"}, whose integer part has no point.
		String[] prices = null;
		
		if(StringUtil.isEmpty(originalPrice))   {
			prices = new String[]{"$","0","00"};
		}
        else {
        	boolean isMinus = isMinus(originalPrice);
        	
        	originalPrice = originalPrice.replace("-", "");
        	originalPrice = originalPrice.trim();
    	
        	// remove $
        	originalPrice = originalPrice.replace("$", "");
		
        	String symbol = isMinus?"-$":"$";
		
        	String[] pricePart = StringUtil.stringToken(originalPrice, ".");
        	String integer = pricePart[0] + ".";
        	String decimal = pricePart.length > 1 ? pricePart[1] : "00";
	
        	prices = new String[]{symbol,integer,decimal};
       }
		
		return prices;
	}
	
	/**
	 * 获取价格的整数部分(去掉$,-之后的部分)
	 * @param price
	 *          180.77
	 * @return
	 *          180
	 */
	public static String getPriceInteger(String price)  {
		// Example: "-$.5" loses "-$" to give ".5", then becomes "0.5" and returns "0"; "180.77"
		// without a symbol is returned unchanged.
		if(StringUtil.isEmpty(price))   {
			price = "";
		}
        else if(price.startsWith("$") || price.startsWith("-$"))   {
		
        	boolean isMinus = isMinus(price);
        	String symbol = isMinus?"-$":"$";
		
        	price = price.replace(symbol,"");
        	price = price.trim();
        	// Prefixing a zero ensures the first piece is an integer, so "$.5" yields "0" rather
        	// than the decimals.
        	if(price.startsWith("."))   {
        		price = "0" + price;
		}

        	String[] pricePart = StringUtil.stringToken(price, ".");
        	price = pricePart[0];
		}
		
		return price;
	}
	
	/**
	 * 获取价格的小数部分(去掉$,-以及小数点之前部分)
	 * @param price
	 *          180.77
	 * @return
	 *          77
	 */
	public static String getPriceDecimal(String price)  {
		// Uses the same stripping as getPriceInteger: "$180.77" gives "77", "$180" gives "00", and
		// text without a symbol is returned as is.
		if(StringUtil.isEmpty(price))   {
			price = "";
		}
        else if(price.startsWith("$") || price.startsWith("-$"))   {
		
        	boolean isMinus = isMinus(price);
        	String symbol = isMinus?"-$":"$";
		
        	price = price.replace(symbol,"");
        	price = price.trim();
        	if(price.startsWith("."))   {
        		price = "0" + price;
        	}
		
        	String[] pricePart = StringUtil.stringToken(price, ".");
        	if(pricePart.length > 1)   {
        		price = pricePart[1];
        	}
            else {
        		price = "00";
        	}
		}
		
		return price;
	}
	
	/**
	 * 获取价格的整数部分和小数点部分(去掉$,-之后的部分)
	 * @param price
	 *        180.77
	 * @return
	 *        180.77
	 */
	public static String getPriceFloat(String price)    {
		// Example: "-$180.77" gives "180.77"; the result carries no sign, so isMinus on the input
		// is what tells a negative.
		if(StringUtil.isEmpty(price))   {
			price = "";
		}
        else if(price.startsWith("$") || price.startsWith("-$"))   {
		
        	boolean isMinus = isMinus(price);
        	String symbol = isMinus?"-$":"$";
		
        	price = price.replace(symbol,"");
        	price = price.trim();
		}
		
		return price;
	}

	/**
	 * Rounds by adding 0.5 and truncating toward zero: "$1,234.5" becomes 1235 and "-2.7" becomes
	 * -2.2, which gives "-2". A parse failure leaves "0", but null input throws at trim, before
	 * the try.
	 */
	public static String floatToInteger(String price) {
		String result = "0";
		price = price.trim();
		price = price.replace("$", "");
		price = price.replace(",", "");
		price = price.trim();
		
		try {
			result = Integer.toString((int)(Float.parseFloat(price) + 0.5f));
		} catch(Exception e) {}
		
		return result;
	}
	
	/**
	 * to check if the price is minus
	 * the format like "-$10.23"
	 */
	public static boolean isMinus(String price) {
		// Only the first character counts, so "$-5" is not treated as negative.
		if(StringUtil.isEmpty(price)) {
			return false;
		}
		
		return price.startsWith("-") ? true : false;
	}
	
	/**
	 * Raises text by a fraction of the font ascent instead of SuperscriptSpan's own shift.
	 * ascent() is negative, so with ratio 1.8 and ascent -18 px the baseline moves up by 10 px; a
	 * larger ratio gives a smaller raise.
	 */
	public static class DecimalSuperscriptSpan extends SuperscriptSpan {
        private float ascentRatio;
 
       public DecimalSuperscriptSpan(float ascentRatio) {
            this.ascentRatio = ascentRatio;
        }
        
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift += (int) (tp.ascent() / ascentRatio);
        }
 
        /**
         * Applying the same shift while measuring keeps the line layout matched to where the text
         * is drawn.
         */
        @Override
        public void updateMeasureState(TextPaint tp) {
            tp.baselineShift += (int) (tp.ascent() / ascentRatio);
        }
    }
	
	/**
	 * Adds "$" (or "-$", stripping every '-') when missing, then sizes three ranges: the symbol,
	 * then up to the decimal start, then the rest, which is also raised. Example: "12.50" becomes
	 * "$12.50" with intStart 1 and the point at 3. With isDecimalPointCenter false, decStart is 4,
	 * so "12." gets the integer size and "50" the decimal size. With it true, decStart is 3 and
	 * the point is sized and raised with the cents.
	 */
	private static SpannableString setPriceString(String priceString, int symbolSize, int integerSize, int decimalSize, float decimalAscentRatio, boolean isCrossLine, boolean isDecimalPointCenter) {
		// add $
		if(!priceString.startsWith("$") && !priceString.startsWith("-$")) {
			String symbol = PriceUtil.isMinus(priceString) ? "-$" : "$";
			priceString = symbol + priceString.replace("-", "");
		}
		
		SpannableString spString = new SpannableString(priceString);
	
		int intStartPosition = priceString.indexOf("$") + 1;
		// Text with no point makes indexOf return -1, so the integer span ends before it starts
		// and setSpan throws IndexOutOfBoundsException.
		int decStartPosition = isDecimalPointCenter ? priceString.indexOf(".") : priceString.indexOf(".") + 1;
	
		spString.setSpan(new AbsoluteSizeSpan(symbolSize), 0, intStartPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//$符号
		spString.setSpan(new AbsoluteSizeSpan(integerSize), intStartPosition, decStartPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//一般价格（'.'之间的部分）
	
		//加删除线
		if(isCrossLine) {
			// Strikethrough is set separately on the integer and decimal ranges, so the currency
			// symbol is never crossed out.
			spString.setSpan(new StrikethroughSpan(), intStartPosition, decStartPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	
		spString.setSpan(new AbsoluteSizeSpan(decimalSize), decStartPosition, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//acent部分（'.'之后的部分）
	
		spString.setSpan(new DecimalSuperscriptSpan(decimalAscentRatio), decStartPosition, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	
		//加删除线
		if(isCrossLine) {
			spString.setSpan(new StrikethroughSpan(), decStartPosition, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	
		return spString;
	}
	
	/**
	 * The number in each preset name is the integer size in dp; AbsoluteSizeSpan takes pixels,
	 * hence getPxByDp. Here the symbol, integer and decimals are 14, 18 and 10 dp, with raise
	 * ratio 1.8.
	 */
	public static SpannableString getStylingPrice18(Context context,String priceString,boolean isCrossLine) {
		return setPriceString(priceString,
				              ScreenUtil.getPxByDp(context, 14),
				              ScreenUtil.getPxByDp(context, 18),
				              ScreenUtil.getPxByDp(context, 10),
				              1.8f,
				              isCrossLine,
				              false);
	}

	public static SpannableString getStylingPrice22(Context context, String priceString, boolean isCrossLine) {
		return setPriceString(priceString,
				              ScreenUtil.getPxByDp(context, 22),
				              ScreenUtil.getPxByDp(context, 22),
				              ScreenUtil.getPxByDp(context, 12),
				              1.6f,
				              isCrossLine,
				              false);
	}
	
	public static SpannableString getStylingPrice48(Context context, String priceString,boolean isCrossLine) {
		return setPriceString(priceString, 
				              ScreenUtil.getPxByDp(context, 30),
				              ScreenUtil.getPxByDp(context, 48),
				              ScreenUtil.getPxByDp(context, 25),
				              1.5f,
				              isCrossLine,
				              false);
	}
	
	/**
	 * The DecimalPointMiddle presets pass true, so the point takes the decimal size and rises with
	 * the cents.
	 */
	public static SpannableString getStylingPriceDecimalPointMiddle18(Context context, String priceString,boolean isCrossLine) {
		return setPriceString(priceString, 
				              ScreenUtil.getPxByDp(context, 14),
				              ScreenUtil.getPxByDp(context, 18),
				              ScreenUtil.getPxByDp(context, 10),
				              1.8f,
				              isCrossLine,
				              true);
	}
	
	public static SpannableString getStylingPriceDecimalPointMiddle20(Context context, String priceString,boolean isCrossLine) {
		return setPriceString(priceString,
				              ScreenUtil.getPxByDp(context, 20),
				              ScreenUtil.getPxByDp(context, 20),
				              ScreenUtil.getPxByDp(context, 12),
				              1.6f,
				              isCrossLine,
				              true);
	}

	public static SpannableString getStylingPriceDecimalPointMiddle22(Context context, String priceString,boolean isCrossLine) {
		return setPriceString(priceString,
				              ScreenUtil.getPxByDp(context, 22),
				              ScreenUtil.getPxByDp(context, 22),
				              ScreenUtil.getPxByDp(context, 12),
				              1.6f,
				              isCrossLine,
				              true);
	}

	public static SpannableString getStylingPriceDecimalPointMiddle48(Context context, String priceString,boolean isCrossLine) {
		return setPriceString(priceString,
				              ScreenUtil.getPxByDp(context, 30),
				              ScreenUtil.getPxByDp(context, 48),
				              ScreenUtil.getPxByDp(context, 25),
				              1.5f,
				              isCrossLine,
				              true);
	}

	/**
	 * The first pattern groups thousands and drops trailing fraction zeros. 1234 gives "1,234",
	 * which gets ".00" appended; 1234.001 also rounds to "1,234". 1234.5 gives "1,234.5", which
	 * has a point, so it is reformatted with two fixed decimals to "1,234.50". 0.5 first gives
	 * ".5" and is then reformatted to "0.50".
	 */
	public static String priceToString(double price) {
		
		String priceStr = new DecimalFormat("###,###,###.##").format(price);
        if(!priceStr.contains(".")){
        	priceStr += ".00";
		}
			
		else{
			DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
			priceStr = decimalFormat.format(price);
		}

		// Both patterns keep the sign and print an integer digit ("-0.50"), so this prefix only
		// guards text that starts with the point.
		if(priceStr.indexOf(".")== 0){
			priceStr = "0"+priceStr;
		}
		
		return priceStr;
	}

}
