/*
 * Wraps one inflated make_a_payment_multiple_prepaid_account layout and holds direct references to
 * eleven of its views, so callers skip repeated id lookups. Either inflate method builds the view
 * tree and hands its root to bind, and bind can also be called alone on a tree inflated elsewhere.
 * bind looks up each required id under the root, in a fixed order, and builds the object only when
 * every lookup succeeds. A missing view stops the lookups and raises an exception naming the first
 * id that failed. The root must be a LinearLayout, since bind casts it to that type.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class MakeAPaymentMultiplePrepaidAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, it is final and set once in the constructor, so callers may
   * change the view's content but never which view the field points to.
   */
  @NonNull
  public final TextView multiplePrepaidAccounts;

  @NonNull
  public final TextView multiplePrepaidAccountsBalance;

  @NonNull
  public final TextView multiplePrepaidAccountsBalanceLbl;

  @NonNull
  public final TextView multiplePrepaidAccountsLbl;

  @NonNull
  public final TextView multiplePrepaidAccountsPastDue;

  @NonNull
  public final CardView multiplePrepaidCardView;

  @NonNull
  public final View multiplePrepaidDivider1;

  @NonNull
  public final View multiplePrepaidDivider2;

  @NonNull
  public final View multiplePrepaidDivider3;

  @NonNull
  public final TextView multiplePrepaidTotalDue;

  @NonNull
  public final TextView multiplePrepaidTotalDueLbl;

  private MakeAPaymentMultiplePrepaidAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView multiplePrepaidAccounts, @NonNull TextView multiplePrepaidAccountsBalance,
      @NonNull TextView multiplePrepaidAccountsBalanceLbl, @NonNull TextView multiplePrepaidAccountsLbl,
      @NonNull TextView multiplePrepaidAccountsPastDue, @NonNull CardView multiplePrepaidCardView,
      @NonNull View multiplePrepaidDivider1, @NonNull View multiplePrepaidDivider2,
      @NonNull View multiplePrepaidDivider3, @NonNull TextView multiplePrepaidTotalDue,
      @NonNull TextView multiplePrepaidTotalDueLbl) {
    this.rootView = rootView;
    this.multiplePrepaidAccounts = multiplePrepaidAccounts;
    this.multiplePrepaidAccountsBalance = multiplePrepaidAccountsBalance;
    this.multiplePrepaidAccountsBalanceLbl = multiplePrepaidAccountsBalanceLbl;
    this.multiplePrepaidAccountsLbl = multiplePrepaidAccountsLbl;
    this.multiplePrepaidAccountsPastDue = multiplePrepaidAccountsPastDue;
    this.multiplePrepaidCardView = multiplePrepaidCardView;
    this.multiplePrepaidDivider1 = multiplePrepaidDivider1;
    this.multiplePrepaidDivider2 = multiplePrepaidDivider2;
    this.multiplePrepaidDivider3 = multiplePrepaidDivider3;
    this.multiplePrepaidTotalDue = multiplePrepaidTotalDue;
    this.multiplePrepaidTotalDueLbl = multiplePrepaidTotalDueLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakeAPaymentMultiplePrepaidAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is detached and the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakeAPaymentMultiplePrepaidAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, which bind
    // needs. Passing parent still lets the inflater build layout parameters for the root that suit
    // that container.
    View root = inflater.inflate(R.layout.make_a_payment_multiple_prepaid_account, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakeAPaymentMultiplePrepaidAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that finds nothing breaks out of this labelled block, skips the return and falls
    // through to the throw below. For example, if both multiple_prepaid_accounts and
    // multiple_prepaid_divider2 are absent, the first check breaks while id still holds
    // multiple_prepaid_accounts, so only that name is reported.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      id = R.id.multiple_prepaid_accounts;
      TextView multiplePrepaidAccounts = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidAccounts == null) {
        break missingId;
      }

      id = R.id.multiple_prepaid_accounts_balance;
      TextView multiplePrepaidAccountsBalance = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidAccountsBalance == null) {
        break missingId;
      }

      id = R.id.multiple_prepaid_accounts_balance_lbl;
      TextView multiplePrepaidAccountsBalanceLbl = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidAccountsBalanceLbl == null) {
        break missingId;
      }

      id = R.id.multiple_prepaid_accounts_lbl;
      TextView multiplePrepaidAccountsLbl = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidAccountsLbl == null) {
        break missingId;
      }

      id = R.id.multiple_prepaid_accounts_past_due;
      TextView multiplePrepaidAccountsPastDue = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidAccountsPastDue == null) {
        break missingId;
      }

      id = R.id.multiple_prepaid_card_view;
      // The result type is taken from the variable, so a view with this id that is not a CardView
      // fails with a ClassCastException rather than the missing-view message.
      CardView multiplePrepaidCardView = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidCardView == null) {
        break missingId;
      }

      id = R.id.multiple_prepaid_divider1;
      View multiplePrepaidDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidDivider1 == null) {
        break missingId;
      }

      id = R.id.multiple_prepaid_divider2;
      View multiplePrepaidDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidDivider2 == null) {
        break missingId;
      }

      id = R.id.multiple_prepaid_divider3;
      View multiplePrepaidDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidDivider3 == null) {
        break missingId;
      }

      id = R.id.multiple_prepaid_total_due;
      TextView multiplePrepaidTotalDue = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidTotalDue == null) {
        break missingId;
      }

      id = R.id.multiple_prepaid_total_due_lbl;
      TextView multiplePrepaidTotalDueLbl = ViewBindings.findChildViewById(rootView, id);
      if (multiplePrepaidTotalDueLbl == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree passed to bind has a root that is not a
      // LinearLayout.
      return new MakeAPaymentMultiplePrepaidAccountBinding((LinearLayout) rootView,
          multiplePrepaidAccounts, multiplePrepaidAccountsBalance, multiplePrepaidAccountsBalanceLbl,
          multiplePrepaidAccountsLbl, multiplePrepaidAccountsPastDue, multiplePrepaidCardView,
          multiplePrepaidDivider1, multiplePrepaidDivider2, multiplePrepaidDivider3,
          multiplePrepaidTotalDue, multiplePrepaidTotalDueLbl);
    }
    // Turns the numeric id into its readable resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
