/*
 * Six settings: first or every login, each off or on, plus AUTO_OFF and AS_IS.
 */
package coop.nisc.android.core.pojo.bill;

public enum PaperBillsPrompt {
    FIRST_LOGIN_OFF,
    FIRST_LOGIN_ON,
    EVERY_LOGIN_OFF,
    EVERY_LOGIN_ON,
    AUTO_OFF,
    AS_IS;
}
