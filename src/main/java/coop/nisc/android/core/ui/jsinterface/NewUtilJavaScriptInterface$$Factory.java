/*
 * Toothpick factory for NewUtilJavaScriptInterface: it takes the Activity and WebView bound in the
 * given scope and passes them to the constructor, with no member injection step. Because it
 * reports no scope annotations, every request builds a new instance.
 */
package coop.nisc.android.core.ui.jsinterface;

import android.app.Activity;
import android.webkit.WebView;

import toothpick.Factory;
import toothpick.Scope;

public final class NewUtilJavaScriptInterface$$Factory implements Factory<NewUtilJavaScriptInterface> {

  @Override public NewUtilJavaScriptInterface createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Activity act = targetScope.getInstance(Activity.class);
    WebView webView = targetScope.getInstance(WebView.class);
    
    return new NewUtilJavaScriptInterface(act, webView);
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
