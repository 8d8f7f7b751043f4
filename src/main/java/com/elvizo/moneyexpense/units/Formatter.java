/*
 * Turns amounts into currency strings and month indexes into localized month names.
 */
package com.elvizo.moneyexpense.units;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;

public class Formatter {

    public static String numberFormat(double number) {
        // With VALUTA "USD", 1234.5 formats as "1,234.5 USD" in an English locale.
        String value = "###,###.### " + Listing.VALUTA;
        DecimalFormat decimalFormat = new DecimalFormat(value);
        return decimalFormat.format(number);
    }

    public static String getMonthName(int monthNumber) {
        // Zero-based: 0 yields the default locale's first month, so a month counted from 1 needs
        // one subtracted first.
        return new DateFormatSymbols().getMonths()[monthNumber];
    }
}
