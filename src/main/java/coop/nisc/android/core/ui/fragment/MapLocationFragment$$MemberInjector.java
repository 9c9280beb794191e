/*
 * Fills MapLocationFragment's injected fields from a Toothpick scope: BaseFragment's injector runs
 * first for the inherited fields, then the Bus instance is looked up and assigned.
 */
package coop.nisc.android.core.ui.fragment;

import com.squareup.otto.Bus;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MapLocationFragment$$MemberInjector implements MemberInjector<MapLocationFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(MapLocationFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.bus = scope.getInstance(Bus.class);
  }
}
