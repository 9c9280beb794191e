/*
 * Binds the service_requests_list_layout layout. inflate builds the view tree and bind looks up a
 * RecyclerView and a TextView header by id beneath the LinearLayout root. A missing view makes
 * bind throw with that view's resource name, so a returned binding has both fields set.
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

public final class ServiceRequestsListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView serviceRequestHeader;

  private ServiceRequestsListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView serviceRequestHeader) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.serviceRequestHeader = serviceRequestHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceRequestsListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceRequestsListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root receives layout params from it yet is
    // itself the value bound; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.service_requests_list_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceRequestsListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with its id when the view is missing.
    int id;
    missingId: {
      id = R.id.recycler_view;
      // The lookup's result is cast to the variable's type, so a view with this id but a different
      // class throws ClassCastException here rather than breaking to the error below.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.service_request_header;
      TextView serviceRequestHeader = ViewBindings.findChildViewById(rootView, id);
      if (serviceRequestHeader == null) {
        break missingId;
      }

      return new ServiceRequestsListLayoutBinding((LinearLayout) rootView, recyclerView,
          serviceRequestHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
