/*
 * Fills the injected fields of AutoPaymentsActivity from a Toothpick scope: the BaseActivity
 * injector runs first for inherited fields, then the preference manager, user profile manager and
 * terms and conditions model controller are fetched from the scope and assigned directly. Direct
 * assignment works because those fields are package-private and this injector shares their
 * package.
 */
package coop.nisc.android.core.ui.activity;

import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController;
import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.preference.PreferenceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class AutoPaymentsActivity$$MemberInjector implements MemberInjector<AutoPaymentsActivity> {
  private MemberInjector superMemberInjector = new BaseActivity$$MemberInjector();

  @Override
  public void inject(AutoPaymentsActivity target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.preferenceManager = scope.getInstance(PreferenceManager.class);
    target.userProfileManager = scope.getInstance(UserProfileManager.class);
    target.termsAndConditionsModelController = scope.getInstance(TermsAndConditionsModelController.class);
  }
}
