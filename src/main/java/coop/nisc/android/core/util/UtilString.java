package coop.nisc.android.core.util;

import android.telephony.PhoneNumberUtils;
import android.util.Patterns;

import coop.nisc.android.core.pojo.service.ServiceType;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UtilString {

    /**
     * Matches placeholders such as ${name}; the lazy \w+? stops at the first closing brace.
     */
    public static final Pattern TOKEN_PATTERN = Pattern.compile("\\$\\{\\w+?\\}");
    public static final Pattern VALID_EMAIL_PATTERN = Pattern.compile("^.+@.+\\..+$", Pattern.CASE_INSENSITIVE);
    public static final Pattern NBSP_PATTERN = Pattern.compile("(\u00A0|&nbsp;)");

    private static final String[] SUPPORTED_SCHEME_TYPES = new String[]{"https", "http"};

    private UtilString() {
    }

    /**
     * The literal strings "null" and "nomsg" also count as empty.
     */
    public static boolean isNullOrEmpty(String string) {
        return (string == null || string.isEmpty()
                || "null".equals(string) || "nomsg".equals(string));
    }

    /**
     * Fills placeholders in order of appearance, one value each. Extra values are ignored once no
     * tokens remain, and tokens without a value stay in the text.
     */
    public static String replaceTokensInText(String text, String... values) {
        Matcher matcher = TOKEN_PATTERN.matcher(text);
        for (String value : values) {
            // quoteReplacement keeps $ and \ in values from being read as group references.
            text = matcher.replaceFirst(Matcher.quoteReplacement(value));
            matcher = TOKEN_PATTERN.matcher(text);
        }
        return text;
    }

    public static String emptyIfNull(String string) {
        return string == null ? "" : string;
    }

    public static String nullIfEmpty(String string) {
        return isNullOrEmpty(string) ? null : string;
    }

    public static String defaultIfNullOrEmpty(String value, String defaultVal) {
        return isNullOrEmpty(value) ? defaultVal : value;
    }

    /**
     * Validates and cleans up a given incomingUrl string by doing such things as:
     *  -Returning null for incoming urls that do not match a valid url structure for the scheme types in {@link #SUPPORTED_SCHEME_TYPES}
     *  -Removing any extra slashes ('/') found in the url (except with scheme identifiers; e.g https//)
     *
     * @param incomingUrl - input string to validate and clean up
     *
     * @return a string representing the cleaned up url, null if the url is not cleanable
     */
    public static String fixUrl(String incomingUrl) {
        if (UtilString.isNullOrEmpty(incomingUrl)) {
            return null;
        }

        incomingUrl = incomingUrl.trim();

        for (String protocol : SUPPORTED_SCHEME_TYPES) {
            final int eofProtocol = protocol.length();

            // Case-insensitive scheme check. "https" is tried before "http", because "http" is
            // also a prefix of "https".
            if (incomingUrl.length() > eofProtocol
                    && incomingUrl.toLowerCase().substring(0, eofProtocol).equals(protocol)) {

                // validate URL
                final Matcher wellFormedUrlMatcher = Patterns.WEB_URL.matcher(incomingUrl);
                if (wellFormedUrlMatcher.matches()) {
                    return incomingUrl;
                }

                // url is not well formed so lets roll up our sleeves and try to make it well formed...
                if (incomingUrl.length() > eofProtocol+3 && "://".equals(incomingUrl.substring(eofProtocol, eofProtocol+3))) {

                    // Keeps the "//" after the colon, so the leading-slash rule below removes it
                    // together with any extra slashes.
                    String urlWithoutProtocol = incomingUrl.substring(eofProtocol+1);
                    // Matches leading slashes or any run of 2 or more slashes. Runs inside the URL
                    // collapse to a single slash.
                    final Matcher urlMatcher = Pattern.compile("^/+|/{2,}").matcher(urlWithoutProtocol);

                    while (urlMatcher.find()) {
                        int startOfBadPattern = urlMatcher.start();
                        int endOfBadPattern = urlMatcher.end();

                        if (startOfBadPattern == 0) { // Pretty sure there is always a slash here since '/+' is in the patten, but just to be safe...
                            urlWithoutProtocol = urlWithoutProtocol.substring(endOfBadPattern);
                        } else {
                            urlWithoutProtocol = urlWithoutProtocol.substring(0, startOfBadPattern) + "/" + urlWithoutProtocol.substring(endOfBadPattern);
                        }

                        // The string changed, so matching restarts on the new value.
                        urlMatcher.reset(urlWithoutProtocol);
                    }

                    // check if anything was changed
                    if (urlWithoutProtocol.equals(incomingUrl.substring(eofProtocol+3)) || urlWithoutProtocol.isEmpty()) {
                        return null;
                    }

                    return protocol + "://" + urlWithoutProtocol;
                }

                // couldn't find a "://"; perhaps we have a bad scheme structure or no scheme structure at all...
                final Matcher anyWordCharFollowingSchemeMatcher = Pattern.compile("\\w").matcher(incomingUrl.substring(eofProtocol));
                if (anyWordCharFollowingSchemeMatcher.find()) {
                    int start = anyWordCharFollowingSchemeMatcher.start();
                    if (start + eofProtocol > 0) {
                        return protocol + "://" + incomingUrl.substring(start+eofProtocol);
                    }
                }

                return null;
            }

        }

        // no legit scheme structure found; lets try to fix up from scratch...
        // attempt to find any scheme structure that goes beyond the simple "anyword://"
        if (incomingUrl.contains(":/")) {
            Matcher matcher = Pattern.compile("\\w{2,}:/+([\\w.:/]+)").matcher(incomingUrl);
            if (matcher.matches()) {
                incomingUrl = "http://" + matcher.group(1);
                incomingUrl = UtilString.fixUrl(incomingUrl);
                return incomingUrl;
            }
        }

        // probably just just garbage or we couldn't fix it...
        incomingUrl = "http://" + incomingUrl;
        incomingUrl = UtilString.fixUrl(incomingUrl);

        return incomingUrl;
    }

    public static String formatPhoneNumber(String phoneNumber) {
        if (UtilString.isNullOrEmpty(phoneNumber)) {
            //It breaks everything if it returns null or 'null'
            return "";
        }

        // Formats only 10-character results as (xxx) xxx-xxxx. Spaces are not stripped, so other
        // lengths are returned unchanged.
        String strippedNumber = phoneNumber.replace("-", "").replace("(", "").replace(")", "");

        if (strippedNumber.length() != 10) {
            return phoneNumber;
        }

        return strippedNumber.replaceFirst("(\\d{3})(\\d{3})(\\d+)", "($1) $2-$3");
    }

    /**
     * Phone-type services use the phone format. Other 10-character values become xxx-xxx-xxxx.
     */
    public static String formatTelecomAgreementNumber(String agreementNumber, String serviceType) {
        if (UtilString.isNullOrEmpty(agreementNumber)) {
            return "";
        }

        ServiceType service = ServiceType.forType(serviceType);

        if (ServiceType.isPhoneType(service)) {
            return UtilString.formatPhoneNumber(agreementNumber);
        }

        String strippedNumber = PhoneNumberUtils.stripSeparators(agreementNumber);

        if (strippedNumber.length() != 10) {
            return agreementNumber;
        }

        return strippedNumber.replaceFirst("(\\d{3})(\\d{3})(\\d+)", "$1-$2-$3");
    }

    /**
     * Every character equal to its own upper case gets an underscore before it. That includes
     * digits and the first letter, so "fooBar" gives "FOO_BAR" and "Foo" gives "_FOO".
     */
    public static String camelCaseToUnderscore(String string) {
        if (string == null || string.length() == 0) {
            return "";
        }

        char[] chars = string.toCharArray();
        StringBuilder builder = new StringBuilder();
        String character;
        for (char aChar : chars) {
            character = String.valueOf(aChar);
            if (character.toUpperCase().equals(character)) {
                builder.append('_');
            }
            builder.append(character.toUpperCase());
        }

        return builder.toString();
    }

    /**
     * Upper-cases the first character and lower-cases the rest. Throws on null.
     */
    public static String titleCase(String input) {
        String output = "";

        for (int i = 0; i < input.length(); i++) {
            String ch = input.substring(i, i + 1);
            if (i == 0) {
                output += ch.toUpperCase();
            } else {
                output += ch.toLowerCase();
            }
        }

        return output;
    }

    /**
     * Removes all white space from a given string.
     *
     * @param string the string in which you wish to remove white space
     * @return a copy of the given <code>string</code> with white space removed
     * <ul>
     * <li>Does not modify the input string.</li>
     * <li>While <code>string</code> itself is unmodified, if it is <code>null</code> or
     * empty, the output of this method may or may not be the same String that is passed in.</li>
     * </ul>
     */
    public static String removeSpaces(String string) {
        if (isNullOrEmpty(string)) {
            return string;
        }
        return string.replaceAll("\\s+", "");
    }

    /**
     * Makes the first letter upper case
     *
     * @param input the string that is to have its first letter capitalized
     * @return a copy of the given <code>string</code> with the first letter capitalized
     * <ul>
     * <li>Does not modify the input string.</li>
     * <li>While <code>string</code> itself is unmodified, if it is <code>null</code> or
     * empty, the output of this method may or may not be the same String that is passed in.</li>
     * </ul>
     */
    public static String capitalizeFirstLetter(String input) {
        // The length check is already covered by isNullOrEmpty. Returns "null" and "nomsg"
        // unchanged.
        if (isNullOrEmpty(input) || input.length() == 0) {
            return input;
        } else {
            return input.substring(0, 1).toUpperCase() + input.substring(1);
        }
    }

    /*****************************************************************************************************
     * String comparison related methods
     *****************************************************************************************************/
    public static boolean equalsIgnoreCase(String stringOne, String stringTwo) {
        return stringOne == null ? stringTwo == null : stringOne.equalsIgnoreCase(stringTwo);
    }
    public static boolean equals(String stringOne, String stringTwo) {
        return stringOne == null ? stringTwo == null : stringOne.equals(stringTwo);
    }

    /**
     * Compares 2 given strings to determine how similar they are in terms of the number of characters
     * that need to be added, removed or replaced in <code>stringOne</code> in order to match <code>stringTwo</code>.
     * This given threshold should be a float at or between 0 and 1, given as a percentage. For example, 0.5
     * should be used if you want to mark them as equal when 50% of the characters match.
     *
     * @param stringOne the first string to compare for similarity
     * @param stringTwo the second string to compare for similarity
     * @param variance  a float from 0 to 1 used as a threshold
     * @return True if the number of differences between <code>stringOne</code> and <code>stringTwo</code> is within the given <code>variance</code>
     * @throws IllegalArgumentException if <code>variance</code> is not between 0 and 1
     */
    public static boolean equals(String stringOne, String stringTwo, float variance)
            throws IllegalArgumentException {

        // Edit-distance approximation. diff starts at the length difference and the threshold
        // scales with the shorter string.
        if (variance > 1 || variance < 0) {
            throw new IllegalArgumentException("[allowedVariance] must be between 0 and 1");
        }

        if (UtilString.equals(stringOne, stringTwo)) {
            return true;
        }

        if (stringOne == null) {
            // When exactly one string is null, the result is true only if variance is 1 or the
            // other string is empty.
            return stringTwo.length() <= stringTwo.length() * variance;
        }
        if (stringTwo == null) {
            return stringOne.length() <= stringOne.length() * variance;
        }

        int diff;
        int length;
        if (stringOne.length() > stringTwo.length()) {
            // string one is longer
            length = stringOne.length();
            diff = length - stringTwo.length();
        } else {
            // string two is longer or they are equal in length
            length = stringTwo.length();
            diff = length - stringOne.length();
        }

        final char[] short_char_array = stringOne.length() < stringTwo.length()
                ? stringOne.toCharArray() : stringTwo.toCharArray();
        final char[] long_char_array = stringOne.length() < stringTwo.length()
                ? stringTwo.toCharArray() : stringOne.toCharArray();

        int lengthDiff = long_char_array.length - short_char_array.length;
        int indexOfLong = 0;
        // Walks both strings together. On a mismatch it skips ahead in the longer string until a
        // match is found, counting each skip, but never skips more than lengthDiff in total.
        for (int indexOfShort = 0; indexOfShort < short_char_array.length; indexOfShort++, indexOfLong++) {
            if (indexOfLong < long_char_array.length) {
                if (short_char_array[indexOfShort] != long_char_array[indexOfLong]) {
                    diff++;
                    while (lengthDiff > 0 && indexOfLong + 1 < long_char_array.length) {
                        if (short_char_array[indexOfShort] == long_char_array[++indexOfLong]) {
                            break;
                        }
                        diff++;
                        lengthDiff--;
                    }
                }
            }
        }

        int shortLength = stringOne.length() > stringTwo.length() ? stringTwo.length() : stringOne.length();
        // For example, "abc" vs "abd" gives diff 1 and threshold 3*0.5=1.5, so true.
        return diff <= (shortLength * variance);
    }

    /****************************************************************************************************
     * Words don't do it justice. This will swap the &nbsp; in your plain text for spaces and
     * trim that, because they probably get you in there, too.
     ***************************************************************************************************/
    public static String thoroughTrim(String stringToTrim) {
        // Turns non-breaking spaces and &nbsp; entities into spaces before trimming, because
        // trim() does not remove U+00A0. Null gives "".
        if (stringToTrim != null) {
            return NBSP_PATTERN.matcher(stringToTrim)
                    .replaceAll(" ")
                    .trim();
        } else {
            return "";
        }
    }

    /**
     * Null items are added as "null". A null or empty list gives "".
     */
    public static String joined(String delimiter, List<String> strings) {
        StringBuilder output = new StringBuilder();

        if (strings == null || strings.isEmpty()) {
            return output.toString();
        }

        for (int index = 0; index < strings.size(); index++) {
            output.append(strings.get(index));
            if (index != strings.size() - 1) {
                output.append(delimiter);
            }
        }

        return output.toString();
    }

    public static String joinIfNotEmpty(String delimiter, String... strings) {
        StringBuilder joinedString = new StringBuilder();
        boolean anyAdded = false;

        for (int i = 0; i < strings.length; i++) {
            String string = strings[i];

            if (isNullOrEmpty(string)) {
                continue;
            }

            if (anyAdded) { // Only put the delimiter between strings that were added
                joinedString.append(delimiter);
            }

            joinedString.append(string);
            anyAdded = true;
        }

        return joinedString.toString();
    }

    /**
     * Only 0 through 9 are spelled out; other numbers come back as digits.
     */
    public static String convertIntegerToTextEquivalent(Integer number) {
        if (number == null) {
            return "";
        }

        switch (number) {
            case 0:
                return "zero";
            case 1:
                return "one";
            case 2:
                return "two";
            case 3:
                return "three";
            case 4:
                return "four";
            case 5:
                return "five";
            case 6:
                return "six";
            case 7:
                return "seven";
            case 8:
                return "eight";
            case 9:
                return "nine";
            default:
                return number.toString();
        }
    }
}
