/*
 * Holds the three values of an email lookup request. They are set once in the constructor and only
 * read afterwards, and nothing checks them, so null or blank values pass through unchanged.
 */
package coop.nisc.android.core.pojo.registration;

/**
 * Asks the server for the email address a registration was made with, proving ownership with the
 * account number, the last name and the answered security fields.
 */
public class EmailRetrieval {
    private final String account;
    private final String lastName;
    private final SecurityFieldVerification securityFieldVerification;

    /**
     * The verification object is kept by reference, so later changes to it show here.
     */
    public EmailRetrieval(String account, String lastName, SecurityFieldVerification securityFieldVerification) {
        this.account = account;
        this.lastName = lastName;
        this.securityFieldVerification = securityFieldVerification;
    }

    public String getAccount() {
        return account;
    }

    public String getLastName() {
        return lastName;
    }

    public SecurityFieldVerification getSecurityFieldVerification() {
        return securityFieldVerification;
    }
}
