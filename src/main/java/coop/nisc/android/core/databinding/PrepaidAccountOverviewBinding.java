/*
 * Gives typed, non-null access to a RelativeLayout-rooted layout and the sixteen views that bind
 * finds under it by id. Control runs from inflate to bind to the private constructor. bind checks
 * each id in a fixed order and stops at the first one missing, throwing a NullPointerException
 * that names it, so every returned binding holds all of its views. prepaidCont is not looked up
 * but is the root itself, so it and getRoot() are the same object. All fields are final and set
 * once, and the class keeps no other state.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;

public final class PrepaidAccountOverviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountMessage;

  @NonNull
  public final TextView avgDailyAmt;

  @NonNull
  public final LinearLayout avgDailyAmtCont;

  @NonNull
  public final LinearLayout balanceCont;

  @NonNull
  public final TextView estTimeLbl;

  @NonNull
  public final TextView offlineLabel;

  @NonNull
  public final TextView prepaidBalance;

  @NonNull
  public final LinearLayout prepaidBalanceCont;

  @NonNull
  public final TextView prepaidBalanceLbl;

  @NonNull
  public final LinearLayout prepaidBalancesBtn;

  /**
   * Same object as rootView: bind casts the root instead of searching for it, so this is the one
   * view here that can never be reported missing.
   */
  @NonNull
  public final RelativeLayout prepaidCont;

  @NonNull
  public final TextView prepaidEstTime;

  @NonNull
  public final TextView prepaidEstTimeLbl;

  @NonNull
  public final TextView prepaidLastUpdated;

  @NonNull
  public final TextView prepaidLastUpdatedLabel;

  /**
   * Declared as CustomButton, so the view under prepaid_pay_button must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final CustomButton prepaidPayButton;

  @NonNull
  public final ImageView warningIcon;

  private PrepaidAccountOverviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountMessage, @NonNull TextView avgDailyAmt,
      @NonNull LinearLayout avgDailyAmtCont, @NonNull LinearLayout balanceCont,
      @NonNull TextView estTimeLbl, @NonNull TextView offlineLabel, @NonNull TextView prepaidBalance,
      @NonNull LinearLayout prepaidBalanceCont, @NonNull TextView prepaidBalanceLbl,
      @NonNull LinearLayout prepaidBalancesBtn, @NonNull RelativeLayout prepaidCont,
      @NonNull TextView prepaidEstTime, @NonNull TextView prepaidEstTimeLbl,
      @NonNull TextView prepaidLastUpdated, @NonNull TextView prepaidLastUpdatedLabel,
      @NonNull CustomButton prepaidPayButton, @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.accountMessage = accountMessage;
    this.avgDailyAmt = avgDailyAmt;
    this.avgDailyAmtCont = avgDailyAmtCont;
    this.balanceCont = balanceCont;
    this.estTimeLbl = estTimeLbl;
    this.offlineLabel = offlineLabel;
    this.prepaidBalance = prepaidBalance;
    this.prepaidBalanceCont = prepaidBalanceCont;
    this.prepaidBalanceLbl = prepaidBalanceLbl;
    this.prepaidBalancesBtn = prepaidBalancesBtn;
    this.prepaidCont = prepaidCont;
    this.prepaidEstTime = prepaidEstTime;
    this.prepaidEstTimeLbl = prepaidEstTimeLbl;
    this.prepaidLastUpdated = prepaidLastUpdated;
    this.prepaidLastUpdatedLabel = prepaidLastUpdatedLabel;
    this.prepaidPayButton = prepaidPayButton;
    this.warningIcon = warningIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrepaidAccountOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach, so the root comes back
    // detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrepaidAccountOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only shapes layout params; the manual
    // addView below means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.prepaid_account_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrepaidAccountOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that returns null stores its id and breaks out of this block, and only a run
    // with no nulls reaches the constructor. The lookup order decides which id is reported when
    // several are absent: if both account_message and warning_icon are gone, only account_message
    // is named.
    missingId: {
      TextView accountMessage = ViewBindings.findChildViewById(rootView, R.id.account_message);
      if (accountMessage == null) {
        id = R.id.account_message;
        break missingId;
      }
      TextView avgDailyAmt = ViewBindings.findChildViewById(rootView, R.id.avg_daily_amt);
      if (avgDailyAmt == null) {
        id = R.id.avg_daily_amt;
        break missingId;
      }
      LinearLayout avgDailyAmtCont = ViewBindings.findChildViewById(rootView, R.id.avg_daily_amt_cont);
      if (avgDailyAmtCont == null) {
        id = R.id.avg_daily_amt_cont;
        break missingId;
      }
      LinearLayout balanceCont = ViewBindings.findChildViewById(rootView, R.id.balance_cont);
      if (balanceCont == null) {
        id = R.id.balance_cont;
        break missingId;
      }
      TextView estTimeLbl = ViewBindings.findChildViewById(rootView, R.id.est_time_lbl);
      if (estTimeLbl == null) {
        id = R.id.est_time_lbl;
        break missingId;
      }
      TextView offlineLabel = ViewBindings.findChildViewById(rootView, R.id.offline_label);
      if (offlineLabel == null) {
        id = R.id.offline_label;
        break missingId;
      }
      TextView prepaidBalance = ViewBindings.findChildViewById(rootView, R.id.prepaid_balance);
      if (prepaidBalance == null) {
        id = R.id.prepaid_balance;
        break missingId;
      }
      LinearLayout prepaidBalanceCont = ViewBindings.findChildViewById(rootView, R.id.prepaid_balance_cont);
      if (prepaidBalanceCont == null) {
        id = R.id.prepaid_balance_cont;
        break missingId;
      }
      TextView prepaidBalanceLbl = ViewBindings.findChildViewById(rootView, R.id.prepaid_balance_lbl);
      if (prepaidBalanceLbl == null) {
        id = R.id.prepaid_balance_lbl;
        break missingId;
      }
      LinearLayout prepaidBalancesBtn = ViewBindings.findChildViewById(rootView, R.id.prepaid_balances_btn);
      if (prepaidBalancesBtn == null) {
        id = R.id.prepaid_balances_btn;
        break missingId;
      }
      // The root doubles as prepaidCont, so this needs no lookup or null check; the cast throws
      // ClassCastException if bind is handed a view that is not a RelativeLayout.
      RelativeLayout prepaidCont = (RelativeLayout) rootView;
      TextView prepaidEstTime = ViewBindings.findChildViewById(rootView, R.id.prepaid_est_time);
      if (prepaidEstTime == null) {
        id = R.id.prepaid_est_time;
        break missingId;
      }
      TextView prepaidEstTimeLbl = ViewBindings.findChildViewById(rootView, R.id.prepaid_est_time_lbl);
      if (prepaidEstTimeLbl == null) {
        id = R.id.prepaid_est_time_lbl;
        break missingId;
      }
      TextView prepaidLastUpdated = ViewBindings.findChildViewById(rootView, R.id.prepaid_last_updated);
      if (prepaidLastUpdated == null) {
        id = R.id.prepaid_last_updated;
        break missingId;
      }
      TextView prepaidLastUpdatedLabel = ViewBindings.findChildViewById(rootView, R.id.prepaid_last_updated_label);
      if (prepaidLastUpdatedLabel == null) {
        id = R.id.prepaid_last_updated_label;
        break missingId;
      }
      CustomButton prepaidPayButton = ViewBindings.findChildViewById(rootView, R.id.prepaid_pay_button);
      if (prepaidPayButton == null) {
        id = R.id.prepaid_pay_button;
        break missingId;
      }
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, R.id.warning_icon);
      if (warningIcon == null) {
        id = R.id.warning_icon;
        break missingId;
      }
      // The arguments must follow the constructor's parameter order exactly, because many
      // neighbours share the TextView or LinearLayout type and a swapped pair would still compile.
      return new PrepaidAccountOverviewBinding((RelativeLayout) rootView, accountMessage,
          avgDailyAmt, avgDailyAmtCont, balanceCont, estTimeLbl, offlineLabel, prepaidBalance,
          prepaidBalanceCont, prepaidBalanceLbl, prepaidBalancesBtn, prepaidCont, prepaidEstTime,
          prepaidEstTimeLbl, prepaidLastUpdated, prepaidLastUpdatedLabel, prepaidPayButton,
          warningIcon);
    }
    // Reached only through a break, so id holds the first missing id; getResourceName turns it
    // into package:type/entry text, for example <package>:id/prepaid_est_time when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
