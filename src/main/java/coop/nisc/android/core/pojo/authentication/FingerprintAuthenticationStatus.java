/*
 * The same four status values as the biometric enum, kept as a separate type.
 */
package coop.nisc.android.core.pojo.authentication;

public enum FingerprintAuthenticationStatus {
    ERROR, HELP, SUCCESS, FAILURE,
}
