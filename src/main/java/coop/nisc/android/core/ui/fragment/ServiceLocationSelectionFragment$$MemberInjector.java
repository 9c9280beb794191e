/*
 * Fills the fragment's @Inject fields from a Toothpick scope. The parent dialog fragment's
 * injector runs first so inherited fields are set. The usage fetch manager and preference manager
 * are then looked up in the same scope and assigned straight to the fields, so those fields cannot
 * be private.
 */
package coop.nisc.android.core.ui.fragment;

import coop.nisc.android.core.pojo.utility.UsageFetchManager;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment$$MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class ServiceLocationSelectionFragment$$MemberInjector implements MemberInjector<coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment> {
  private MemberInjector superMemberInjector = new BaseDialogFragment$$MemberInjector();

  @Override
  public void inject(coop.nisc.android.core.ui.fragment.ServiceLocationSelectionFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.usageFetchManager = scope.getInstance(UsageFetchManager.class);
    target.preferenceManager = scope.getInstance(PreferenceManager.class);
  }
}
