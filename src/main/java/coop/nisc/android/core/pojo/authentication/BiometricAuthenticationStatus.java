/*
 * Four status values: error, help, success and failure.
 */
package coop.nisc.android.core.pojo.authentication;

public enum BiometricAuthenticationStatus {
    ERROR, HELP, SUCCESS, FAILURE,
}
