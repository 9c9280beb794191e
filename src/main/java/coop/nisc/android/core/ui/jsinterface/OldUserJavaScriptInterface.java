/*
 * Handles the page's user calls: getUserID reads a stored email from SharedPreferences, and
 * sendEmail hands a plain-text message to the system chooser through the held Context.
 */
package coop.nisc.android.core.ui.jsinterface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import coop.nisc.android.core.dependencyinjection.provider.Injector;

import javax.inject.Inject;

public class OldUserJavaScriptInterface implements UserJavaScriptInterface {

    @Inject
    SharedPreferences mPrefs;

    private Context context;

    @Inject
    public OldUserJavaScriptInterface(Injector injector, Context context) {

        mPrefs = injector.getInstance(SharedPreferences.class);
        this.context = context;
    }

    @Override
    public String getUserID() {
        // Returns null when no "email" key is stored.
        return mPrefs.getString("email", null);
    }

    @Override
    public void sendEmail(String to, String subject, String body) {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // trim is called on all three arguments, so a null to, subject or body throws
        // NullPointerException before any activity starts.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to.trim()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject.trim());
        emailIntent.putExtra(Intent.EXTRA_TEXT, body.trim());
        context.startActivity(Intent.createChooser(emailIntent, "Send mail"));
    }
}
