/*
 * Binds the telecom_usage_wireless_cell layout, rooted at a LinearLayout, to a holder of nine
 * required child views: two amount labels, a guideline, a divider, a drop-down image, footer and
 * header views, and two containers. inflate builds the tree and hands it to bind. bind is the only
 * caller of the private constructor, so a holder exists only once every child has been found.
 * Fields are final and set once, so a holder keeps pointing at the same views for as long as it
 * lives.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class TelecomUsageWirelessCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView amountUsed;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView dropDownImage;

  @NonNull
  public final TextView footer;

  @NonNull
  public final LinearLayout footerCont;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout lineContainer;

  private TelecomUsageWirelessCellBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountLabel, @NonNull TextView amountUsed,
      @NonNull Guideline centerGuideLine, @NonNull View divider, @NonNull ImageView dropDownImage,
      @NonNull TextView footer, @NonNull LinearLayout footerCont, @NonNull TextView header,
      @NonNull LinearLayout lineContainer) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.amountUsed = amountUsed;
    this.centerGuideLine = centerGuideLine;
    this.divider = divider;
    this.dropDownImage = dropDownImage;
    this.footer = footer;
    this.footerCont = footerCont;
    this.header = header;
    this.lineContainer = lineContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelecomUsageWirelessCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelecomUsageWirelessCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent.
    // addView then attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.telecom_usage_wireless_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelecomUsageWirelessCellBinding bind(@NonNull View rootView) {
    // Each step assigns the ID before its lookup, so after a break this still names the first view
    // that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null. For example, with both
      // amount_label and footer absent, only amount_label is reported.
      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.amount_used;
      TextView amountUsed = ViewBindings.findChildViewById(rootView, id);
      if (amountUsed == null) {
        break missingId;
      }

      id = R.id.center_guide_line;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drop_down_image;
      ImageView dropDownImage = ViewBindings.findChildViewById(rootView, id);
      if (dropDownImage == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footer_cont;
      LinearLayout footerCont = ViewBindings.findChildViewById(rootView, id);
      if (footerCont == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.line_container;
      LinearLayout lineContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException, and only after all children have been found.
      return new TelecomUsageWirelessCellBinding((LinearLayout) rootView, amountLabel, amountUsed,
          centerGuideLine, divider, dropDownImage, footer, footerCont, header, lineContainer);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
