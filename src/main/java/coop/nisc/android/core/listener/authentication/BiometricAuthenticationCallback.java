/*
 * Turns system biometric prompt callbacks into BiometricAuthenticationResult events posted on an
 * Otto bus, so subscribers get one event type tagged with a status. Each override first calls the
 * framework method and then posts an event.
 */
package coop.nisc.android.core.listener.authentication;

import android.hardware.biometrics.BiometricPrompt;

import com.squareup.otto.Bus;

import coop.nisc.android.core.event.authentication.BiometricAuthenticationResult;
import coop.nisc.android.core.pojo.authentication.BiometricAuthenticationStatus;

public class BiometricAuthenticationCallback extends BiometricPrompt.AuthenticationCallback {

    private final Bus bus;

    /**
     * Every event goes to this bus, and the bus's subscribers get each result.
     */
    public BiometricAuthenticationCallback(Bus bus) {
        this.bus = bus;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // a canceled scan is not reported as an error
        if (errorCode != BiometricPrompt.BIOMETRIC_ERROR_CANCELED) {
            // Posted with the framework's error code and message and no result object.
            bus.post(new BiometricAuthenticationResult(BiometricAuthenticationStatus.ERROR, errorCode, errString, null));
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
        // Help events carry the help code and text, such as a prompt to retry the scan.
        bus.post(new BiometricAuthenticationResult(BiometricAuthenticationStatus.HELP, helpCode, helpString, null));
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // Success carries the system result object and uses 0 as its code because there is no
        // error.
        bus.post(new BiometricAuthenticationResult(BiometricAuthenticationStatus.SUCCESS, 0, null, result));
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // A rejected biometric has no framework code, so the event reuses
        // BIOMETRIC_ERROR_UNABLE_TO_PROCESS to mark it.
        bus.post(new BiometricAuthenticationResult(BiometricAuthenticationStatus.FAILURE, BiometricPrompt.BIOMETRIC_ERROR_UNABLE_TO_PROCESS, null, null));
    }
}
