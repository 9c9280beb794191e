/*
 * Turns FingerprintManagerCompat callbacks into FingerprintAuthenticationResult events posted on
 * an Otto bus, doing the same job as the biometric callback for the older fingerprint API. Error,
 * help, success and failure each become a status on one event type, and canceled errors are
 * dropped.
 */
package coop.nisc.android.core.listener.authentication;

import android.hardware.fingerprint.FingerprintManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.squareup.otto.Bus;

import coop.nisc.android.core.event.authentication.FingerprintAuthenticationResult;
import coop.nisc.android.core.pojo.authentication.FingerprintAuthenticationStatus;

public class FingerprintAuthenticationCallback extends FingerprintManagerCompat.AuthenticationCallback {

    private final Bus bus;

    /**
     * Every posted event goes to this bus.
     */
    public FingerprintAuthenticationCallback(Bus bus) {
        this.bus = bus;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // a canceled scan is not reported as an error
        if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            // The event carries the framework error code and message, with no result object.
            bus.post(new FingerprintAuthenticationResult(FingerprintAuthenticationStatus.ERROR, errorCode, errString, null));
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
        // Help keeps the help code and text so the screen can show the hint.
        bus.post(new FingerprintAuthenticationResult(FingerprintAuthenticationStatus.HELP, helpCode, helpString, null));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // On success the code is 0 and the compat result object is passed on for any crypto object
        // it holds.
        bus.post(new FingerprintAuthenticationResult(FingerprintAuthenticationStatus.SUCCESS, 0, null, result));
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // A fingerprint that is read but not matched has no code of its own, so
        // FINGERPRINT_ERROR_UNABLE_TO_PROCESS is reused to fill the event.
        bus.post(new FingerprintAuthenticationResult(FingerprintAuthenticationStatus.FAILURE, FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS, null, null));
    }
}
