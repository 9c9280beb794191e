package coop.nisc.android.core.pojo.account;

/**
 * Represents the various possible types of Account
 *
 */
public enum AccountType {

    /**
     * Values are referenced by name, so renaming a constant changes its name() string.
     */
    ACCOUNTS_RECEIVABLE,
    MISCELLANEOUS_RECEIVABLE

}
