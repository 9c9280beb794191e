/*
 * Payment helpers for cards and bank accounts. getCreditCardType tries fixed regexes in turn to
 * pick a CreditCardType. That type then maps to an icon, an int code or an acceptance flag in
 * CoopConfiguration, and the int code selects a Validator from the static VALIDATORS map. Other
 * methods check Luhn and ABA checksums, mask numbers, and parse and format expiry strings. Others
 * still carry an Account-to-amount map through a Bundle as two parallel lists and merge scheduled
 * payments that share a location group.
 */
package coop.nisc.android.core.util;

import android.os.Bundle;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.payment.CardAcctType;
import coop.nisc.android.core.pojo.payment.CreditCardType;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.payment.ScheduledPayment;
import coop.nisc.android.core.pojo.payment.ScheduledPaymentDetail;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.validation.Validator;
import coop.nisc.android.core.validation.card.AmericanExpressValidator;
import coop.nisc.android.core.validation.card.DinersValidator;
import coop.nisc.android.core.validation.card.DiscoverValidator;
import coop.nisc.android.core.validation.card.EnRouteValidator;
import coop.nisc.android.core.validation.card.JCBValidator;
import coop.nisc.android.core.validation.card.MasterCardValidator;
import coop.nisc.android.core.validation.card.VisaValidator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UtilPayment {

    public static final int MINIMUM_CARD_LENGTH = 12;

    public static final String DEFAULT_PAYMENT_APP_CODE = "MOB";
    public static final String RECURRING_PAYMENT_APP_CODE = "REC";

    /**
     * Thirteen or sixteen digits starting with 4.
     */
    private static final Pattern VISA_REGEX = Pattern.compile("^4[0-9]{12}(?:[0-9]{3})?$");

    /**
     * MasterCard has two series to indicate card type.  The first being a 5 followed by BIN
     * 51 through 55.
     */
    private static final Pattern MASTERCARD_5_SERIES_BIN_REGEX = Pattern.compile("^5[1-5][0-9]{14}$");
    /**
     * The second series begins with 2, followed by these regex strings:
     *  22[2-9]       {222 - 229}
     *  2[3-6]        {230 - 269}
     *  2[7](0|1|20)  {270, 271, 2720}
     *
     *IMPORTANT: Combining regex strings with OR must usually use the "^" and "$" anchors
     * to evaluate all conditions.
     *
     */
    private static final Pattern MASTERCARD_2_SERIES_BIN_REGEX = Pattern.compile(
            "^2(?:2(?:2[1-9]|[3-9][0-9])|[3-6][0-9][0-9]|7(?:[01][0-9]|20))[0-9]{2,12}$"
    );

    /**
     * Fifteen digits starting with 34 or 37.
     */
    private static final Pattern AMERICAN_EXPRESS_REGEX = Pattern.compile("^3[47][0-9]{13}$");
    /**
     * Fourteen digits starting with 300 to 305, 36 or 38.
     */
    private static final Pattern DINERS_CLUB_REGEX = Pattern.compile("^3(?:0[0-5]|[68][0-9])[0-9]{11}$");
    /**
     * Sixteen digits starting with 6011 or 65.
     */
    private static final Pattern DISCOVER_REGEX = Pattern.compile("^6(?:011|5[0-9]{2})[0-9]{12}$");
    /**
     * Fifteen digits in all after 2131 or 1800, or sixteen after 35 plus three more digits.
     */
    private static final Pattern JCB_REGEX = Pattern.compile("^(?:2131|1800|35\\d{3})\\d{11}$");

    /**
     * Int brand codes that key VALIDATORS and that getCreditCardTypeInt returns; no CreditCardType
     * maps to EN_ROUTE in this class.
     */
    public static final int MASTERCARD = 0;
    public static final int VISA = 1;
    public static final int AMEX = 2;
    public static final int DISCOVER = 3;
    public static final int DINERS = 4;
    public static final int JCB = 5;
    public static final int EN_ROUTE = 6;

    private UtilPayment() {}

    /**
     * Card methods show the display of their stored credit card type name, others of their card
     * account type. Enum.valueOf throws if the stored name is null or matches no constant, so the
     * maybeUpdate methods below can fill missing names first.
     */
    public static String getDisplayForPaymentMethod(NiscEAcct emailAddress) {
        if (emailAddress.isCardSw()) {
            return CreditCardType.valueOf(emailAddress.getAccount().getCreditCardType()).getDisplay();
        } else {
            return CardAcctType.valueOf(emailAddress.getAccount().getCardAcctType()).getDisplay();
        }
    }

    /**
     * Each display is followed by one space, so two methods give two displays, a space between
     * them and a trailing space. An empty set gives an empty string, and set order decides display
     * order.
     */
    public static String getDisplayForPaymentMethod(Set<NiscEAcct> emailAddresses) {
        StringBuilder display = new StringBuilder();
        for (NiscEAcct emailAddress: emailAddresses) {
            display.append(getDisplayForPaymentMethod(emailAddress)).append(" ");
        }
        return display.toString();
    }

    /**
     * Only fills a missing value: cards get Credit and other methods Checking. Enum constant names
     * are stored so valueOf can read them back.
     */
    public static void maybeUpdateCardAcctType(NiscEAcct slot) {
        if (slot.getAccount().getCardAcctType() == null) {
            if (slot.isCardSw()) {
                slot.getAccount().setCardAcctType(CardAcctType.Credit.name());
            } else {
                slot.getAccount().setCardAcctType(CardAcctType.Checking.name());
            }
        }
    }

    /**
     * Only card methods with no brand get AAA, the same value getCreditCardType gives for an
     * unrecognised number.
     */
    public static void maybeUpdateCreditCardType(NiscEAcct slot) {
        if (slot.isCardSw() && slot.getAccount().getCreditCardType() == null) {
            slot.getAccount().setCreditCardType(CreditCardType.AAA.name());
        }
    }

    /**
     * Non-card methods get 0, meaning no icon.
     */
    public static int getDrawableResIdForPaymentMethod(NiscEAcct slot) {
        if (slot.isCardSw()) {
            CreditCardType cardAcctType = CreditCardType.valueOf(slot.getAccount().getCreditCardType());
            return getDrawableResIdForCreditCardType(cardAcctType);
        } else {
            return 0;
        }
    }

    public static int getDrawableResIdForCreditCardType(CreditCardType cardAcctType) {
        // A type with an empty display, or any type not listed below, gets 0; Discover, Diners and
        // JCB share one drawable.
        if (UtilString.isNullOrEmpty(cardAcctType.getDisplay())) {
            return 0;
        } else {
            switch (cardAcctType) {
                case VIS:
                    return R.drawable.visa;
                case MCD:
                    return R.drawable.mastercard;
                case AMX:
                    return R.drawable.amex;
                case DIS:
                case DIN:
                case JCB:
                    return R.drawable.discover;
            }
        }

        return 0;
    }

    public static int getCreditCardTypeInt(CreditCardType cardAcctType) {
        // Same shape as the drawable lookup, but each brand gets its own int code. Types outside
        // the switch, or with an empty display, get 0.
        if (UtilString.isNullOrEmpty(cardAcctType.getDisplay())) {
            return 0;
        } else {
            switch (cardAcctType) {
                case VIS:
                    return VISA;
                case MCD:
                    return MASTERCARD;
                case AMX:
                    return AMEX;
                case DIS:
                    return DISCOVER;
                case DIN:
                    return DINERS;
                case JCB:
                    return JCB;
            }
        }

        return 0;
    }

    /**
     * Accepts mmyyyy or myyyy and returns the last second of that month. clear() first drops the
     * current time, including milliseconds. Month and year are set before getActualMaximum so the
     * day count fits that month: a leap-year February gets day 29. Any length other than 6 is read
     * as a one-digit month, and non-digits throw NumberFormatException.
     */
    public static Calendar getExpDateFromString(String dateString) {
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.clear();
        // we support mmyyyy and single digit month myyyy
        if (dateString.length() == 6) {
            // MONTH is zero-based, so 12 becomes 11 for December.
            dateCalendar.set(Calendar.MONTH, Integer.valueOf(dateString.substring(0, 2)) - 1);
            dateCalendar.set(Calendar.YEAR, Integer.valueOf(dateString.substring(2)));
            dateCalendar.set(Calendar.DAY_OF_MONTH, dateCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            dateCalendar.set(Calendar.MONTH, Integer.valueOf(dateString.substring(0, 1)) - 1);
            dateCalendar.set(Calendar.YEAR, Integer.valueOf(dateString.substring(1)));
            dateCalendar.set(Calendar.DAY_OF_MONTH, dateCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        dateCalendar.set(Calendar.HOUR_OF_DAY, 23);
        dateCalendar.set(Calendar.MINUTE, 59);
        dateCalendar.set(Calendar.SECOND, 59);
        return dateCalendar;
    }

    /**
     * Trims, then puts thirteen asterisks before the last four characters, so 4111111111111234
     * gives *************1234. A trimmed value shorter than four is kept whole after the
     * asterisks, and null stays null.
     */
    public static String maskNumber(String number){
        if (number == null)
            return null;
        else {
            number = number.trim();
            if (number.length() < 4) {
                return "*************" + number;
            } else {
                String lastFour = number.substring(number.length() - 4);
                return "*************" + lastFour;
            }
        }
    }

    public static String getShortenedMaskedNumber(String maskedNumber) {
        int length = maskedNumber == null ? 0 : maskedNumber.length();
        // Keeps the last 8 characters; for a maskNumber result that is four asterisks plus the
        // last four digits. A method without a masked number gives null.
        return (length > 8) ? maskedNumber.substring((length - 8), length) : maskedNumber;
    }

    /**
     * This method validates a number against various regex strings and returns,
     * if found, the corresponding {@link CreditCardType}
     * @param creditCardNumber
     * @return corresponding card type of number, defaults to AAA (unknown)
     */
    public static CreditCardType getCreditCardType(String creditCardNumber) {
        // Patterns are tried in order and the first match wins. A number matching none, including
        // one with spaces or dashes, gives AAA, and a null number throws when matched.
        if (VISA_REGEX.matcher(creditCardNumber).matches()) {
            return CreditCardType.VIS;
        } else if (MASTERCARD_5_SERIES_BIN_REGEX.matcher(creditCardNumber).matches() ||
                MASTERCARD_2_SERIES_BIN_REGEX.matcher(creditCardNumber).matches()) {
            return CreditCardType.MCD;
        } else if (AMERICAN_EXPRESS_REGEX.matcher(creditCardNumber).matches()) {
            return CreditCardType.AMX;
        } else if (DINERS_CLUB_REGEX.matcher(creditCardNumber).matches()) {
            return CreditCardType.DIN;
        } else if (DISCOVER_REGEX.matcher(creditCardNumber).matches()) {
            return CreditCardType.DIS;
        } else if (JCB_REGEX.matcher(creditCardNumber).matches()) {
            return CreditCardType.JCB;
        } else {
            return CreditCardType.AAA;
        }
    }

    /**
     * Filled once by the static block when the class loads and only read afterwards; its keys are
     * the int brand codes above.
     */
    private static final Map<Integer, Validator<String>> VALIDATORS = new HashMap<>();

    static {
        VALIDATORS.put(MASTERCARD, new MasterCardValidator());
        VALIDATORS.put(VISA, new VisaValidator());
        VALIDATORS.put(AMEX, new AmericanExpressValidator());
        VALIDATORS.put(DISCOVER, new DiscoverValidator());
        VALIDATORS.put(DINERS, new DinersValidator());
        VALIDATORS.put(JCB, new JCBValidator());
        VALIDATORS.put(EN_ROUTE, new EnRouteValidator());
    }

    public static boolean validateCardNumber(String creditCardNumber, int creditCardType) {
        // A code with no validator gives false rather than throwing.
        if (VALIDATORS.containsKey(creditCardType)) {
            return VALIDATORS.get(creditCardType).isValid(creditCardNumber);
        } else {
            return false;
        }
    }

    /**
     * Luhn checksum over every character, read with Character.getNumericValue. For 79927398713,
     * the doubled positions turn 1, 8, 3, 2, 9 into 2, 7, 6, 4, 9; the total is 70, so the result
     * is true. An empty string sums to 0 and returns true.
     */
    public static boolean luhnValidate(String numberString) {

        // change each character to its integer value
        char[] numberChars = numberString.toCharArray();
        int[] numbers = new int[numberChars.length];

        for (int i = 0; i < numberChars.length; i++)
            numbers[i] = Character.getNumericValue(numberChars[i]);

        // skip the last one, then move right-to-left
        // doubling every other one and summing all the digits
        int sum = 0;

        // Starts at the second-last index so the check digit is never doubled. Taking 9 off a
        // doubled digit above 9 equals adding its two digits: 16 becomes 7. The array is changed
        // in place before the summing loop.
        for (int i = numbers.length - 2; i > -1; i -= 2) {
            numbers[i] *= 2;
            if (numbers[i] > 9)
                numbers[i] -= 9;
        }

        for (int i = 0; i < numbers.length; i++)
            sum += numbers[i];

        return (sum % 10 == 0);
    }

    /**
     * ABA checksum with weights 3, 7, 1 over three groups of three digits. For 011000015 the
     * groups give 8, 0 and 12; the sum is 20, so the number is valid. The sum != 0 test rejects
     * 000000000, and a non-digit throws NumberFormatException.
     */
    public static boolean validateABARoutingNumber(String routingNumber){
        if (UtilString.isNullOrEmpty(routingNumber) || routingNumber.length() != 9){
            return false;
        }
        else{
            int sum = 0;
            for (int i = 0; i < routingNumber.length(); i += 3) {
                sum += Integer.valueOf(routingNumber.substring(i, i + 1)) * 3
                        + Integer.valueOf(routingNumber.substring(i + 1, i + 2)) * 7
                        + Integer.valueOf(routingNumber.substring(i + 2, i + 3));
            }
            return sum != 0 && sum % 10 == 0;
        }
    }

    public static String padRoutingNumber(long arsCode) {
        // Left-pads with zeros to nine digits, so 11000015 becomes 011000015; longer values are
        // not cut.
        return String.format("%09d", arsCode);
    }

    /**
     * Stores the map as two parallel lists, where index i of keys pairs with index i of values.
     * Amounts travel as strings so unbundlePayments can rebuild them with new BigDecimal, and null
     * amounts stay null. An empty map gives an empty Bundle and a null map gives null.
     */
    public static Bundle bundlePayments(Map<Account, BigDecimal> map) {
        if (map == null)
            return null;
        else if (map.isEmpty())
            return new Bundle(0);

        Bundle data = new Bundle(2);

        ArrayList<Account> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        data.putParcelableArrayList("keys", keys);
        data.putStringArrayList("values", values);

        for (Map.Entry<Account, BigDecimal> entry : map.entrySet()) {
            keys.add(entry.getKey());
            values.add(entry.getValue() == null ? null : entry.getValue().toString());
        }

        return data;
    }

    /**
     * Reverses bundlePayments under the same two keys. Values is read at each key index, so both
     * lists must be the same length.
     */
    public static Map<Account, BigDecimal> unbundlePayments(Bundle data) {
        if (data == null)
            return null;
        else if (data.isEmpty())
            return new HashMap<>();

        Map<Account, BigDecimal> result = new HashMap<>();

        ArrayList<Account> keys = data.getParcelableArrayList("keys");
        ArrayList<String> values = data.getStringArrayList("values");

        for (int i = 0; i < keys.size(); i++) {
            result.put(keys.get(i), values.get(i) == null ? null : new BigDecimal(values.get(i)));
        }

        return result;
    }

    /**
     * Discover, Diners and JCB all follow the Discover setting; any other type, such as AAA, is
     * not accepted.
     */
    public static boolean isAccepted(CreditCardType creditCardType, CoopConfiguration coopConfiguration) {
        switch(creditCardType) {
            case VIS:
                return coopConfiguration.getSettings().getAcceptVisaCreditCard();
            case MCD:
                return coopConfiguration.getSettings().getAcceptMasterCardCreditCard();
            case AMX:
                return coopConfiguration.getSettings().getAcceptAmexCreditCard();
            case DIS:
            case DIN:
            case JCB:
                return coopConfiguration.getSettings().getAcceptDiscoverCreditCard();
        }

        return false;
    }

    /**
     * Pads a five-character myyyy to six and puts a slash after the month: 12025 becomes 012025,
     * then 01/2025, and 122025 gives 12/2025. Other lengths and null come back unchanged.
     */
    public static String getFormattedExpirationDate(String expirationDate) {
        String formattedDate = expirationDate;
        if (formattedDate != null) {
            StringBuilder workingDate = new StringBuilder(formattedDate);
            if (workingDate.length() == 5) {
                workingDate.insert(0,"0");
            }
            if (workingDate.length() == 6) {
                formattedDate = workingDate.insert(2,"/").toString();
            }
        }

        return formattedDate;
    }

    /**
     * The first payment seen for a location group sequence becomes the holder. Later ones add
     * their total and fee into it and append their details, so totals 10.00 and 2.50 in one group
     * give one payment of 12.50. The holder is the caller's own object and is changed. Results
     * follow HashMap order, not input order; null sequences form one group, and null or empty
     * input gives an empty list.
     */
    public static List<ScheduledPayment> consolidate(List<ScheduledPayment> scheduledPayments) {

        Map<Long, ScheduledPayment> groupedByLocation = new HashMap<>();
        if (!UtilCollection.isNullOrEmpty(scheduledPayments)) {
            for (ScheduledPayment scheduledPayment: scheduledPayments) {

                Long locationGroupSequence = scheduledPayment.getLocationGroupSequence();

                if (groupedByLocation.containsKey(locationGroupSequence)) {
                    ScheduledPayment forConsolidating = groupedByLocation.get(locationGroupSequence);

                    forConsolidating.setTotalPaymentAmount(add(forConsolidating.getTotalPaymentAmount(),
                            scheduledPayment.getTotalPaymentAmount()));

                    forConsolidating.setConvenienceFee(add(forConsolidating.getConvenienceFee(),
                            scheduledPayment.getConvenienceFee()));

                    List<ScheduledPaymentDetail> consolidatedDetails = combine(forConsolidating.getPaymentDetails(),
                            scheduledPayment.getPaymentDetails());
                    // This is the same object as forConsolidating, so the combined list is stored
                    // on the holder.
                    groupedByLocation.get(locationGroupSequence).setPaymentDetails(consolidatedDetails);
                } else {
                    groupedByLocation.put(locationGroupSequence, scheduledPayment);
                }
            }
        }

        return new ArrayList<>(groupedByLocation.values());
    }

    /**
     * When either list is null the other is returned as is; otherwise a new list holds A's items,
     * then B's.
     */
    private static List<ScheduledPaymentDetail> combine(List<ScheduledPaymentDetail> listA, List<ScheduledPaymentDetail> listB) {
        if (listA == null) {
            return listB;
        } else if (listB == null) {
            return listA;
        } else {
            List<ScheduledPaymentDetail> combined = new ArrayList<>();
            combined.addAll(listA);
            combined.addAll(listB);
            return combined;
        }
    }

    /**
     * Null counts as no amount: null plus 2.50 gives 2.50, and two nulls give null.
     */
    private static BigDecimal add(BigDecimal gross, BigDecimal additional) {
        if (gross == null) {
            return additional;
        } else if (additional == null) {
            return gross;
        } else {
            return gross.add(additional);
        }
    }

    /**
     * The cancel date must be set, not 0, and already past in epoch milliseconds; a future date
     * gives false until that moment.
     */
    public static boolean isCanceled(NiscEAcct recurringPaymentMethod) {
        return recurringPaymentMethod != null &&
                recurringPaymentMethod.getCancelDate() != null &&
                !recurringPaymentMethod.getCancelDate().equals(0L) &&
                recurringPaymentMethod.getCancelDate() < System.currentTimeMillis();
    }

    /**
     * Matches any text containing one or more asterisks, four digits, then " is already stored",
     * such as a message about ****1234.
     */
    public static final String ALREADY_STORED_ACCOUNT_REGEX = ".*[*]+[0-9]{4} is already stored.*";

    /**
     * This method is used to verify if Name on Card/Account contains invalid characters.
     *
     * @return true if the name contains at least one invalid special character
     */
    public static boolean nameContainsInvalidSpecialCharacters(String str) {
        if (str == null) {
            return false;
        }
        // The surrounding .* lets matches() find a listed character anywhere, so A&B gives true.
        // O'Brien gives false, since the apostrophe is not in the class.
        String regex = ".*[\\]\\[\\+\\?\\^\\$\\&\\|\\\\/(){};%@!&=<>\"]+.*";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);

        return matcher.matches();
    }

}
