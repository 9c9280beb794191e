/*
 * Binds the fragment_usage_details layout, a LinearLayout root holding a RecyclerView, a
 * LinearLayout and a TextView, to final fields. inflate builds the view tree from the layout
 * resource and hands its root to bind; bind can also be called alone on a root inflated elsewhere.
 * All three children are required: the first one not found stops binding and is reported by
 * resource name in a NullPointerException.
 */
package coop.nisc.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coop.nisc.android.core.R;

public final class FragmentUsageDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView usageDetailsList;

  @NonNull
  public final LinearLayout usageDetailsNoData;

  @NonNull
  public final TextView usageDetailsTitle;

  private FragmentUsageDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView usageDetailsList, @NonNull LinearLayout usageDetailsNoData,
      @NonNull TextView usageDetailsTitle) {
    this.rootView = rootView;
    this.usageDetailsList = usageDetailsList;
    this.usageDetailsNoData = usageDetailsNoData;
    this.usageDetailsTitle = usageDetailsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_usage_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsageDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field-name order, and the return below is reached only when all three were
    // found.
    missingId: {
      id = R.id.usage_details_list;
      RecyclerView usageDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (usageDetailsList == null) {
        break missingId;
      }

      id = R.id.usage_details_no_data;
      LinearLayout usageDetailsNoData = ViewBindings.findChildViewById(rootView, id);
      if (usageDetailsNoData == null) {
        break missingId;
      }

      id = R.id.usage_details_title;
      TextView usageDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (usageDetailsTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root class throws
      // ClassCastException here, after the children were already found.
      return new FragmentUsageDetailsBinding((LinearLayout) rootView, usageDetailsList,
          usageDetailsNoData, usageDetailsTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
