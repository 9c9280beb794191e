/*
 * Exposes the geolocation and dismiss calls to page JavaScript by annotating each override with
 * @JavascriptInterface and passing the call to OldUtilJavaScriptInterface. A getGeolocation result
 * does not come back as a return value; it reaches the page later through its callback handler.
 */
package coop.nisc.android.core.ui.jsinterface;

import android.app.Activity;
import android.location.Location;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import javax.inject.Inject;

public class NewUtilJavaScriptInterface extends OldUtilJavaScriptInterface {

    @Inject
    public NewUtilJavaScriptInterface(Activity act, WebView webView) {
        super(act, webView);
    }

    @JavascriptInterface
    @Override
    public void getGeolocation(int accuracy, final int callback) {
        super.getGeolocation(accuracy, callback);
    }

    @JavascriptInterface
    @Override
    public void onLocationReceived(Location location) {
        super.onLocationReceived(location);
    }

    @JavascriptInterface
    @Override
    public void dismissWebView() {
        super.dismissWebView();
    }

}
