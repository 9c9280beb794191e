/*
 * Makes the user calls reachable from page JavaScript by adding @JavascriptInterface to each
 * override. Both calls go straight to OldUserJavaScriptInterface, so the stored email lookup and
 * the mail chooser behave exactly as they do there.
 */
package coop.nisc.android.core.ui.jsinterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import coop.nisc.android.core.dependencyinjection.provider.Injector;

import javax.inject.Inject;

public class NewUserJavaScriptInterface extends OldUserJavaScriptInterface {

    @Inject
    public NewUserJavaScriptInterface(Injector injector, Context context) {

      super(injector, context);
    }

    @JavascriptInterface
    @Override
    public String getUserID() {
        return super.getUserID();
    }

    @JavascriptInterface
    @Override
    public void sendEmail(String to, String subject, String body) {
       super.sendEmail(to, subject, body);
    }
}
