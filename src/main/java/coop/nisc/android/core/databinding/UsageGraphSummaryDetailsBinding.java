/*
 * Collects the views of the usage summary details layout: a header row with a title, an info
 * image, a settings image and a meter spinner, plus a divider and a tab layout above a ViewPager2.
 * bind resolves all nine children by id before constructing, so callers inflate once and then use
 * the fields directly. The root is a ConstraintLayout. usageSummaryDetailsCont is a separate
 * ConstraintLayout found among the root's children, not the root itself.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ui.widget.CustomTabLayout;
import coop.nisc.android.core.ui.widget.FloatingSpinner;

public final class UsageGraphSummaryDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as plain View because only its presence is checked; any view class with this id satisfies
   * bind.
   */
  @NonNull
  public final View div1;

  /**
   * CustomTabLayout is a project class. The view with this id must be of that class, or the typed
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final ConstraintLayout usageSummaryDetailsCont;

  @NonNull
  public final TextView usageSummaryDetailsHeader;

  @NonNull
  public final RelativeLayout usageSummaryDetailsHeaderCont;

  @NonNull
  public final ImageView usageSummaryDetailsInfoImage;

  /**
   * The same typed-assignment rule applies to this project spinner class.
   */
  @NonNull
  public final FloatingSpinner usageSummaryDetailsMeterSpinner;

  @NonNull
  public final ImageView usageSummaryDetailsSettingsImage;

  /**
   * This is the androidx ViewPager2, so the view with this id must be of that class for the
   * assignment in bind to hold.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private UsageGraphSummaryDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull View div1,
      @NonNull CustomTabLayout tabLayout, @NonNull ConstraintLayout usageSummaryDetailsCont,
      @NonNull TextView usageSummaryDetailsHeader,
      @NonNull RelativeLayout usageSummaryDetailsHeaderCont,
      @NonNull ImageView usageSummaryDetailsInfoImage,
      @NonNull FloatingSpinner usageSummaryDetailsMeterSpinner,
      @NonNull ImageView usageSummaryDetailsSettingsImage, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.div1 = div1;
    this.tabLayout = tabLayout;
    this.usageSummaryDetailsCont = usageSummaryDetailsCont;
    this.usageSummaryDetailsHeader = usageSummaryDetailsHeader;
    this.usageSummaryDetailsHeaderCont = usageSummaryDetailsHeaderCont;
    this.usageSummaryDetailsInfoImage = usageSummaryDetailsInfoImage;
    this.usageSummaryDetailsMeterSpinner = usageSummaryDetailsMeterSpinner;
    this.usageSummaryDetailsSettingsImage = usageSummaryDetailsSettingsImage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageGraphSummaryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageGraphSummaryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true, the next step needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.usage_graph_summary_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageGraphSummaryDetailsBinding bind(@NonNull View rootView) {
    int id;
    // All nine lookups share one labelled block. Any null breaks out with id set to the view that
    // failed, which is why id is assigned before each search rather than after.
    missingId: {
      id = R.id.div1;
      // Only the presence of this view is checked, yet a layout without it still makes bind throw.
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.usage_summary_details_cont;
      ConstraintLayout usageSummaryDetailsCont = ViewBindings.findChildViewById(rootView, id);
      if (usageSummaryDetailsCont == null) {
        break missingId;
      }

      id = R.id.usage_summary_details_header;
      TextView usageSummaryDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (usageSummaryDetailsHeader == null) {
        break missingId;
      }

      id = R.id.usage_summary_details_header_cont;
      RelativeLayout usageSummaryDetailsHeaderCont = ViewBindings.findChildViewById(rootView, id);
      if (usageSummaryDetailsHeaderCont == null) {
        break missingId;
      }

      id = R.id.usage_summary_details_info_image;
      ImageView usageSummaryDetailsInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (usageSummaryDetailsInfoImage == null) {
        break missingId;
      }

      id = R.id.usage_summary_details_meter_spinner;
      FloatingSpinner usageSummaryDetailsMeterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (usageSummaryDetailsMeterSpinner == null) {
        break missingId;
      }

      id = R.id.usage_summary_details_settings_image;
      ImageView usageSummaryDetailsSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (usageSummaryDetailsSettingsImage == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast runs only after all nine children are found, so a missing child is reported
      // before a wrong root type would be.
      return new UsageGraphSummaryDetailsBinding((ConstraintLayout) rootView, div1, tabLayout,
          usageSummaryDetailsCont, usageSummaryDetailsHeader, usageSummaryDetailsHeaderCont,
          usageSummaryDetailsInfoImage, usageSummaryDetailsMeterSpinner,
          usageSummaryDetailsSettingsImage, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
