package com.cyrovel.lib.util;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class DateUtil {

    /**
     * The English abbreviation of a month numbered 1 to 12: 1 gives "Jan".
     */
    public static String getAcronymMonth(int month) {
        return new DateFormatSymbols(Locale.US).getShortMonths()[month - 1];
    }
}
