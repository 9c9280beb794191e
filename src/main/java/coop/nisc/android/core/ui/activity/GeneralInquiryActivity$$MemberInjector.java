/*
 * Fills the four @Inject fields of GeneralInquiryActivity from a Toothpick scope. It first runs
 * the BaseActivity injector so that the inherited injected fields are set as well.
 */
package coop.nisc.android.core.ui.activity;

import android.content.SharedPreferences;

import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController;
import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.preference.PreferenceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class GeneralInquiryActivity$$MemberInjector
    implements MemberInjector<GeneralInquiryActivity> {
  private MemberInjector superMemberInjector = new BaseActivity$$MemberInjector();

  @Override public void inject(GeneralInquiryActivity target, Scope scope) {
    // The base injection runs before the fields below, so everything the base classes need is in
    // place before this class's own dependencies.
    superMemberInjector.inject(target, scope);
    target.sharedPreferences = scope.getInstance(SharedPreferences.class);
    target.preferenceManager = scope.getInstance(PreferenceManager.class);
    target.userProfileManager = scope.getInstance(UserProfileManager.class);
    target.termsAndConditionsModelController = scope.getInstance(TermsAndConditionsModelController.class);
  }
}
