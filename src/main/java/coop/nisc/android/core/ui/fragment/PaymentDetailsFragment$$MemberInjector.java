/*
 * Fills a new PaymentDetailsFragment's fields from a Toothpick scope when its factory creates it.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Injects BaseFragment's members first, then this class's own bus and preferences fields, which
 * are package-private so they can be assigned here.
 */
public final class PaymentDetailsFragment$$MemberInjector implements MemberInjector<PaymentDetailsFragment> {

  /**
   * Declared with the raw type, so it takes the PaymentDetailsFragment as its BaseFragment.
   */
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(PaymentDetailsFragment target, Scope scope) {
    // The base fields are in place before this class's own fields are set.
    superMemberInjector.inject(target, scope);
    target.bus = (Bus) scope.getInstance(Bus.class);
    target.preferences = (SharedPreferences) scope.getInstance(SharedPreferences.class);
  }

}
