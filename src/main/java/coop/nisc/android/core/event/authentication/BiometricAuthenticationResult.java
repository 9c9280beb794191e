/*
 * Immutable holder that pairs a BiometricAuthenticationStatus with the integer code, message and
 * platform AuthenticationResult from a BiometricPrompt callback, so they can travel together as
 * one event object.
 */
package coop.nisc.android.core.event.authentication;

import android.hardware.biometrics.BiometricPrompt;

import coop.nisc.android.core.pojo.authentication.BiometricAuthenticationStatus;

/**
 * This is a lightweight class to convert our authentication result to our pojo's and the provided
 *  authentication result from BiometricPrompt.AuthenticationCallback.
 */
public class BiometricAuthenticationResult {
  private final BiometricAuthenticationStatus status;
  /**
   * Status code as handed over by the caller; this class does not interpret it.
   */
  private final int statusCode;
  private final CharSequence message;
  private final BiometricPrompt.AuthenticationResult result;

  /**
   * No argument is checked, so a null message or result passes straight through to the getters.
   */
  public BiometricAuthenticationResult(BiometricAuthenticationStatus status, int statusCode, CharSequence message, BiometricPrompt.AuthenticationResult result) {
    this.status = status;
    this.statusCode = statusCode;
    this.message = message;
    this.result = result;
  }

  public BiometricAuthenticationStatus getStatus() {
    return status;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public CharSequence getMessage() {
    return message;
  }

  public BiometricPrompt.AuthenticationResult getResult() {
    return result;
  }
}
