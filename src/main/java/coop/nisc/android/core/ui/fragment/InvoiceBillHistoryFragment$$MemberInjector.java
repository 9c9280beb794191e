/*
 * Fills the injected fields of an InvoiceBillHistoryFragment from a Toothpick scope, and hands the
 * inherited fields to the BaseDialogFragment injector. The fragment's factory calls it right after
 * construction.
 */
package coop.nisc.android.core.ui.fragment;

import coop.nisc.android.core.model.modelcontroller.InvoiceRetrievalModelController;
import coop.nisc.android.core.ui.dialog.BaseDialogFragment$$MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Members injector used by Toothpick
 */
public final class InvoiceBillHistoryFragment$$MemberInjector implements MemberInjector<InvoiceBillHistoryFragment> {

  /**
   * Fields declared higher in the class hierarchy are injected through this injector.
   */
  private MemberInjector superMemberInjector = new BaseDialogFragment$$MemberInjector();

  @Override
  public void inject(InvoiceBillHistoryFragment target, Scope scope) {
    // The superclass fields are injected first, then this class's own @Inject field.
    this.superMemberInjector.inject(target, scope);
    // The direct assignment works only because the field is package-visible and this class is in
    // the fragment's package.
    target.invoiceRetrievalModelController = scope.getInstance(InvoiceRetrievalModelController.class);
  }
}
