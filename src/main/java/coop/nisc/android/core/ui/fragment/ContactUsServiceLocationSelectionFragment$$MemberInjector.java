/*
 * Fills the fragment's injected fields from a Toothpick scope. inject first runs the
 * BaseDialogFragment injector for inherited fields. It then looks up CoopConfiguration,
 * OutagesInMemCache and SharedPreferences in the scope and assigns them straight to the fragment's
 * package-visible fields.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.SharedPreferences;

import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.cache.OutagesInMemCache;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment$$MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("all")
public final class ContactUsServiceLocationSelectionFragment$$MemberInjector implements MemberInjector<coop.nisc.android.core.ui.fragment.ContactUsServiceLocationSelectionFragment> {
  private MemberInjector superMemberInjector = new BaseDialogFragment$$MemberInjector();

  @Override public void inject(coop.nisc.android.core.ui.fragment.ContactUsServiceLocationSelectionFragment target, Scope scope) {
    // Superclass fields are injected first, so the base dialog's dependencies are already in place
    // when the subclass fields are set.
    superMemberInjector.inject(target, scope);
    target.coopConfiguration = scope.getInstance(CoopConfiguration.class);
    target.outageCache = scope.getInstance(OutagesInMemCache.class);
    target.providerPreferences = scope.getInstance(SharedPreferences.class);
  }
}
