/*
 * Immutable holder that pairs a FingerprintAuthenticationStatus with the integer code, message and
 * AuthenticationResult from a FingerprintManagerCompat callback, so the outcome can be passed on
 * as a single event object.
 */
package coop.nisc.android.core.event.authentication;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import coop.nisc.android.core.pojo.authentication.FingerprintAuthenticationStatus;

/**
 * This is a lightweight class to convert our authentication result to our pojo's and the provided
 *  authentication result from FingerprintManagerCompat.AuthenticationCallback.
 */
public class FingerprintAuthenticationResult {
  private final FingerprintAuthenticationStatus status;
  /**
   * Code kept exactly as passed in; nothing here maps it to the status.
   */
  private final int statusCode;
  private final CharSequence message;
  private final FingerprintManagerCompat.AuthenticationResult result;

  /**
   * Values are stored without checks, so null arguments reach the getters unchanged.
   */
  public FingerprintAuthenticationResult(FingerprintAuthenticationStatus status, int statusCode, CharSequence message, FingerprintManagerCompat.AuthenticationResult result) {
    this.status = status;
    this.statusCode = statusCode;
    this.message = message;
    this.result = result;
  }

  public FingerprintAuthenticationStatus getStatus() {
    return status;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public CharSequence getMessage() {
    return message;
  }

  public FingerprintManagerCompat.AuthenticationResult getResult() {
    return result;
  }
}
