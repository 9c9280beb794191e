/*
 * Fills a PaymentReviewFragment's injected fields. It first runs the BaseFragment injector on the
 * same target and scope, then sets preferences from the scope's SharedPreferences binding.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.SharedPreferences;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PaymentReviewFragment$$MemberInjector implements MemberInjector<PaymentReviewFragment> {

  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(PaymentReviewFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.preferences = (SharedPreferences) scope.getInstance(SharedPreferences.class);
  }

}
