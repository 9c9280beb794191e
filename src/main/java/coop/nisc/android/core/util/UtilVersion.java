/*
 * Checks whether a coop's configured version of a named application is at least a given dotted
 * version. It compares the numeric parts left to right after padding the shorter one with zeros.
 */
package coop.nisc.android.core.util;

import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.pojo.utility.Version;

import java.util.Arrays;
import java.util.regex.Pattern;

public final class UtilVersion {

    private static final Pattern DOT_PATTERN = Pattern.compile("\\.");
    public static final String MINIMUM_SMARTHUB_VERSION_FOR_PAYMENT_EXTENSIONS = "8.0.5";

    private UtilVersion() {
    }

    public static boolean isAtLeast(String minimumVersion, String application, CoopConfiguration coopConfiguration) {
        if (application == null || minimumVersion == null || coopConfiguration == null) {
            return false;
        }

        final Version version = coopConfiguration.getVersion(application);

        if (version == null) {
            return false;
        }

        int[] actual = UtilVersion.parse(version.getApplicationVersion());
        int[] minimum = UtilVersion.parse(minimumVersion);

        // Padding makes 8.0 compare as 8.0.0, so it fails against 8.0.5, while 8.1 becomes 8.1.0
        // and passes at the second part.
        if (actual.length < minimum.length) {
            actual = Arrays.copyOf(actual, minimum.length);
        } else {
            minimum = Arrays.copyOf(minimum, actual.length);
        }

        for (int index = 0; index < actual.length; index++) {
            if (actual[index] > minimum[index]) {
                return true; // minimum version is earlier in precedence no matter the length
            } else if (actual[index] < minimum[index]) {
                return false; // minimum version is later in precedence no matter the length
            }
        }
        // All parts equal means the versions match, which counts as at least.
        return true;
    }

    private static int[] parse(String version) {
        if (UtilString.isNullOrEmpty(version)) {
            // An empty or null version parses to no parts, which padding then turns into zeros.
            return new int[0];
        }
        final String[] digits = DOT_PATTERN.split(version);
        final int[] integers = new int[digits.length];
        for (int i = 0; i < digits.length; i++) {
            integers[i] = UtilVersion.convert(digits[i]);
        }
        return integers;
    }

    private static int convert(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException exception) {
            // A part that is not a plain integer, such as 5-beta, counts as 0.
            return 0;
        }
    }
}
