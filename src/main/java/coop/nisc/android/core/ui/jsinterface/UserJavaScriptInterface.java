/*
 * Declares the user calls a page can make: reading the user's id and sending an email.
 */
package coop.nisc.android.core.ui.jsinterface;

public interface UserJavaScriptInterface {

    String getUserID();

    void sendEmail(String to, String subject, String body);

}
