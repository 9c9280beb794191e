/*
 * Sets the package-visible mPrefs field of an OldUserJavaScriptInterface, or of a subclass, to the
 * SharedPreferences bound in the given scope.
 */
package coop.nisc.android.core.ui.jsinterface;

import android.content.SharedPreferences;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class OldUserJavaScriptInterface$$MemberInjector implements MemberInjector<OldUserJavaScriptInterface> {
  @Override public void inject(OldUserJavaScriptInterface target, Scope scope) {
    target.mPrefs = scope.getInstance(SharedPreferences.class);
  }
}
