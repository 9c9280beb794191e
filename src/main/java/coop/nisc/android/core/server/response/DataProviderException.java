package coop.nisc.android.core.server.response;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.DisplayableException;

/**
 * Custom exception for all providers.
 */
public class DataProviderException extends Exception {

    private static final long serialVersionUID = -761989050529598837L;

    /** Integer error value for UI to use for messages */
    private int mResultCode;

    public DataProviderException(String msg) {
        super(msg);
    }

    public DataProviderException(String msg, Exception e) {
        super(msg, e);
    }

    public DataProviderException(String msg, int resultCode) {
        super(msg);

        mResultCode = resultCode;
    }

    public DataProviderException(String msg, Exception e, int resultCode) {
        super(msg, e);

        mResultCode = resultCode;
    }

    public int getResultCode() {
        return mResultCode;
    }

    /**
     * Determines which string is appropriate for the message to be displayed to have more information.
     *
     * @param defaultStringId Default string to be used if none match
     * @return string resource id for the result code
     */
    public int getErrorStringRes(int defaultStringId) {
        // Codes that are not listed, including 0, fall back to the caller's default string id.
        switch (mResultCode) {
            case 400:
                return R.string.generic_dialog_msg_no_connection;
            case 401:
                return R.string.generic_dialog_msg_server_unavailable;
            case 402:
                return R.string.generic_dialog_msg_slow_connection;
            case 404:
                return R.string.generic_dialog_msg_invalid_auth;
            default:
                return defaultStringId;
        }
    }

    public DisplayableException toDisplayableException(int defaultErrorStringId) {
        return toDisplayableException(defaultErrorStringId, false);
    }

    public DisplayableException toDisplayableException(int defaultErrorStringId, boolean terminateOnDismiss) {
        // Keeps this exception as the cause and passes its message through, so the original detail
        // stays available behind the displayed string.
        return new DisplayableException(getErrorStringRes(defaultErrorStringId), terminateOnDismiss, getMessage(), this);
    }

}
