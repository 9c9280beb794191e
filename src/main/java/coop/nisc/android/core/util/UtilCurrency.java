/*
 * Formats amounts as locale currency text, US by default, and parses currency or plain number text
 * back into two-decimal BigDecimals. The negativeParens flag turns accounting-style negatives such
 * as "($5.00)" into "-$5.00". Unparseable text yields 0.00 instead of an exception.
 */
package coop.nisc.android.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public final class UtilCurrency {

    /**
     * Accepts an optional leading $, either comma-grouped thousands or plain digits, and an
     * optional two-digit fraction. "$1,234.56" and "1234" match; "1234.5" and "12,34" do not.
     */
    public static final String VALID_CURRENCY_REGEX = "^\\$?([0-9]{1,3},([0-9]{3},)*[0-9]{3}|[0-9]+)(\\.[0-9][0-9])?$";

    private UtilCurrency() {}

    public static String formatCurrency(BigDecimal currency) {
    	return formatCurrency(currency, Locale.US, true);
    }
    
    public static String formatCurrency(double currency) {
    	return formatCurrency(currency, Locale.US, true);
    }

    public static String formatCurrency(BigDecimal currency, Locale locale, boolean negativeParens) {
    	// Null formats as zero. The amount is rounded half-even to cents first, so 2.345 becomes
    	// 2.34 and 2.355 becomes 2.36.
    	BigDecimal currencyObj = currency == null ? BigDecimal.ZERO : currency;
        final String formattedCurrency = NumberFormat.getCurrencyInstance(locale).format(currencyObj.setScale(2, RoundingMode.HALF_EVEN));
        
        // When true, "(" becomes "-" and ")" is dropped; text that already uses a minus sign
        // passes through unchanged.
        return negativeParens ? formattedCurrency.replace("(", "-").replace(")", "") : formattedCurrency;
    }

    public static String formatCurrency(double currency, Locale locale, boolean negativeParens) {    	
    	final String formattedCurrency = NumberFormat.getCurrencyInstance(locale).format(currency);  
    	
    	return negativeParens ? formattedCurrency.replace("(", "-").replace(")", "") : formattedCurrency;
    }
    
    public static BigDecimal parseBigDecimalFromCurrency(String currencyString) {
        return parseBigDecimalFromCurrency(currencyString, Locale.US);
    }

    public static BigDecimal parseBigDecimalFromCurrency(String currencyString, Locale locale) {
        try {
            // Text containing "$" goes to the currency parser, and anything else to the plain
            // number parser. The value passes through a double and is rounded half-up to cents, so
            // "$1,234.5" gives 1234.50. A null string throws NullPointerException at contains.
            return currencyString.contains("$") ? 
    		      BigDecimal.valueOf(NumberFormat.getCurrencyInstance(locale).parse(currencyString).doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP) : 
    		      BigDecimal.valueOf(NumberFormat.getInstance(locale).parse(currencyString).doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
			
		} catch (ParseException e) {
			return new BigDecimal("0.00");
		}   	
    }
}
