/*
 * Creates GeneralInquiryActivity instances for Toothpick. It calls the no-argument constructor and
 * then fills the injected fields from the scope through the member injector.
 */
package coop.nisc.android.core.ui.activity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class GeneralInquiryActivity$$Factory implements Factory<GeneralInquiryActivity> {
  private MemberInjector<GeneralInquiryActivity> memberInjector =
      new GeneralInquiryActivity$$MemberInjector();

  @Override public GeneralInquiryActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GeneralInquiryActivity generalInquiryActivity = new GeneralInquiryActivity();
    memberInjector.inject(generalInquiryActivity, targetScope);
    return generalInquiryActivity;
  }

  /**
   * The caller's scope is used unchanged, and the false answers below mean instances are neither
   * scoped nor cached as singletons.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
