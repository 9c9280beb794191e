/*
 * Fills the injectable fields of a CoopSearchByLocationFragment from a Toothpick scope. The
 * BaseDialogFragment injector runs first for inherited fields, then the bus field is set from the
 * scope's Bus instance.
 */
package coop.nisc.android.core.ui.fragment;

import com.squareup.otto.Bus;

import coop.nisc.android.core.ui.dialog.BaseDialogFragment$$MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CoopSearchByLocationFragment$$MemberInjector implements MemberInjector<CoopSearchByLocationFragment> {
  private MemberInjector superMemberInjector = new BaseDialogFragment$$MemberInjector();

  @Override
  public void inject(CoopSearchByLocationFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.bus = scope.getInstance(Bus.class);
  }
}
