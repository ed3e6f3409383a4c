package com.cyrovel.lib.util;

import android.net.Uri;
import android.util.Base64;
import android.webkit.URLUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class StringUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEMail(String str) {
        return matches(str, "[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}");
    }

    /**
     * A US ZIP code: "12345" or "12345-6789".
     */
    public static boolean isZipCode(String str) {
        return matches(str, "\\d{5}(-\\d{4})?");
    }

    /**
     * Digits only, at least one.
     */
    public static boolean isNumber(String str) {
        return matches(str, "\\d+");
    }

    /**
     * True when the text holds no Chinese character.
     */
    public static boolean isExcludeChineseChars(String str) {
        return str == null || !Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
    }

    /**
     * An http or https address.
     */
    public static boolean isUrl(String str) {
        return URLUtil.isNetworkUrl(str);
    }

    /**
     * A plain decimal number such as "12", "12.5" or ".50", optionally negative.
     */
    public static boolean isFloat(String str) {
        return matches(str, "-?(\\d+(\\.\\d*)?|\\.\\d+)");
    }

    /**
     * A price such as "$1,299.99", "-$5" or "1299": digits with optional sign, "$", thousands
     * commas and cents. "5,245 pieces" is not one.
     */
    public static boolean isPrice(String str) {
        return matches(str, "-?\\$?(\\d[\\d,]*(\\.\\d*)?|\\.\\d+)");
    }

    private static boolean matches(String str, String regex) {
        return str != null && str.matches(regex);
    }

    /**
     * 12.5f gives "$12.50".
     */
    public static String priceToString(float price) {
        return "$" + PriceUtil.priceToString(price);
    }

    /**
     * "$1,234.56" gives 1234.56f; text that is not a price gives 0.
     */
    public static float stringToPrice(String price) {
        try {
            return Float.parseFloat(price.replace("$", "").replace(",", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Splits like StringTokenizer: any character of delim separates, empty tokens are dropped, and
     * text without a separator gives one token.
     */
    public static String[] stringToken(String str, String delim) {
        StringTokenizer tokenizer = new StringTokenizer(str, delim);
        String[] tokens = new String[tokenizer.countTokens()];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = tokenizer.nextToken();
        }
        return tokens;
    }

    /**
     * The decoded parameters of a query such as "token=EC-1&PayerID=AB", keyed in lower case
     * ("payerid"), because services differ in the case of their names.
     */
    public static Map<String, String> getQueryParams(String query) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(Uri.decode(pair.substring(0, eq)).toLowerCase(Locale.US), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    /**
     * Brings a ZIP code to the app's form: "123456789" or "12345 6789" gives "12345-6789"; other
     * codes keep their digits only.
     */
    public static String resetZipCode(String zipCode) {
        if (isEmpty(zipCode)) {
            return zipCode;
        }
        String digits = zipCode.replaceAll("\\D", "");
        return digits.length() == 9 ? digits.substring(0, 5) + "-" + digits.substring(5) : digits;
    }

    public static String encodeBase64(String str) {
        return Base64.encodeToString(str.getBytes(UTF8), Base64.NO_WRAP);
    }

    /**
     * Null and "" come back unchanged; text that is not Base64 throws IOException.
     */
    public static String decodeBase64(String str) throws IOException {
        if (isEmpty(str)) {
            return str;
        }
        try {
            return new String(Base64.decode(str, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
    }
}
