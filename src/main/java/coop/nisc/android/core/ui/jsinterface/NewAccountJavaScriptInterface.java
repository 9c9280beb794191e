/*
 * Makes the account queries callable from a WebView page. Each override only adds
 * @JavascriptInterface, which Android requires from API level 17 for a method to be reachable from
 * JavaScript, and passes the call to the parent unchanged, so results and null cases match
 * OldAccountJavaScriptInterface.
 */
package coop.nisc.android.core.ui.jsinterface;

import android.webkit.JavascriptInterface;

import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.pojo.account.Account;

import java.util.List;

public class NewAccountJavaScriptInterface extends OldAccountJavaScriptInterface {

    public NewAccountJavaScriptInterface(Injector injector, List<Account> accounts) {
        super(injector, accounts);
    }

    @JavascriptInterface
    @Override
    public String getAccounts() {
        return super.getAccounts();
    }

    @JavascriptInterface
    @Override
    public String getServiceLocations(String accountNumber) {
        return super.getServiceLocations(accountNumber);
    }

    @JavascriptInterface
    @Override
    public String getMeters(String serviceLocationNumber) {
        return super.getMeters(serviceLocationNumber);
    }
}
