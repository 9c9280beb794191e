/*
 * Holds direct references to the views of the bill_detail_payment_summary layout, so callers reach
 * them without repeated lookups. Both inflate overloads build the view tree from that layout and
 * hand its root to bind. bind looks up twenty-four child views by id in a fixed order and stops at
 * the first one that is absent, reporting its resource name. Otherwise bind passes all of them,
 * with the root, to the private constructor. The root must be a ConstraintLayout, and every field
 * is final and set once, so each reference a caller reads is non-null for the life of the binding.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomSwitch;
import coop.nisc.android.core.ui.widget.ScrollingTextView;

public final class BillDetailPaymentSummaryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(); it is the view passed to bind, cast to ConstraintLayout after
   * all child lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Read from R.id.account. The declared ScrollingTextView type is enforced when bind assigns the
   * lookup result, so a view of another class under that id fails there.
   */
  @NonNull
  public final ScrollingTextView account;

  @NonNull
  public final ScrollingTextView accountBalances;

  /**
   * One of three ConstraintLayout children, with reconnectFeeCont and totalDueCont; none of them
   * is the root, which is held separately in rootView.
   */
  @NonNull
  public final ConstraintLayout accountBalancesCont;

  /**
   * Typed as plain View, so a view of any widget class under R.id.account_balances_divider
   * satisfies the lookup; the same holds for the other divider fields.
   */
  @NonNull
  public final View accountBalancesDivider;

  @NonNull
  public final TextView accountBalancesLbl;

  @NonNull
  public final TextView accountLbl;

  /**
   * Bound as a FrameLayout under accounts_container, an id separate from
   * accounts_container_clickable below, which must resolve to a LinearLayout.
   */
  @NonNull
  public final FrameLayout accountsContainer;

  @NonNull
  public final LinearLayout accountsContainerClickable;

  @NonNull
  public final TextView pastDue;

  @NonNull
  public final TextView reconnectDescription;

  @NonNull
  public final ScrollingTextView reconnectFee;

  /**
   * Typed as the project's CustomSwitch; a view of another class under R.id.reconnect_fee_cb makes
   * bind throw ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final CustomSwitch reconnectFeeCb;

  @NonNull
  public final ConstraintLayout reconnectFeeCont;

  @NonNull
  public final View reconnectFeeDivider;

  @NonNull
  public final TextView reconnectFeeLbl;

  @NonNull
  public final ScrollingTextView reconnectFeeTotalAccounts;

  /**
   * Pairs with reconnectFeeTotalAccountsContClickable in the same way as accountsContainer and
   * accountsContainerClickable: a FrameLayout under one id and a LinearLayout under a second id.
   */
  @NonNull
  public final FrameLayout reconnectFeeTotalAccountsCont;

  @NonNull
  public final LinearLayout reconnectFeeTotalAccountsContClickable;

  @NonNull
  public final View reconnectFeeTotalAccountsDivider;

  @NonNull
  public final TextView reconnectFeeTotalAccountsLbl;

  @NonNull
  public final ScrollingTextView totalDue;

  @NonNull
  public final ConstraintLayout totalDueCont;

  @NonNull
  public final View totalDueDivider;

  @NonNull
  public final TextView totalDueLbl;

  /**
   * Private, so within this class only bind creates instances, after it has checked every argument
   * for null; the constructor itself does no checks and only stores the views.
   */
  private BillDetailPaymentSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollingTextView account, @NonNull ScrollingTextView accountBalances,
      @NonNull ConstraintLayout accountBalancesCont, @NonNull View accountBalancesDivider,
      @NonNull TextView accountBalancesLbl, @NonNull TextView accountLbl,
      @NonNull FrameLayout accountsContainer,
      @NonNull LinearLayout accountsContainerClickable, @NonNull TextView pastDue,
      @NonNull TextView reconnectDescription, @NonNull ScrollingTextView reconnectFee,
      @NonNull CustomSwitch reconnectFeeCb, @NonNull ConstraintLayout reconnectFeeCont,
      @NonNull View reconnectFeeDivider, @NonNull TextView reconnectFeeLbl,
      @NonNull ScrollingTextView reconnectFeeTotalAccounts,
      @NonNull FrameLayout reconnectFeeTotalAccountsCont,
      @NonNull LinearLayout reconnectFeeTotalAccountsContClickable,
      @NonNull View reconnectFeeTotalAccountsDivider, @NonNull TextView reconnectFeeTotalAccountsLbl,
      @NonNull ScrollingTextView totalDue, @NonNull ConstraintLayout totalDueCont,
      @NonNull View totalDueDivider, @NonNull TextView totalDueLbl) {
    this.rootView = rootView;
    this.account = account;
    this.accountBalances = accountBalances;
    this.accountBalancesCont = accountBalancesCont;
    this.accountBalancesDivider = accountBalancesDivider;
    this.accountBalancesLbl = accountBalancesLbl;
    this.accountLbl = accountLbl;
    this.accountsContainer = accountsContainer;
    this.accountsContainerClickable = accountsContainerClickable;
    this.pastDue = pastDue;
    this.reconnectDescription = reconnectDescription;
    this.reconnectFee = reconnectFee;
    this.reconnectFeeCb = reconnectFeeCb;
    this.reconnectFeeCont = reconnectFeeCont;
    this.reconnectFeeDivider = reconnectFeeDivider;
    this.reconnectFeeLbl = reconnectFeeLbl;
    this.reconnectFeeTotalAccounts = reconnectFeeTotalAccounts;
    this.reconnectFeeTotalAccountsCont = reconnectFeeTotalAccountsCont;
    this.reconnectFeeTotalAccountsContClickable = reconnectFeeTotalAccountsContClickable;
    this.reconnectFeeTotalAccountsDivider = reconnectFeeTotalAccountsDivider;
    this.reconnectFeeTotalAccountsLbl = reconnectFeeTotalAccountsLbl;
    this.totalDue = totalDue;
    this.totalDueCont = totalDueCont;
    this.totalDueDivider = totalDueDivider;
    this.totalDueLbl = totalDueLbl;
  }

  /**
   * Returns the ConstraintLayout given to bind. The return type is narrower than the View that
   * ViewBinding declares, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static BillDetailPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so that the root's layout params are generated for
   * that container; attach is always false there. Attaching is done afterwards by addView, and
   * only when attachToParent is true. A null parent with attachToParent true throws
   * NullPointerException at addView.
   */
  @NonNull
  public static BillDetailPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bill_detail_payment_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Each step stores its id before the lookup, so when a lookup returns null the labelled break
   * leaves id naming exactly that view. Example: if account and account_balances exist but
   * account_balances_cont does not, the third step breaks with id = R.id.account_balances_cont and
   * the exception names that resource. Views after it are never looked up.
   */
  @NonNull
  public static BillDetailPaymentSummaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // This block never completes normally: it either returns the binding or breaks, so the code
    // after it runs only when a view is missing.
    missingId: {
      id = R.id.account;
      // ViewBindings.findChildViewById searches below rootView. The result is cast to the declared
      // type on assignment, so a view of the wrong class throws ClassCastException here instead of
      // being reported as missing.
      ScrollingTextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_balances;
      ScrollingTextView accountBalances = ViewBindings.findChildViewById(rootView, id);
      if (accountBalances == null) {
        break missingId;
      }

      id = R.id.account_balances_cont;
      ConstraintLayout accountBalancesCont = ViewBindings.findChildViewById(rootView, id);
      if (accountBalancesCont == null) {
        break missingId;
      }

      id = R.id.account_balances_divider;
      View accountBalancesDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountBalancesDivider == null) {
        break missingId;
      }

      id = R.id.account_balances_lbl;
      TextView accountBalancesLbl = ViewBindings.findChildViewById(rootView, id);
      if (accountBalancesLbl == null) {
        break missingId;
      }

      id = R.id.account_lbl;
      TextView accountLbl = ViewBindings.findChildViewById(rootView, id);
      if (accountLbl == null) {
        break missingId;
      }

      id = R.id.accounts_container;
      FrameLayout accountsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountsContainer == null) {
        break missingId;
      }

      id = R.id.accounts_container_clickable;
      LinearLayout accountsContainerClickable = ViewBindings.findChildViewById(rootView, id);
      if (accountsContainerClickable == null) {
        break missingId;
      }

      id = R.id.past_due;
      TextView pastDue = ViewBindings.findChildViewById(rootView, id);
      if (pastDue == null) {
        break missingId;
      }

      id = R.id.reconnect_description;
      TextView reconnectDescription = ViewBindings.findChildViewById(rootView, id);
      if (reconnectDescription == null) {
        break missingId;
      }

      id = R.id.reconnect_fee;
      ScrollingTextView reconnectFee = ViewBindings.findChildViewById(rootView, id);
      if (reconnectFee == null) {
        break missingId;
      }

      id = R.id.reconnect_fee_cb;
      CustomSwitch reconnectFeeCb = ViewBindings.findChildViewById(rootView, id);
      if (reconnectFeeCb == null) {
        break missingId;
      }

      id = R.id.reconnect_fee_cont;
      ConstraintLayout reconnectFeeCont = ViewBindings.findChildViewById(rootView, id);
      if (reconnectFeeCont == null) {
        break missingId;
      }

      id = R.id.reconnect_fee_divider;
      View reconnectFeeDivider = ViewBindings.findChildViewById(rootView, id);
      if (reconnectFeeDivider == null) {
        break missingId;
      }

      id = R.id.reconnect_fee_lbl;
      TextView reconnectFeeLbl = ViewBindings.findChildViewById(rootView, id);
      if (reconnectFeeLbl == null) {
        break missingId;
      }

      id = R.id.reconnect_fee_total_accounts;
      ScrollingTextView reconnectFeeTotalAccounts = ViewBindings.findChildViewById(rootView, id);
      if (reconnectFeeTotalAccounts == null) {
        break missingId;
      }

      id = R.id.reconnect_fee_total_accounts_cont;
      FrameLayout reconnectFeeTotalAccountsCont = ViewBindings.findChildViewById(rootView, id);
      if (reconnectFeeTotalAccountsCont == null) {
        break missingId;
      }

      id = R.id.reconnect_fee_total_accounts_cont_clickable;
      LinearLayout reconnectFeeTotalAccountsContClickable = ViewBindings.findChildViewById(rootView, id);
      if (reconnectFeeTotalAccountsContClickable == null) {
        break missingId;
      }

      id = R.id.reconnect_fee_total_accounts_divider;
      View reconnectFeeTotalAccountsDivider = ViewBindings.findChildViewById(rootView, id);
      if (reconnectFeeTotalAccountsDivider == null) {
        break missingId;
      }

      id = R.id.reconnect_fee_total_accounts_lbl;
      TextView reconnectFeeTotalAccountsLbl = ViewBindings.findChildViewById(rootView, id);
      if (reconnectFeeTotalAccountsLbl == null) {
        break missingId;
      }

      id = R.id.total_due;
      ScrollingTextView totalDue = ViewBindings.findChildViewById(rootView, id);
      if (totalDue == null) {
        break missingId;
      }

      id = R.id.total_due_cont;
      ConstraintLayout totalDueCont = ViewBindings.findChildViewById(rootView, id);
      if (totalDueCont == null) {
        break missingId;
      }

      id = R.id.total_due_divider;
      View totalDueDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalDueDivider == null) {
        break missingId;
      }

      id = R.id.total_due_lbl;
      TextView totalDueLbl = ViewBindings.findChildViewById(rootView, id);
      if (totalDueLbl == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all twenty-four lookups succeed, so
      // a root of another class passes every check and then throws ClassCastException.
      return new BillDetailPaymentSummaryBinding((ConstraintLayout) rootView, account,
          accountBalances, accountBalancesCont, accountBalancesDivider, accountBalancesLbl,
          accountLbl, accountsContainer, accountsContainerClickable, pastDue, reconnectDescription,
          reconnectFee, reconnectFeeCb, reconnectFeeCont, reconnectFeeDivider, reconnectFeeLbl,
          reconnectFeeTotalAccounts, reconnectFeeTotalAccountsCont,
          reconnectFeeTotalAccountsContClickable, reconnectFeeTotalAccountsDivider,
          reconnectFeeTotalAccountsLbl, totalDue, totalDueCont, totalDueDivider, totalDueLbl);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if those resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
