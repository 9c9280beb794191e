/*
 * Binds the views of the card_payment_summary layout to typed fields so callers can reach them
 * without looking each one up themselves. A caller either inflates the layout through one of the
 * two inflate methods or passes an already inflated root to bind, and both paths end in bind. bind
 * looks up every child by its resource ID, one after another, and builds the instance only when
 * all of them are found. If any lookup fails, it throws with the resource name of the first
 * missing ID. Once built, the instance only holds references and never changes them.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.ScrollingTextView;

/**
 * Holds one final reference per view, so the layout's views can be used as fields. The only way to
 * get an instance is through bind, which is reached directly or through inflate, so every field
 * has passed a non-null check before the instance exists.
 */
public final class CardPaymentSummaryBinding implements ViewBinding {
  /**
   * The inflated root, which must be a LinearLayout because bind casts it to one; it is returned
   * by getRoot and is the view to add to a screen or parent.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the other public fields point at views found under the root by ID; they are fixed at
   * construction, so re-inflating the layout needs a new binding instance.
   */
  @NonNull
  public final ScrollingTextView account;

  @NonNull
  public final ScrollingTextView accountBalances;

  @NonNull
  public final RelativeLayout accountBalancesCont;

  @NonNull
  public final View accountBalancesDivider;

  @NonNull
  public final TextView accountBalancesLbl;

  @NonNull
  public final TextView accountLbl;

  /**
   * The container views come as pairs: a layout that wraps a section and a clickable LinearLayout
   * with a matching name; listeners go on whichever view the caller wires up, since this class
   * sets none.
   */
  @NonNull
  public final FrameLayout accountsContainer;

  @NonNull
  public final LinearLayout accountsContainerClickable;

  @NonNull
  public final ScrollingTextView convenienceFee;

  @NonNull
  public final RelativeLayout convenienceFeeCont;

  @NonNull
  public final View convenienceFeeDivider;

  @NonNull
  public final TextView convenienceFeeLbl;

  /**
   * Unlike most value views here, which are ScrollingTextView, pastDue is a plain TextView, so
   * only TextView methods can be called through this field.
   */
  @NonNull
  public final TextView pastDue;

  @NonNull
  public final ScrollingTextView payment;

  @NonNull
  public final RelativeLayout paymentCont;

  @NonNull
  public final ScrollingTextView paymentDate;

  @NonNull
  public final RelativeLayout paymentDateCont;

  @NonNull
  public final View paymentDateDivider;

  @NonNull
  public final TextView paymentDateLbl;

  @NonNull
  public final View paymentDivider;

  @NonNull
  public final TextView paymentLbl;

  @NonNull
  public final ScrollingTextView paymentReviewPaymentAmount;

  @NonNull
  public final TextView reconnectDescription;

  @NonNull
  public final ScrollingTextView reconnectFee;

  @NonNull
  public final RelativeLayout reconnectFeeCont;

  @NonNull
  public final View reconnectFeeDivider;

  @NonNull
  public final TextView reconnectFeeLbl;

  @NonNull
  public final ScrollingTextView reconnectFeeTotalAccounts;

  /**
   * Held as a FrameLayout, not a RelativeLayout like the other containers; the layout must use
   * this type for the id or the assignment in bind fails at runtime.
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
  public final RelativeLayout totalDueCont;

  @NonNull
  public final View totalDueDivider;

  @NonNull
  public final TextView totalDueLbl;

  @NonNull
  public final View totalPaymentDivider;

  @NonNull
  public final TextView totalPaymentLbl;

  /**
   * Private so that instances come only from bind; it stores each argument unchanged and does no
   * checks of its own, relying on bind having rejected nulls.
   */
  private CardPaymentSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollingTextView account, @NonNull ScrollingTextView accountBalances,
      @NonNull RelativeLayout accountBalancesCont, @NonNull View accountBalancesDivider,
      @NonNull TextView accountBalancesLbl, @NonNull TextView accountLbl,
      @NonNull FrameLayout accountsContainer, @NonNull LinearLayout accountsContainerClickable,
      @NonNull ScrollingTextView convenienceFee, @NonNull RelativeLayout convenienceFeeCont,
      @NonNull View convenienceFeeDivider, @NonNull TextView convenienceFeeLbl,
      @NonNull TextView pastDue, @NonNull ScrollingTextView payment,
      @NonNull RelativeLayout paymentCont, @NonNull ScrollingTextView paymentDate,
      @NonNull RelativeLayout paymentDateCont, @NonNull View paymentDateDivider,
      @NonNull TextView paymentDateLbl, @NonNull View paymentDivider, @NonNull TextView paymentLbl,
      @NonNull ScrollingTextView paymentReviewPaymentAmount, @NonNull TextView reconnectDescription,
      @NonNull ScrollingTextView reconnectFee, @NonNull RelativeLayout reconnectFeeCont,
      @NonNull View reconnectFeeDivider, @NonNull TextView reconnectFeeLbl,
      @NonNull ScrollingTextView reconnectFeeTotalAccounts,
      @NonNull FrameLayout reconnectFeeTotalAccountsCont,
      @NonNull LinearLayout reconnectFeeTotalAccountsContClickable,
      @NonNull View reconnectFeeTotalAccountsDivider, @NonNull TextView reconnectFeeTotalAccountsLbl,
      @NonNull ScrollingTextView totalDue, @NonNull RelativeLayout totalDueCont,
      @NonNull View totalDueDivider, @NonNull TextView totalDueLbl, @NonNull View totalPaymentDivider,
      @NonNull TextView totalPaymentLbl) {
    this.rootView = rootView;
    this.account = account;
    this.accountBalances = accountBalances;
    this.accountBalancesCont = accountBalancesCont;
    this.accountBalancesDivider = accountBalancesDivider;
    this.accountBalancesLbl = accountBalancesLbl;
    this.accountLbl = accountLbl;
    this.accountsContainer = accountsContainer;
    this.accountsContainerClickable = accountsContainerClickable;
    this.convenienceFee = convenienceFee;
    this.convenienceFeeCont = convenienceFeeCont;
    this.convenienceFeeDivider = convenienceFeeDivider;
    this.convenienceFeeLbl = convenienceFeeLbl;
    this.pastDue = pastDue;
    this.payment = payment;
    this.paymentCont = paymentCont;
    this.paymentDate = paymentDate;
    this.paymentDateCont = paymentDateCont;
    this.paymentDateDivider = paymentDateDivider;
    this.paymentDateLbl = paymentDateLbl;
    this.paymentDivider = paymentDivider;
    this.paymentLbl = paymentLbl;
    this.paymentReviewPaymentAmount = paymentReviewPaymentAmount;
    this.reconnectDescription = reconnectDescription;
    this.reconnectFee = reconnectFee;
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
    this.totalPaymentDivider = totalPaymentDivider;
    this.totalPaymentLbl = totalPaymentLbl;
  }

  /**
   * Satisfies ViewBinding, so generic code holding only the ViewBinding type can still get the
   * root view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the root is inflated with a null parent and is not
   * attached, so layout parameters declared on the layout's root element are not turned into
   * LayoutParams until the caller adds the view somewhere.
   */
  @NonNull
  public static CardPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view; with false, parent may be null and is only used to build layout parameters.
   */
  @NonNull
  public static CardPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true, so that the
    // returned View is the layout root itself rather than the parent; the parent still supplies
    // LayoutParams here.
    View root = inflater.inflate(R.layout.card_payment_summary, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own root, which bind
    // needs in order to search its children and cast it to LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPaymentSummaryBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the code below the block knows
    // exactly which view was missing.
    int id;
    // A labeled block used as an early exit: any failed lookup breaks out, which skips the return
    // and falls through to the exception.
    missingId: {
      id = R.id.account;
      // ViewBindings.findChildViewById searches the children of rootView (and their descendants)
      // for the ID, and returns null when nothing matches or when rootView has no children to
      // search.
      ScrollingTextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first miss. For example, if account is found
      // but account_balances is not, id is left as R.id.account_balances, the block is exited, and
      // the exception names that resource even if later views are missing too.
      id = R.id.account_balances;
      ScrollingTextView accountBalances = ViewBindings.findChildViewById(rootView, id);
      if (accountBalances == null) {
        break missingId;
      }

      id = R.id.account_balances_cont;
      RelativeLayout accountBalancesCont = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.convenience_fee;
      ScrollingTextView convenienceFee = ViewBindings.findChildViewById(rootView, id);
      if (convenienceFee == null) {
        break missingId;
      }

      id = R.id.convenience_fee_cont;
      RelativeLayout convenienceFeeCont = ViewBindings.findChildViewById(rootView, id);
      if (convenienceFeeCont == null) {
        break missingId;
      }

      id = R.id.convenience_fee_divider;
      View convenienceFeeDivider = ViewBindings.findChildViewById(rootView, id);
      if (convenienceFeeDivider == null) {
        break missingId;
      }

      id = R.id.convenience_fee_lbl;
      TextView convenienceFeeLbl = ViewBindings.findChildViewById(rootView, id);
      if (convenienceFeeLbl == null) {
        break missingId;
      }

      // The declared type on each line must match the view type in the layout; a mismatch is not
      // caught by the null check and fails when the result is used.
      id = R.id.past_due;
      TextView pastDue = ViewBindings.findChildViewById(rootView, id);
      if (pastDue == null) {
        break missingId;
      }

      id = R.id.payment;
      ScrollingTextView payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.payment_cont;
      RelativeLayout paymentCont = ViewBindings.findChildViewById(rootView, id);
      if (paymentCont == null) {
        break missingId;
      }

      id = R.id.payment_date;
      ScrollingTextView paymentDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentDate == null) {
        break missingId;
      }

      id = R.id.payment_date_cont;
      RelativeLayout paymentDateCont = ViewBindings.findChildViewById(rootView, id);
      if (paymentDateCont == null) {
        break missingId;
      }

      id = R.id.payment_date_divider;
      View paymentDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentDateDivider == null) {
        break missingId;
      }

      id = R.id.payment_date_lbl;
      TextView paymentDateLbl = ViewBindings.findChildViewById(rootView, id);
      if (paymentDateLbl == null) {
        break missingId;
      }

      id = R.id.payment_divider;
      View paymentDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentDivider == null) {
        break missingId;
      }

      id = R.id.payment_lbl;
      TextView paymentLbl = ViewBindings.findChildViewById(rootView, id);
      if (paymentLbl == null) {
        break missingId;
      }

      // Each lookup is a separate tree search, so bind costs one search per field, 38 in all, and
      // is best called once per inflated view rather than on every redraw.
      id = R.id.payment_review_payment_amount;
      ScrollingTextView paymentReviewPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentReviewPaymentAmount == null) {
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

      id = R.id.reconnect_fee_cont;
      RelativeLayout reconnectFeeCont = ViewBindings.findChildViewById(rootView, id);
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

      // The clickable view for this section is looked up separately from its container at the line
      // above, so both must carry their own IDs in the layout.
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
      RelativeLayout totalDueCont = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.total_payment_divider;
      View totalPaymentDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalPaymentDivider == null) {
        break missingId;
      }

      // The last required lookup; reaching the return below means all 38 child views were found
      // and are non-null.
      id = R.id.total_payment_lbl;
      TextView totalPaymentLbl = ViewBindings.findChildViewById(rootView, id);
      if (totalPaymentLbl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element is not a LinearLayout, for example
      // when bind is given a child view instead of the layout root.
      return new CardPaymentSummaryBinding((LinearLayout) rootView, account, accountBalances,
          accountBalancesCont, accountBalancesDivider, accountBalancesLbl, accountLbl,
          accountsContainer, accountsContainerClickable, convenienceFee, convenienceFeeCont,
          convenienceFeeDivider, convenienceFeeLbl, pastDue, payment, paymentCont, paymentDate,
          paymentDateCont, paymentDateDivider, paymentDateLbl, paymentDivider, paymentLbl,
          paymentReviewPaymentAmount, reconnectDescription, reconnectFee, reconnectFeeCont,
          reconnectFeeDivider, reconnectFeeLbl, reconnectFeeTotalAccounts,
          reconnectFeeTotalAccountsCont, reconnectFeeTotalAccountsContClickable,
          reconnectFeeTotalAccountsDivider, reconnectFeeTotalAccountsLbl, totalDue, totalDueCont,
          totalDueDivider, totalDueLbl, totalPaymentDivider, totalPaymentLbl);
    }
    // Reached only through a break, with id set to the first missing view; getResourceName turns
    // that integer into a readable name of the form package:type/entry, and throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException carrying the resource name, so a layout that lacks a
    // required view fails at bind time, not later when the missing field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
