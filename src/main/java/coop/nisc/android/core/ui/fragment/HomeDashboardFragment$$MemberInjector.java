/*
 * Fills HomeDashboardFragment's injected fields from a toothpick Scope. Base-class fields are
 * handled first by BaseFragment$$MemberInjector, then four dependencies are looked up by class in
 * the same scope.
 */
package coop.nisc.android.core.ui.fragment;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.concurrent.BidgelyWidgetSizePollManager;
import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController;
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeDashboardFragment$$MemberInjector implements MemberInjector<HomeDashboardFragment> {

  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override
  public void inject(HomeDashboardFragment target , Scope scope) {
    // The superclass's fields are injected before this class's own fields, so base setup is
    // complete first.
    this.superMemberInjector.inject(target, scope);
    // Each lookup uses the scope passed in, so all four instances resolve against the same scope
    // chain.
    target.termsAndConditionsModelController = scope.getInstance(TermsAndConditionsModelController.class);
    target.serviceProviderContext = scope.getInstance(ServiceProviderContext.class);
    target.bidgelyWidgetSizePollManager = scope.getInstance(BidgelyWidgetSizePollManager.class);
    target.smarthubSettingsRepository = scope.getInstance(SmarthubSettingsRepository.class);
  }
}
