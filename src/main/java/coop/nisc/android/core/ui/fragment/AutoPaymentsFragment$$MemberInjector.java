/*
 * Fills AutoPaymentsFragment's injected fields from a Toothpick scope. The BaseFragment injector
 * runs first for inherited fields, then the Bus field is looked up in the same scope.
 */
package coop.nisc.android.core.ui.fragment;

import com.squareup.otto.Bus;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AutoPaymentsFragment$$MemberInjector implements MemberInjector<AutoPaymentsFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override
  public void inject(AutoPaymentsFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.bus = scope.getInstance(Bus.class);
  }

}
