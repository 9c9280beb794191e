/*
 * Injects the map options dialog's dependencies from a Toothpick scope: the base dialog injector
 * runs first, then the Bus and the PreferenceManager are looked up in the scope.
 */
package coop.nisc.android.core.ui.dialog;

import com.squareup.otto.Bus;

import coop.nisc.android.core.preference.PreferenceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MapOptionsDialogFragment$$MemberInjector implements MemberInjector<MapOptionsDialogFragment> {
  private MemberInjector superMemberInjector = new coop.nisc.android.core.ui.dialog.BaseDialogFragment$$MemberInjector();

  @Override public void inject(MapOptionsDialogFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);

    target.bus = scope.getInstance(Bus.class);
    target.preferenceManager = scope.getInstance(PreferenceManager.class);
  }

}
