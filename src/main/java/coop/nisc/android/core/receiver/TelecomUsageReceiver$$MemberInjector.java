/*
 * Injects a TelecomUsageReceiver by running the BaseFragment injector first, for the inherited
 * fields, and then setting its bus from the given scope. The order sets the parent's fields before
 * the subclass's.
 */
package coop.nisc.android.core.receiver;

import com.squareup.otto.Bus;

import coop.nisc.android.core.ui.fragment.BaseFragment$$MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class TelecomUsageReceiver$$MemberInjector implements MemberInjector<TelecomUsageReceiver> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(TelecomUsageReceiver target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.bus = scope.getInstance(Bus.class);
  }

}
