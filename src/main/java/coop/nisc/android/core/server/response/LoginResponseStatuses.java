package coop.nisc.android.core.server.response;

import java.util.Arrays;
import java.util.Collection;

/**
 * Enumerates possible statuses that could be gathered from the LoginResponse.
 */
public final class LoginResponseStatuses {

    /**
     * These values are compared with LoginResponse.getStatus() strings, so they must match the
     * server's spelling exactly.
     */
    public static final String SUCCESS = "SUCCESS";
    public static final String NO_ACCESS = "NO_ACCESS";
    public static final String INVALID_PASSWORD = "INVALID_PASSWORD";
    public static final String NETWORK_PROBLEM = "NETWORK_PROBLEM";
    public static final String OFFLINE = "OFFLINE";
    public static final String FAILURE = "FAILURE";
    public static final String OLD_CREDENTIALS = "OLD_CREDENTIALS";
    public static final String LOCKED_OUT = "LOCKED_OUT";
    public static final String DISABLED = "DISABLED";
    public static final String EXPIRED_PASSWORD = "EXPIRED_PASSWORD";
    public static final String TEMPORARY_PASSWORD = "TEMPORARY_PASSWORD";
    public static final String TWO_FACTOR_INVALID = "TWO_FACTOR_INVALID";

    /** Collection of LoginResponse statuses which count towards locking the user's account. */
    public static final Collection<String> LOCKABLE_RESPONSES = Arrays.asList(FAILURE, NO_ACCESS,
            INVALID_PASSWORD, LOCKED_OUT, DISABLED);

    /** Collection of LoginResponse statuses which require the user to change their password to continue logging in. */
    public static final Collection<String> CHANGE_PASSWORD_RESPONSES = Arrays.asList(EXPIRED_PASSWORD,
            TEMPORARY_PASSWORD);

    private LoginResponseStatuses() {
        // Private to prevent instantiation
    }

}
