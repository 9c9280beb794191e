/*
 * Binds the power-usage threshold screen, whose root is a ScrollView holding fourteen required
 * child views: buttons, a guideline, headers and four container/edit-text pairs. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order and builds the holder
 * only when every lookup succeeds. The first missing child stops the search and is reported as a
 * NullPointerException naming its resource.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.CustomEditText;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * once a binding is returned.
 */
public final class ActivityPowerUsageSelectThresholdBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout accountDetailCard;

  @NonNull
  public final TextView accountDetailsHeader;

  @NonNull
  public final CustomButton cancelButton;

  /**
   * Bound like the other children even though a Guideline only positions views; bind still fails
   * if its id is absent from the layout.
   */
  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final CustomButton continueBtn;

  @NonNull
  public final RelativeLayout dailyHighContainer;

  /**
   * Each value view is looked up apart from its container, so both ids must resolve in the layout
   * even when one sits inside the other.
   */
  @NonNull
  public final CustomEditText dailyHighValue;

  @NonNull
  public final RelativeLayout dailyLowContainer;

  @NonNull
  public final CustomEditText dailyLowValue;

  @NonNull
  public final RelativeLayout hourlyHighContainer;

  @NonNull
  public final CustomEditText hourlyHighValue;

  @NonNull
  public final RelativeLayout hourlyLowContainer;

  @NonNull
  public final CustomEditText hourlyLowValue;

  @NonNull
  public final TextView thresholdsHeader;

  /**
   * Stores the views exactly as given. Argument order must match the order bind passes them,
   * because several parameters share a type and a swapped pair would still compile.
   */
  private ActivityPowerUsageSelectThresholdBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout accountDetailCard, @NonNull TextView accountDetailsHeader,
      @NonNull CustomButton cancelButton, @NonNull Guideline centerGuideLine,
      @NonNull CustomButton continueBtn, @NonNull RelativeLayout dailyHighContainer,
      @NonNull CustomEditText dailyHighValue, @NonNull RelativeLayout dailyLowContainer,
      @NonNull CustomEditText dailyLowValue, @NonNull RelativeLayout hourlyHighContainer,
      @NonNull CustomEditText hourlyHighValue, @NonNull RelativeLayout hourlyLowContainer,
      @NonNull CustomEditText hourlyLowValue, @NonNull TextView thresholdsHeader) {
    this.rootView = rootView;
    this.accountDetailCard = accountDetailCard;
    this.accountDetailsHeader = accountDetailsHeader;
    this.cancelButton = cancelButton;
    this.centerGuideLine = centerGuideLine;
    this.continueBtn = continueBtn;
    this.dailyHighContainer = dailyHighContainer;
    this.dailyHighValue = dailyHighValue;
    this.dailyLowContainer = dailyLowContainer;
    this.dailyLowValue = dailyLowValue;
    this.hourlyHighContainer = hourlyHighContainer;
    this.hourlyHighValue = hourlyHighValue;
    this.hourlyLowContainer = hourlyLowContainer;
    this.hourlyLowValue = hourlyLowValue;
    this.thresholdsHeader = thresholdsHeader;
  }

  /**
   * Returns the ScrollView passed to bind, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ActivityPowerUsageSelectThresholdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and adds the root to parent afterwards only when attachToParent is
   * true, so parent must then be non-null. Passing a parent with the flag false still lets the
   * inflater build the root's layout params from it.
   */
  @NonNull
  public static ActivityPowerUsageSelectThresholdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_power_usage_select_threshold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id in id before searching, so when a break leaves the labeled block, id
   * still names the view that was not found. Example: if account_detail_card and
   * account_details_header are found but cancel_button is not, the third break fires with id equal
   * to R.id.cancel_button. The message then ends with that resource's name, and the later ids are
   * never searched.
   */
  @NonNull
  public static ActivityPowerUsageSelectThresholdBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all fourteen lookups one shared error path below it instead of one
    // throw per view.
    missingId: {
      id = R.id.account_detail_card;
      LinearLayout accountDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailCard == null) {
        break missingId;
      }

      id = R.id.account_details_header;
      TextView accountDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsHeader == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      CustomButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      CustomButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.daily_high_container;
      RelativeLayout dailyHighContainer = ViewBindings.findChildViewById(rootView, id);
      if (dailyHighContainer == null) {
        break missingId;
      }

      id = R.id.daily_high_value;
      CustomEditText dailyHighValue = ViewBindings.findChildViewById(rootView, id);
      if (dailyHighValue == null) {
        break missingId;
      }

      id = R.id.daily_low_container;
      RelativeLayout dailyLowContainer = ViewBindings.findChildViewById(rootView, id);
      if (dailyLowContainer == null) {
        break missingId;
      }

      id = R.id.daily_low_value;
      CustomEditText dailyLowValue = ViewBindings.findChildViewById(rootView, id);
      if (dailyLowValue == null) {
        break missingId;
      }

      id = R.id.hourly_high_container;
      RelativeLayout hourlyHighContainer = ViewBindings.findChildViewById(rootView, id);
      if (hourlyHighContainer == null) {
        break missingId;
      }

      id = R.id.hourly_high_value;
      CustomEditText hourlyHighValue = ViewBindings.findChildViewById(rootView, id);
      if (hourlyHighValue == null) {
        break missingId;
      }

      id = R.id.hourly_low_container;
      RelativeLayout hourlyLowContainer = ViewBindings.findChildViewById(rootView, id);
      if (hourlyLowContainer == null) {
        break missingId;
      }

      id = R.id.hourly_low_value;
      CustomEditText hourlyLowValue = ViewBindings.findChildViewById(rootView, id);
      if (hourlyLowValue == null) {
        break missingId;
      }

      id = R.id.thresholds_header;
      TextView thresholdsHeader = ViewBindings.findChildViewById(rootView, id);
      if (thresholdsHeader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView. Any other root type throws
      // ClassCastException here, after all children were found.
      return new ActivityPowerUsageSelectThresholdBinding((ScrollView) rootView,
          accountDetailCard, accountDetailsHeader, cancelButton, centerGuideLine, continueBtn,
          dailyHighContainer, dailyHighValue, dailyLowContainer, dailyLowValue, hourlyHighContainer,
          hourlyHighValue, hourlyLowContainer, hourlyLowValue, thresholdsHeader);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
