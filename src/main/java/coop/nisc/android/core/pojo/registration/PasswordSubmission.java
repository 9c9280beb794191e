/*
 * Holds the values of one password reset step in final fields fixed by the constructor. Only
 * getters follow, so a later step that fills in the password or the code needs a new instance.
 */
package coop.nisc.android.core.pojo.registration;

/**
 * A password reset request: the account owner is identified by account number, last name, email
 * and the answered security fields; the new password and the two-factor code are null while the
 * submission is only being validated.
 */
public class PasswordSubmission {
    private final String account;
    private final String lastName;
    private final String email;
    private final String password;
    private final String twoFactorCode;
    private final SecurityFieldVerification securityFieldVerification;

    /**
     * Stores each argument as given, with no check for null, blank or format. The verification
     * object is kept by reference.
     */
    public PasswordSubmission(String account, String lastName, String email, String password,
                              String twoFactorCode, SecurityFieldVerification securityFieldVerification) {
        this.account = account;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
        this.twoFactorCode = twoFactorCode;
        this.securityFieldVerification = securityFieldVerification;
    }

    public String getAccount() {
        return account;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getTwoFactorCode() {
        return twoFactorCode;
    }

    public SecurityFieldVerification getSecurityFieldVerification() {
        return securityFieldVerification;
    }
}
