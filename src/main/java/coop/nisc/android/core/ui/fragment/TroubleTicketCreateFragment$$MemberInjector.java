/*
 * Fills TroubleTicketCreateFragment's injected fields from a Toothpick scope. It first lets
 * BaseFragment$$MemberInjector set the inherited fields, then reads
 * TermsAndConditionsModelController from the same scope.
 */
package coop.nisc.android.core.ui.fragment;

import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Members injector for TroubleTicketCreateFragment
 */
public final class TroubleTicketCreateFragment$$MemberInjector implements MemberInjector<TroubleTicketCreateFragment> {
  private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override public void inject(TroubleTicketCreateFragment target, Scope scope) {
    // The superclass fields are set first, so the subclass field is assigned last.
    superMemberInjector.inject(target, scope);
    target.termsAndConditionsModelController = scope.getInstance(TermsAndConditionsModelController.class);
  }
}
