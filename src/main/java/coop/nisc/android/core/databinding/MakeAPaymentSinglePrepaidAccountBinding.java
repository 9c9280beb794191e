/*
 * Wraps one inflated make_a_payment_single_prepaid_account layout and keeps final references to
 * twenty of its views: labels, value texts, an image, a divider and several LinearLayout
 * containers. inflate builds the tree and passes its root to bind, and bind may also be used alone
 * on an existing tree. bind looks up each id in a fixed order and constructs the object only when
 * all twenty are found. On the first missing id it throws, naming that id. The root is cast to
 * LinearLayout, so a tree with any other root type fails in bind.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class MakeAPaymentSinglePrepaidAccountBinding implements ViewBinding {
  /**
   * Exposed through getRoot and typed LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view at this id must be an ImageView or a subclass, or the typed lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView accountDetailsBtn;

  @NonNull
  public final View accountDetailsDivider;

  /**
   * Container fields are LinearLayouts, so the views at these ids must be LinearLayouts or
   * subclasses. The other found views may sit inside them, because bind searches the whole tree
   * under the root.
   */
  @NonNull
  public final LinearLayout accountDetailsDropDownCont;

  @NonNull
  public final TextView accountDetailsDropDownLbl;

  @NonNull
  public final TextView avgDailyAmt;

  @NonNull
  public final LinearLayout avgDailyAmtCont;

  @NonNull
  public final LinearLayout balanceCont;

  @NonNull
  public final LinearLayout estTimeContainer;

  @NonNull
  public final TextView estTimeLbl;

  @NonNull
  public final LinearLayout lastUpdatedContainer;

  @NonNull
  public final TextView offlineLabel;

  @NonNull
  public final TextView prepaidAccountMessage;

  @NonNull
  public final TextView prepaidBalance;

  @NonNull
  public final LinearLayout prepaidBalanceCont;

  @NonNull
  public final TextView prepaidBalanceLbl;

  @NonNull
  public final LinearLayout prepaidBalancesBtn;

  @NonNull
  public final TextView prepaidEstTime;

  @NonNull
  public final TextView prepaidEstTimeLbl;

  @NonNull
  public final TextView prepaidLastUpdated;

  @NonNull
  public final TextView prepaidLastUpdatedLabel;

  /**
   * Many adjacent parameters share the type TextView or LinearLayout. If the argument order in
   * bind and this parameter order drift apart, it still compiles but puts the wrong view in a
   * field. Only bind calls this, and only after all twenty lookups succeed.
   */
  private MakeAPaymentSinglePrepaidAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView accountDetailsBtn, @NonNull View accountDetailsDivider,
      @NonNull LinearLayout accountDetailsDropDownCont, @NonNull TextView accountDetailsDropDownLbl,
      @NonNull TextView avgDailyAmt, @NonNull LinearLayout avgDailyAmtCont,
      @NonNull LinearLayout balanceCont, @NonNull LinearLayout estTimeContainer,
      @NonNull TextView estTimeLbl, @NonNull LinearLayout lastUpdatedContainer,
      @NonNull TextView offlineLabel, @NonNull TextView prepaidAccountMessage,
      @NonNull TextView prepaidBalance, @NonNull LinearLayout prepaidBalanceCont,
      @NonNull TextView prepaidBalanceLbl, @NonNull LinearLayout prepaidBalancesBtn,
      @NonNull TextView prepaidEstTime, @NonNull TextView prepaidEstTimeLbl,
      @NonNull TextView prepaidLastUpdated, @NonNull TextView prepaidLastUpdatedLabel) {
    this.rootView = rootView;
    this.accountDetailsBtn = accountDetailsBtn;
    this.accountDetailsDivider = accountDetailsDivider;
    this.accountDetailsDropDownCont = accountDetailsDropDownCont;
    this.accountDetailsDropDownLbl = accountDetailsDropDownLbl;
    this.avgDailyAmt = avgDailyAmt;
    this.avgDailyAmtCont = avgDailyAmtCont;
    this.balanceCont = balanceCont;
    this.estTimeContainer = estTimeContainer;
    this.estTimeLbl = estTimeLbl;
    this.lastUpdatedContainer = lastUpdatedContainer;
    this.offlineLabel = offlineLabel;
    this.prepaidAccountMessage = prepaidAccountMessage;
    this.prepaidBalance = prepaidBalance;
    this.prepaidBalanceCont = prepaidBalanceCont;
    this.prepaidBalanceLbl = prepaidBalanceLbl;
    this.prepaidBalancesBtn = prepaidBalancesBtn;
    this.prepaidEstTime = prepaidEstTime;
    this.prepaidEstTimeLbl = prepaidEstTimeLbl;
    this.prepaidLastUpdated = prepaidLastUpdated;
    this.prepaidLastUpdatedLabel = prepaidLastUpdatedLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakeAPaymentSinglePrepaidAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakeAPaymentSinglePrepaidAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, which bind requires. parent only supplies
    // the context for the root's layout parameters.
    View root = inflater.inflate(R.layout.make_a_payment_single_prepaid_account, parent, false);
    // The caller must pass a non-null parent when attachToParent is true, since this adds the root
    // to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding happen together, so a layout that lacks any of the twenty ids fails
    // here, not later.
    return bind(root);
  }

  @NonNull
  public static MakeAPaymentSinglePrepaidAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out of this block to the throw at its end. For instance, if
    // est_time_lbl and prepaid_balance are both absent, est_time_lbl is checked first, so it is
    // the id reported.
    missingId: {
      // id is assigned before every lookup so it still holds the failing id after a break.
      id = R.id.account_details_btn;
      ImageView accountDetailsBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsBtn == null) {
        break missingId;
      }

      id = R.id.account_details_divider;
      View accountDetailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsDivider == null) {
        break missingId;
      }

      // The lookup searches the whole tree under the root, so views nested inside this container
      // are still found by their own ids below.
      id = R.id.account_details_drop_down_cont;
      LinearLayout accountDetailsDropDownCont = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsDropDownCont == null) {
        break missingId;
      }

      id = R.id.account_details_drop_down_lbl;
      TextView accountDetailsDropDownLbl = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsDropDownLbl == null) {
        break missingId;
      }

      id = R.id.avg_daily_amt;
      TextView avgDailyAmt = ViewBindings.findChildViewById(rootView, id);
      if (avgDailyAmt == null) {
        break missingId;
      }

      id = R.id.avg_daily_amt_cont;
      LinearLayout avgDailyAmtCont = ViewBindings.findChildViewById(rootView, id);
      if (avgDailyAmtCont == null) {
        break missingId;
      }

      id = R.id.balance_cont;
      LinearLayout balanceCont = ViewBindings.findChildViewById(rootView, id);
      if (balanceCont == null) {
        break missingId;
      }

      id = R.id.est_time_container;
      LinearLayout estTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (estTimeContainer == null) {
        break missingId;
      }

      id = R.id.est_time_lbl;
      TextView estTimeLbl = ViewBindings.findChildViewById(rootView, id);
      if (estTimeLbl == null) {
        break missingId;
      }

      id = R.id.last_updated_container;
      LinearLayout lastUpdatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedContainer == null) {
        break missingId;
      }

      id = R.id.offline_label;
      TextView offlineLabel = ViewBindings.findChildViewById(rootView, id);
      if (offlineLabel == null) {
        break missingId;
      }

      id = R.id.prepaid_account_message;
      TextView prepaidAccountMessage = ViewBindings.findChildViewById(rootView, id);
      if (prepaidAccountMessage == null) {
        break missingId;
      }

      id = R.id.prepaid_balance;
      TextView prepaidBalance = ViewBindings.findChildViewById(rootView, id);
      if (prepaidBalance == null) {
        break missingId;
      }

      id = R.id.prepaid_balance_cont;
      LinearLayout prepaidBalanceCont = ViewBindings.findChildViewById(rootView, id);
      if (prepaidBalanceCont == null) {
        break missingId;
      }

      id = R.id.prepaid_balance_lbl;
      TextView prepaidBalanceLbl = ViewBindings.findChildViewById(rootView, id);
      if (prepaidBalanceLbl == null) {
        break missingId;
      }

      id = R.id.prepaid_balances_btn;
      LinearLayout prepaidBalancesBtn = ViewBindings.findChildViewById(rootView, id);
      if (prepaidBalancesBtn == null) {
        break missingId;
      }

      id = R.id.prepaid_est_time;
      TextView prepaidEstTime = ViewBindings.findChildViewById(rootView, id);
      if (prepaidEstTime == null) {
        break missingId;
      }

      id = R.id.prepaid_est_time_lbl;
      TextView prepaidEstTimeLbl = ViewBindings.findChildViewById(rootView, id);
      if (prepaidEstTimeLbl == null) {
        break missingId;
      }

      id = R.id.prepaid_last_updated;
      TextView prepaidLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (prepaidLastUpdated == null) {
        break missingId;
      }

      id = R.id.prepaid_last_updated_label;
      TextView prepaidLastUpdatedLabel = ViewBindings.findChildViewById(rootView, id);
      if (prepaidLastUpdatedLabel == null) {
        break missingId;
      }

      // Runs only when all twenty lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new MakeAPaymentSinglePrepaidAccountBinding((LinearLayout) rootView, accountDetailsBtn,
          accountDetailsDivider, accountDetailsDropDownCont, accountDetailsDropDownLbl, avgDailyAmt,
          avgDailyAmtCont, balanceCont, estTimeContainer, estTimeLbl, lastUpdatedContainer,
          offlineLabel, prepaidAccountMessage, prepaidBalance, prepaidBalanceCont, prepaidBalanceLbl,
          prepaidBalancesBtn, prepaidEstTime, prepaidEstTimeLbl, prepaidLastUpdated,
          prepaidLastUpdatedLabel);
    }
    // Converts the id left from the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException carrying the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
