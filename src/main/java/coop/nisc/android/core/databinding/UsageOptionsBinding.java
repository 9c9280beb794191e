/*
 * Binds the usage_options layout, whose root is a NestedScrollView, to typed fields for each
 * option label and the divider under it, so callers reach those views without their own lookups.
 * Either inflate overload builds the layout and hands its root to bind, or bind can be called
 * directly on a tree inflated elsewhere. bind checks every required id in a fixed order and builds
 * the instance only when all are present; otherwise it throws, so an existing binding holds no
 * null view. All fields are final and set once in the private constructor.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

/**
 * Instances are created only through bind, because the constructor is private.
 */
public final class UsageOptionsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its concrete NestedScrollView
   * type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each option label is paired with a divider View in the same order bind looks them up;
   * usageOverview alone has no divider field.
   */
  @NonNull
  public final TextView billAnalysis;

  @NonNull
  public final View billAnalysisDivider;

  @NonNull
  public final TextView buildYourProfile;

  @NonNull
  public final View buildYourProfileDivider;

  @NonNull
  public final TextView energyDetail;

  @NonNull
  public final View energyDetailDivider;

  @NonNull
  public final TextView homeComparison;

  @NonNull
  public final View homeComparisonDivider;

  @NonNull
  public final TextView projectedBill;

  @NonNull
  public final View projectedBillDivider;

  @NonNull
  public final TextView tipsToSave;

  @NonNull
  public final View tipsToSaveDivider;

  @NonNull
  public final TextView topTips;

  @NonNull
  public final View topTipsDivider;

  @NonNull
  public final TextView usageOverview;

  /**
   * Stores the views as given; bind has already done every check, so no argument is tested here.
   */
  private UsageOptionsBinding(@NonNull NestedScrollView rootView, @NonNull TextView billAnalysis,
      @NonNull View billAnalysisDivider, @NonNull TextView buildYourProfile,
      @NonNull View buildYourProfileDivider, @NonNull TextView energyDetail,
      @NonNull View energyDetailDivider, @NonNull TextView homeComparison,
      @NonNull View homeComparisonDivider, @NonNull TextView projectedBill,
      @NonNull View projectedBillDivider, @NonNull TextView tipsToSave,
      @NonNull View tipsToSaveDivider, @NonNull TextView topTips, @NonNull View topTipsDivider,
      @NonNull TextView usageOverview) {
    this.rootView = rootView;
    this.billAnalysis = billAnalysis;
    this.billAnalysisDivider = billAnalysisDivider;
    this.buildYourProfile = buildYourProfile;
    this.buildYourProfileDivider = buildYourProfileDivider;
    this.energyDetail = energyDetail;
    this.energyDetailDivider = energyDetailDivider;
    this.homeComparison = homeComparison;
    this.homeComparisonDivider = homeComparisonDivider;
    this.projectedBill = projectedBill;
    this.projectedBillDivider = projectedBillDivider;
    this.tipsToSave = tipsToSave;
    this.tipsToSaveDivider = tipsToSaveDivider;
    this.topTips = topTips;
    this.topTipsDivider = topTipsDivider;
    this.usageOverview = usageOverview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container's layout parameters are applied to the root and it is
   * attached nowhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static UsageOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for that parent without
    // attaching; attaching happens below only when asked, and a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.usage_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Each step sets id before its lookup, so the lookup order decides which id is reported when
    // several views are absent, and later ids are not checked.
    missingId: {
      id = R.id.bill_analysis;
      TextView billAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (billAnalysis == null) {
        break missingId;
      }

      id = R.id.bill_analysis_divider;
      View billAnalysisDivider = ViewBindings.findChildViewById(rootView, id);
      if (billAnalysisDivider == null) {
        break missingId;
      }

      id = R.id.build_your_profile;
      TextView buildYourProfile = ViewBindings.findChildViewById(rootView, id);
      if (buildYourProfile == null) {
        break missingId;
      }

      id = R.id.build_your_profile_divider;
      View buildYourProfileDivider = ViewBindings.findChildViewById(rootView, id);
      if (buildYourProfileDivider == null) {
        break missingId;
      }

      id = R.id.energy_detail;
      TextView energyDetail = ViewBindings.findChildViewById(rootView, id);
      if (energyDetail == null) {
        break missingId;
      }

      id = R.id.energy_detail_divider;
      View energyDetailDivider = ViewBindings.findChildViewById(rootView, id);
      if (energyDetailDivider == null) {
        break missingId;
      }

      id = R.id.home_comparison;
      TextView homeComparison = ViewBindings.findChildViewById(rootView, id);
      if (homeComparison == null) {
        break missingId;
      }

      id = R.id.home_comparison_divider;
      View homeComparisonDivider = ViewBindings.findChildViewById(rootView, id);
      if (homeComparisonDivider == null) {
        break missingId;
      }

      id = R.id.projected_bill;
      TextView projectedBill = ViewBindings.findChildViewById(rootView, id);
      if (projectedBill == null) {
        break missingId;
      }

      id = R.id.projected_bill_divider;
      View projectedBillDivider = ViewBindings.findChildViewById(rootView, id);
      if (projectedBillDivider == null) {
        break missingId;
      }

      id = R.id.tips_to_save;
      TextView tipsToSave = ViewBindings.findChildViewById(rootView, id);
      if (tipsToSave == null) {
        break missingId;
      }

      id = R.id.tips_to_save_divider;
      View tipsToSaveDivider = ViewBindings.findChildViewById(rootView, id);
      if (tipsToSaveDivider == null) {
        break missingId;
      }

      id = R.id.top_tips;
      TextView topTips = ViewBindings.findChildViewById(rootView, id);
      if (topTips == null) {
        break missingId;
      }

      id = R.id.top_tips_divider;
      View topTipsDivider = ViewBindings.findChildViewById(rootView, id);
      if (topTipsDivider == null) {
        break missingId;
      }

      id = R.id.usage_overview;
      TextView usageOverview = ViewBindings.findChildViewById(rootView, id);
      if (usageOverview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; a root of another type throws
      // ClassCastException here even if every id was found.
      return new UsageOptionsBinding((NestedScrollView) rootView, billAnalysis, billAnalysisDivider,
          buildYourProfile, buildYourProfileDivider, energyDetail, energyDetailDivider,
          homeComparison, homeComparisonDivider, projectedBill, projectedBillDivider, tipsToSave,
          tipsToSaveDivider, topTips, topTipsDivider, usageOverview);
    }
    // Example: if bill_analysis and its divider are found but build_your_profile is not, id holds
    // R.id.build_your_profile and the message ends with its full resource name in
    // package:id/build_your_profile form.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is thrown instead of returning null, so callers never get
    // a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
